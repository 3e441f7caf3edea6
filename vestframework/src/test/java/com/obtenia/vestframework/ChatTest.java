/*
 * Opens the one-to-one chat the three ways the program does: from a session on the message tab,
 * from the ydl-user chat link through RouterChatActivity, and from the consult assistant's page.
 * Each runs under Robolectric against a VestServer started from vest-im.json. Each path ends in
 * open(), which checks the started intent is the chat page and keeps its controller in opened for
 * tearDown. setUp clears the cached HTTP clients and points ARouter at this test's application.
 * tearDown closes the chat, signs the IM out, stops the server and reloads AppDataHolder.
 */
package com.obtenia.vestframework;

import static com.obtenia.vestframework.MessageTabTest.signedIn;
import static com.obtenia.vestframework.MessageTabTest.text;
import static com.obtenia.vestframework.MessageTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.activity.RouterChatActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.obtenia.ydl_router.manager.RouteParams;
import com.obtenia.ydl_router.manager.Router;
import com.welreno.consultant.ConsultAssistantCenterActivity;
import com.welreno.consultant.api.IConsultantService;
import com.welreno.im.R;
import com.welreno.im.api.service.IImService;
import com.welreno.uikit.business.session.activity.P2PMessageActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import service.ServiceLocator;
import standin.vest.VestServer;

/** The one-to-one chat as the program opens it: from a session of the message tab, and from the chat link. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private VestServer server;
    private org.robolectric.android.controller.ActivityController<P2PMessageActivity> opened;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-im.json");
        AppDataHolder.INSTANCE.load();
        resetClient(com.welreno.im.http.ImApiClient.Companion.getClass(), "client");
        resetClient(com.welreno.uikit.custom.http.CustomHttp.Companion.getClass(), "api");
        com.welreno.im.http.ImRetrofitApi.ApiHolder.setCachedInstance(null);
        // ARouter keeps the application of the first test in this JVM; the link routes from this one.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        if (opened != null) opened.pause().stop().destroy();
        ServiceLocator.get(IImService.class).logoutAll();
        server.stop();
        // Reloaded after the test so what this test changed in it does not carry into the next
        // one.
        AppDataHolder.INSTANCE.load();
    }

    /** The requests' Retrofit is kept for the process; the server of an earlier test is gone. */
    private static void resetClient(Class<?> companion, String name) throws Exception {
        java.lang.reflect.Field field = companion.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private P2PMessageActivity open(Intent intent) {
        // Fails before building anything if the intent is for another page, so a wrong route shows
        // as an assertion, not a cast error.
        assertEquals(P2PMessageActivity.class.getName(), intent.getComponent().getClassName());
        // setup creates, starts and resumes the chat; the controller is kept so tearDown can
        // destroy it.
        opened = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup();
        return opened.get();
    }

    private static RecyclerView laidOut(P2PMessageActivity chat) {
        RecyclerView list = chat.findViewById(R.id.messageListView);
        list.measure(0, 0);
        // measure(0, 0) is UNSPECIFIED both ways; the 6000-high layout then places every message
        // row so getChildAt reaches the last one.
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    @Test
    public void aSessionOpensItsChatWhereATextSentShowsAndIsKept() {
        MainActivity main = signedIn("im-1001");
        RecyclerView chats = main.findViewById(R.id.im_chat_recyclerview);
        com.obtenia.vestframework.view.VestTabLayout tabs = main.findViewById(com.obtenia.vestframework.R.id.commontablayout);
        // Two sessions, and the badge of tab 1 reads 2, the opened session's two unread messages.
        waitFor(() -> chats.getAdapter().getItemCount() == 2 && "2".contentEquals(tabs.getMsgView(1).getText()));
        // Cleared so getNextStartedActivity returns the chat started by the session tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        chats.measure(0, 0);
        chats.layout(0, 0, 1080, 4000);
        chats.getChildAt(0).performClick();
        P2PMessageActivity chat = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Its two unread messages are read: the badge drops.
        waitFor(() -> tabs.getMsgView(1).getVisibility() == View.GONE);

        // The history the IM client holds, with the consultant's name the chat loaded, and the booked time.
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Both the three history messages and the loaded title are awaited, as they arrive
        // separately.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && "林老师".equals(chat.getTitleBarBottom().getTitle()));
        laidOut(chat);
        assertEquals("老师您好", text(list.getChildAt(0), R.id.nim_message_item_text_body));
        // Child 2 is the consultant's message; child 1 is not checked.
        assertEquals("想聊些什么？", text(list.getChildAt(2), R.id.nim_message_item_text_body));
        // The sender's name as the user info provider the IM init registered gives it.
        assertEquals("林老师", text(list.getChildAt(2), R.id.message_item_nickname));
        waitFor(() -> chat.findViewById(R.id.calendar_hint).getVisibility() == View.VISIBLE);
        // The booked time is read from the view with id time once the calendar hint shows.
        assertEquals("12月20日 19:00", text(chat.getWindow().getDecorView(), R.id.time));
        EditText input = chat.findViewById(R.id.editTextMessage);
        // The hint is awaited too, since it is set only after the chat loads.
        waitFor(() -> input.getHint() != null && "说说你想聊的".contentEquals(input.getHint()));

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("我最近睡不好");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        // The send is awaited first at the server, then in the list, which then holds four rows.
        waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /nim/send") && r.contains("我最近睡不好")));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        laidOut(chat);
        assertEquals("我最近睡不好", text(list.getChildAt(3), R.id.nim_message_item_text_body));
        // The alert mark stays hidden, so the message was not marked as failed.
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.message_item_alert).getVisibility());
        // The input is emptied after sending.
        assertEquals("", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());
    }

    @Test
    public void theChatLinkOpensTheChatWithACardFromTheDataShownAsItsCard() {
        MainActivity main = signedIn("im-1001");
        RecyclerView chats = main.findViewById(R.id.im_chat_recyclerview);
        waitFor(() -> chats.getAdapter().getItemCount() == 2);
        // The chat shows the history the IM client holds once it is signed in.
        waitFor(() -> ServiceLocator.get(IImService.class).isImLogin());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The link names toUid 2002 and passes userType 1 as an extra; it starts
        // RouterChatActivity.
        Router.router("ydl-user://chat/private?toUid=2002", new RouteParams().putExtra("userType", "1"));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RouterChatActivity.class.getName(), link.getComponent().getClassName());
        // Setting up the router page is what starts the chat, read next with
        // getNextStartedActivity.
        Robolectric.buildActivity(RouterChatActivity.class, link).setup();
        P2PMessageActivity chat = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Two messages for 2002: a card first, then a text.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        laidOut(chat);
        assertEquals("支付成功", text(list.getChildAt(0), R.id.message_item_card_title));
        assertEquals("查看订单", text(list.getChildAt(0), R.id.message_item_card_link));
        assertEquals("预约已确认", text(list.getChildAt(1), R.id.nim_message_item_text_body));
    }

    @Test
    public void theConsultAssistantOpensTheChatWithTheAssistantTheBackendGives() {
        MainActivity main = signedIn("im-1001");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The trends' list opens the assistant so.
        ServiceLocator.get(IConsultantService.class).jumpConsultAssistant(main, 3);
        Intent assistant = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConsultAssistantCenterActivity.class.getName(), assistant.getComponent().getClassName());
        // The assistant page starts the chat only after the backend answers, so the next line
        // waits for a started activity.
        Robolectric.buildActivity(ConsultAssistantCenterActivity.class, assistant).setup();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        P2PMessageActivity chat = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> "林老师".equals(chat.getTitleBarBottom().getTitle()));
        // The account extra 2001 is the assistant the backend gave.
        assertEquals("2001", chat.getIntent().getStringExtra("account"));
    }
}
