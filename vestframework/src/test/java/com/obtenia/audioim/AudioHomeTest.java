/*
 * Robolectric tests that open the audio home screen through its ARouter route and check what the
 * screen shows and which requests reach the VestServer. The listen order id in the route's param
 * selects the backend's answer. Each test stores a signed-in user, points ARouter at this test's
 * application and opens the page with the open helper. It then polls with waitFor, since the
 * screen's updates arrive after asynchronous backend calls.
 */
package com.obtenia.audioim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obtenia.ydlcommon.utils.SpUtils;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.vest.VestServer;

/** The audio home screen as its route opens it: the waiting tips, the dial of the order, the hang-up. */
@RunWith(RobolectricTestRunner.class)
public class AudioHomeTest {
    private VestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-av.json");
        app = RuntimeEnvironment.getApplication();
        // Stores the signed-in user JSON under userResponse before any page is opened.
        SpUtils.putString("userResponse", "{\"uid\":\"42\",\"accessToken\":\"t\"}");
        // ARouter keeps the application of the first test in this JVM; a process has one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // Passing null as the target works because mContext is a static field.
        context.set(null, app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anOrderThatConnectsOffersItsBridgingNumber() {
        AudioHomeActivity page = open("1001");
        assertEquals("李老师", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // Order 1001's answer fills the tips with the bridging number, and the dial dialog then
        // shows the audio_dialog_dial string.
        assertTrue(waitFor(() -> "01088886666".equals(tips(page))));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.audio_dialog_message);
        assertEquals(app.getString(R.string.audio_dialog_dial), message.getText().toString());
        // The notify request must name the listener and the channel that open placed in the
        // route's param.
        assertTrue(waitFor(() -> server.received().stream().anyMatch(r ->
                r.startsWith("POST /java/push/notify/doctor") && r.contains("\"toUid\":\"7\"") && r.contains("\"channelId\":\"c9\""))));
    }

    @Test
    public void anOrderThatCannotConnectEndsWithTheServersReason() {
        AudioHomeActivity page = open("1002");
        // Order 1002's failure text reaches the user only as a toast, while the tips keep the
        // initial sending text.
        assertTrue(waitFor(() -> "聆听者正在通话中，请稍后再拨".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("正在发送倾诉请求…", tips(page));
    }

    @Test
    public void hangingUpEndsTheCallAndReportsTheCancel() {
        AudioHomeActivity page = open("1002");
        page.findViewById(R.id.iv_hangup).performClick();
        // The page is finishing right after the click, but the end and cancel requests may arrive
        // later, hence the waits.
        assertTrue(page.isFinishing());
        assertTrue(waitFor(() -> server.received().stream().anyMatch(r ->
                r.startsWith("GET /java/message/call-end/agora?channelId=c9&endStatus=1"))));
        // The caller's cancel before an answer (32).
        assertTrue(waitFor(() -> server.received().stream().anyMatch(r ->
                r.startsWith("POST /java/call/v1/event/save") && r.contains("\"status\":\"32\""))));
    }

    /** The screen opened through its route for the listen order [orderId], calling listener 7 on channel c9. */
    private AudioHomeActivity open(String orderId) {
        // ARouter builds and starts the intent. Idling the main looper lets that start happen, and
        // Robolectric then creates the activity from the recorded intent.
        ARouter.getInstance().build("/av/AudioHomeActivity")
                .withString("param", "{\"channelId\":\"c9\",\"uid\":\"7\",\"userName\":\"李老师\",\"relationId\":\"" + orderId + "\"}")
                .navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        AudioHomeActivity page = Robolectric.buildActivity(AudioHomeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String tips(AudioHomeActivity page) {
        return ((TextView) page.findViewById(R.id.tv_tips)).getText().toString();
    }

    /**
     * Checks up to 50 times, about 5 s in all. It idles the main looper before each check and
     * sleeps 100 ms after a miss; an interrupt ends the wait with false.
     */
    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
