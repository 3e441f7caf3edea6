package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.obtenia.audioim.R;
import com.obtenia.audioim.api.IAudioImService;
import com.obtenia.consultantim.ConsultantAudioHomeActivity;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.utils.SpUtils;
import com.welreno.TapsKt;
import com.welreno.consultant.ui.ComplexSearchResultActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import service.ServiceLocator;
import standin.vest.VestServer;

/** The audio service: call events reported for a signed-in user only, dialling (also a listener's page's call), and the call screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class AudioImServiceTest {
    /** A call with 王老师 (7) on channel c1. */
    private static final String CALL = "{\"channelId\":\"c1\",\"uid\":\"7\",\"token\":\"t\",\"userName\":\"王老师\"}";
    private VestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-start.json");
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the application of the first test in this JVM; a process has one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }


    @Test
    public void memoryWarningsOfASignedInUserAreSaved() throws Exception {
        SpUtils.putString("userResponse", "{\"uid\":\"42\",\"accessToken\":\"t\"}");
        app.onLowMemory();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        List<String> saved = saved(2);
        assertEquals(2, saved.size());
        JSONObject low = body(saved, "onLowMemory");
        assertEquals("42", low.getString("uid"));
        assertEquals("device", low.getString("type"));
        assertEquals("{\"name\":\"onLowMemory\",\"desc\":\"内存低\",\"reportLevel\":1}", low.getString("extra"));
        JSONObject trim = new JSONObject(body(saved, "onTrimMemory").getString("extra"));
        assertEquals(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, trim.getInt("retCode"));
    }

    @Test
    public void nothingIsSavedWithoutAUser() throws Exception {
        app.onLowMemory();
        assertTrue(saved(1).isEmpty());
    }

    @Test
    public void aDialOpensTheCallScreenWhichNobodyAnswersAndWhichCanBeHungUpAfterItsWait() throws Exception {
        signIn();
        ServiceLocator.get(IAudioImService.class).agoraDial(null, CALL, "42");
        hangUpAfterTheWait(dialled(), "c1");
    }

    /** A listener's page, opened from its row on the combined results' 倾诉 tab, asks through its bridge for a call with the listener, which names the listener. */
    @Test
    public void aListenersPageCallRequestDialsTheListener() throws Exception {
        server.stop();
        server = VestServer.start("src/test/resources/vest-consultant.json");
        signIn();
        // The combined results of 婚姻 on their 倾诉 tab (type 2), as the hot search opens them.
        Intent search = new Intent(app, ComplexSearchResultActivity.class).putExtra("keyword", "婚姻").putExtra("type", 2);
        ActivityController<ComplexSearchResultActivity> results = Robolectric.buildActivity(ComplexSearchResultActivity.class, search).setup();
        ViewGroup listeners = results.get().findViewById(com.obtenia.confide.R.id.ll_listeners);
        TapsKt.waitUntil(() -> listeners.getChildCount() == 2);
        TapsKt.tap(listeners.getChildAt(1));
        ActivityController<NewH5Activity> shown = Robolectric.buildActivity(NewH5Activity.class, shadowOf(app).getNextStartedActivity()).setup();
        NewH5Activity h5 = shown.get();
        // What the page's script does: javascriptHandler.callRequest(JSON.stringify({id: ..., confideType: 1})).
        Object bridge = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(com.obtenia.webview.R.id.wv_content)).getView())
                .getJavascriptInterface("javascriptHandler");
        bridge.getClass().getMethod("callRequest", String.class).invoke(bridge, "{\"id\":3103,\"confideType\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        ConsultantAudioHomeActivity page = dialled();
        JSONObject call = new JSONObject(page.getIntent().getStringExtra(ConsultantAudioHomeActivity.PARAM));
        assertEquals("3103", call.getString("uid"));
        assertTrue(call.getString("userIcon").endsWith("/files/head.png"));
        assertEquals("何安", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("正在发送咨询请求...", ((TextView) page.findViewById(R.id.tv_waiting)).getText().toString());
        hangUpAfterTheWait(page, call.getString("channelId"));
        shown.pause().stop().destroy();
        // Closed, so that its tabs' registrations (EventBus) do not outlive the test.
        results.pause().stop().destroy();
    }

    /** The call screen the dial opened (through the router, as a dial opens it). */
    private ConsultantAudioHomeActivity dialled() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsultantAudioHomeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ConsultantAudioHomeActivity.class, started).setup().get();
    }

    /** The invitation goes to no peer: after its 30 s wait the screen lets the caller hang up, which ends the call on [channel]. */
    private void hangUpAfterTheWait(ConsultantAudioHomeActivity page, String channel) throws Exception {
        TextView hangUp = page.findViewById(R.id.tv_tab_2);
        for (int i = 0; i < 60 && !"挂断".equals(hangUp.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("挂断", hangUp.getText().toString());
        MessageTabTest.resetClickGuard();
        TapsKt.tap(page.findViewById(R.id.iv_tab_2));
        assertTrue(page.isFinishing());
        assertTrue(received("GET /java/message/call-end/agora?channelId=" + channel + "&endStatus=2"));
    }

    @Test
    public void theCallScreenDialsAndReportsItsOpening() throws Exception {
        ConsultantAudioHomeActivity page = callScreen(1);
        assertEquals("正在发送咨询请求...", ((TextView) page.findViewById(R.id.tv_waiting)).getText().toString());
        JSONObject entered = body(saved(3), "hasEnterCallPage");
        assertEquals("c1", entered.getString("line"));
        assertEquals("42", entered.getString("uid"));
    }

    @Test
    public void theCalledSideRefusesTheCall() throws Exception {
        ConsultantAudioHomeActivity page = callScreen(0);
        assertEquals("向您发起咨询语音请求", ((TextView) page.findViewById(R.id.tv_waiting)).getText().toString());
        // The answering side asks for the channel's token.
        assertTrue(received("POST /php/listen/token\ntype=TOKEN&account=42&uid=42&channelId=c1"));
        MessageTabTest.resetClickGuard();
        page.findViewById(R.id.iv_tab_1).performClick();
        assertTrue(page.isFinishing());
        assertTrue(received("GET /java/message/call-end/agora?channelId=c1&endStatus=2"));
        assertTrue(received("POST /java/auth/listen-order/callback/agora"));
    }

    /** The called side whose token request can't reach the server is told the channel can't be had, and the screen closes. */
    @Test
    public void theCalledSideWithoutATokenIsToldAndTheScreenCloses() throws Exception {
        server.stop();
        ConsultantAudioHomeActivity page = callScreen(0);
        for (int i = 0; i < 30 && !page.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("通话频道不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** The call screen of channel c1 opened to answer (0) or to dial (1), for the signed-in user 42. */
    private ConsultantAudioHomeActivity callScreen(int action) {
        signIn();
        Intent intent = new Intent(app, ConsultantAudioHomeActivity.class)
                .putExtra(ConsultantAudioHomeActivity.PARAM, CALL)
                .putExtra(ConsultantAudioHomeActivity.CALL_ACTION, action);
        ConsultantAudioHomeActivity page = Robolectric.buildActivity(ConsultantAudioHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private void signIn() {
        SpUtils.putString("userResponse", "{\"uid\":\"42\",\"accessToken\":\"t\",\"userInfo\":{\"uid\":\"42\",\"nick_name\":\"me\"}}");
        // utilcodex sets itself up at start through the provider of its own manifest, which this
        // host doesn't run; the screen's first use of it is off the main thread.
        com.blankj.utilcode.util.Utils.init(app);
    }

    private boolean received(String request) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            if (server.received().stream().anyMatch(r -> r.startsWith(request))) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static JSONObject body(List<String> saved, String name) throws Exception {
        for (String request : saved) {
            JSONObject body = new JSONObject(request.split("\n", 2)[1]);
            String extra = body.getString("extra");
            if (body.getString("status").equals(name) || extra.startsWith("{") && new JSONObject(extra).getString("name").equals(name)) return body;
        }
        throw new AssertionError("no " + name + " in " + saved);
    }

    private List<String> saved(int expected) throws InterruptedException {
        List<String> saved = List.of();
        for (int i = 0; i < 30 && saved.size() < expected; i++) {
            Thread.sleep(100);
            saved = server.received().stream().filter(r -> r.startsWith("POST /java/call/v1/event/save")).collect(Collectors.toList());
        }
        return saved;
    }
}
