/*
 * Drives the message tab of the main screen under Robolectric with a VestServer loaded from
 * vest-im.json, which receives both the app's requests and the IM sign-in. signedIn() stores a
 * user in SpUtils before HomeTabTest.main() builds the screen, so the app starts signed in and
 * signs in to IM with the password stored for that user. The tests read the sessions list, the
 * interactions and notices pages and the tab badge, tapping as a user does and checking the
 * requests the server received. signedIn(), text(), waitFor(), idle() and resetClickGuard() are
 * package-visible and used by other test classes, so changing their timing or behaviour affects
 * those tests too.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.obtenia.vestframework.view.VestTabLayout;
import com.obtenia.ydlcommon.utils.SpUtils;
import com.welreno.TapsKt;
import com.welreno.dynamic.activity.AnswerDetailActivity;
import com.welreno.dynamic.members.MembersActivity;
import com.welreno.im.api.service.IImService;
import com.welreno.im.ui.activity.OtherMsgDetailActivity;
import com.welreno.im.ui.activity.SystemMsgDetailActivity;
import com.welreno.user.mine.AccountSettingActivity;
import com.welreno.user.ui.login.InputPassWordActivity;
import com.welreno.user.ui.login.RegisterAndLoginActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import service.ServiceLocator;
import standin.vest.VestServer;

import static org.robolectric.Shadows.shadowOf;

/** The message tab as the main screen shows it for a signed-in user: sessions, unread counts, interactions, notices, the badge, IM sign-in (at the start and right after a sign-in) and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server from the IM data file; the sessions, unread counts and
        // notices asserted below come from it.
        server = VestServer.start("src/test/resources/vest-im.json");
        AppDataHolder.INSTANCE.load();
        // The IM requests' Retrofit is kept for the process; the server of an earlier test is gone.
        java.lang.reflect.Field api = com.welreno.im.http.ImApiClient.Companion.getClass().getDeclaredField("client");
        // The static client is set to null so the next IM request creates a new one for this
        // test's server; the field is looked up by its exact name.
        api.setAccessible(true);
        api.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // IM is signed out before the server it talks to stops, so no IM session carries over into
        // the next test.
        ServiceLocator.get(IImService.class).logoutAll();
        server.stop();
        AppDataHolder.INSTANCE.load();
    }

    /** The fast-click guards (the app's, the picture picker's) forget their last tap: before each test, and between a test's quick taps. */
    static void resetClickGuard() throws Exception {
        // Both guards are static long fields set to 0, as if the last tap had happened at time 0,
        // so the next tap passes either guard.
        java.lang.reflect.Field lastClick = com.obtenia.ydlcommon.utils.ClickUtils.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        java.lang.reflect.Field lastPick = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastPick.setAccessible(true);
        lastPick.setLong(null, 0L);
    }

    @Test
    public void theTabShowsTheSessionsWithTheirLastMessageAndTheBadgeTheUnreadTotal() {
        // im-1001 is the IM password the data file accepts, unlike the wrong one used further
        // down.
        MainActivity main = signedIn("im-1001");
        VestTabLayout tabs = main.findViewById(R.id.commontablayout);
        RecyclerView list = main.findViewById(com.welreno.im.R.id.im_chat_recyclerview);
        // The list is asked for again once IM has the sessions' last messages: wait for that answer.
        waitFor(() -> {
            // measure(0, 0) measures unbounded, its mode bits being zero, and the 4000-high layout
            // binds both sessions as children each round.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            // getMsgView(1) is the badge of the message tab; it must read 2, the unread total,
            // before the rows are checked.
            return list.getChildCount() == 2 && "2".contentEquals(tabs.getMsgView(1).getText())
                    && "想聊些什么？".equals(text(list.getChildAt(0), com.welreno.im.R.id.chat_message_content));
        });

        View first = list.getChildAt(0);
        assertEquals("林老师", text(first, com.welreno.im.R.id.chat_message_name));
        assertEquals("想聊些什么？", text(first, com.welreno.im.R.id.chat_message_content));
        assertEquals("已咨询2次", text(first, com.welreno.im.R.id.chat_message_sub_desc));
        assertEquals("2", text(first, com.welreno.im.R.id.chat_message_unread_num));
        View second = list.getChildAt(1);
        assertEquals("预约已确认", text(second, com.welreno.im.R.id.chat_message_content));
        // A session with no unread messages hides its count view instead of showing 0.
        assertEquals(View.GONE, second.findViewById(com.welreno.im.R.id.chat_message_unread_num).getVisibility());
        assertTrue(ServiceLocator.get(IImService.class).isImLogin());

        // Marking the session read (its long-press menu) clears its count and the badge.
        first.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's ListView is found by walking the dialog's decor view; it is laid out so that
        // child 2 exists for the click.
        ListView items = findList(menu.getWindow().getDecorView());
        items.measure(0, 0);
        items.layout(0, 0, 1080, 2000);
        assertEquals("标记为已读", items.getAdapter().getItem(2));
        // Position 2 is the mark-as-read entry checked just above, and the item id 2 is passed
        // with it.
        items.performItemClick(items.getChildAt(2), 2, 2);
        waitFor(() -> tabs.getMsgView(1).getVisibility() == View.GONE);
        assertEquals(0, ServiceLocator.get(IImService.class).getAllUnReadNum());
    }

    @Test
    public void theInteractionsPageListsThemAndATapMarksOneRead() {
        MainActivity main = signedIn("im-1001");
        RecyclerView chats = main.findViewById(com.welreno.im.R.id.im_chat_recyclerview);
        waitFor(() -> chats.getAdapter().getItemCount() == 2);
        main.findViewById(com.welreno.im.R.id.im_tab_interacts).performClick();
        RecyclerView list = main.findViewById(com.welreno.im.R.id.interact_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Showing the interactions hides the chat list in the same screen.
        assertEquals(View.GONE, chats.getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        View first = list.getChildAt(0);
        assertEquals("小雨", text(first, com.welreno.im.R.id.tv_nick_name));
        assertEquals("说得真好", text(first, com.welreno.im.R.id.tv_content));
        // A time equal to the one above is not shown again.
        assertEquals("10:20", text(first, com.welreno.im.R.id.tv_time));
        // The second row's time is the empty string, not a hidden view.
        assertEquals("", text(list.getChildAt(1), com.welreno.im.R.id.tv_time));
        assertEquals("昨天", text(list.getChildAt(2), com.welreno.im.R.id.tv_time));

        list.getChildAt(1).performClick();
        // Tapping the second row must send a read request; the check looks for a POST to
        // /php/message/read whose body holds "32".
        waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /php/message/read") && r.contains("\"32\"")));
    }

    /** On the 互动 page a like of an answer opens the answer, a follow the follower's page. */
    @Test
    public void anInteractionOpensTheAnswerOrTheMemberItTells() {
        MainActivity main = signedIn("im-1001");
        VestTabLayout tabs = main.findViewById(R.id.commontablayout);
        // The first child of the tab layout is the row of tabs, and its child 1 is the message
        // tab.
        TapsKt.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        TapsKt.tap(main.findViewById(com.welreno.im.R.id.im_tab_interacts));
        RecyclerView list = main.findViewById(com.welreno.im.R.id.interact_recyclerview);
        TapsKt.waitUntil(() -> list.getChildCount() == 3);
        Intent[] opened = new Intent[1];
        // The started-activity queue is cleared so that the interaction taps find only the pages
        // they open.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        TapsKt.tap(list.getChildAt(1));
        // The assignment inside the condition keeps the first intent that arrives, for the
        // assertions below.
        TapsKt.waitUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(AnswerDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(603, opened[0].getIntExtra("answerId", 0));

        View follow = list.getChildAt(2);
        // The third row is scrolled to before it is tapped.
        TapsKt.scrollTo(follow);
        TapsKt.tap(follow);
        TapsKt.waitUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MembersActivity.class.getName(), opened[0].getComponent().getClassName());
        // The follower's id comes as a string inside a bundle extra named bundle.
        assertEquals("2003", opened[0].getBundleExtra("bundle").getString("user_id"));
    }

    @Test
    public void theNoticesPageListsTheGroupsAndOneOpensItsNotices() {
        MainActivity main = signedIn("im-1001");
        RecyclerView chats = main.findViewById(com.welreno.im.R.id.im_chat_recyclerview);
        waitFor(() -> chats.getAdapter().getItemCount() == 2);
        main.findViewById(com.welreno.im.R.id.im_tab_notices).performClick();
        RecyclerView list = main.findViewById(com.welreno.im.R.id.notice_recyclerview);
        // A group with no notice text is left out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("系统通知", text(list.getChildAt(0), com.welreno.im.R.id.notice_message_title));
        // Only the first group has unread notices; the second hides its count.
        assertEquals("1", text(list.getChildAt(0), com.welreno.im.R.id.notice_message_unread_num));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(com.welreno.im.R.id.notice_message_unread_num).getVisibility());

        list.getChildAt(0).performClick();
        // The click starts the page directly, so its intent is taken at once without polling.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SystemMsgDetailActivity.class.getName(), opened.getComponent().getClassName());
        SystemMsgDetailActivity system = Robolectric.buildActivity(SystemMsgDetailActivity.class, opened).setup().get();
        RecyclerView notices = system.findViewById(com.welreno.im.R.id.im_detail_list);
        waitFor(() -> notices.getAdapter().getItemCount() == 1);
        notices.measure(0, 0);
        notices.layout(0, 0, 1080, 4000);
        // The title is read from the whole window, as im_detail_title is not inside the list.
        assertEquals("系统通知", text(system.getWindow().getDecorView(), com.welreno.im.R.id.im_detail_title));
        assertEquals("欢迎来到知心", text(notices.getChildAt(0), com.welreno.im.R.id.tv_title));

        list.getChildAt(1).performClick();
        // The second group opens a different detail page class; its intent is taken the same way.
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OtherMsgDetailActivity other = Robolectric.buildActivity(OtherMsgDetailActivity.class, opened).setup().get();
        RecyclerView rows = other.findViewById(com.welreno.im.R.id.im_detail_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        assertEquals("预约成功", text(rows.getChildAt(0), com.welreno.im.R.id.title));
        assertEquals("你的预约已确认", text(rows.getChildAt(0), com.welreno.im.R.id.tv_content));
    }

    @Test
    public void aCardInTheDataFileComesInAsItsCardThroughTheParserTheAppRegisters() {
        MainActivity main = signedIn("im-1001");
        RecyclerView chats = main.findViewById(com.welreno.im.R.id.im_chat_recyclerview);
        waitFor(() -> chats.getAdapter().getItemCount() == 2);
        // The history below is queried only once IM reports a login.
        waitFor(() -> ServiceLocator.get(IImService.class).isImLogin());
        java.util.List<com.netease.nimlib.sdk.msg.model.IMMessage> history = com.netease.nimlib.sdk.NIMClient
                .getService(com.netease.nimlib.sdk.msg.MsgService.class).queryMessageListBlock("2002");
        // The query for "2002" runs synchronously, and the first message's attachment must come
        // back as the pay-success card class built by the parser the app registers.
        assertEquals(2, history.size());
        com.welreno.im.session.extension.CustomAttachPaySuccessTip card =
                (com.welreno.im.session.extension.CustomAttachPaySuccessTip) history.get(0).getAttachment();
        assertEquals(103, card.getType());
        assertEquals("支付成功", card.getTitle());
        assertEquals("查看订单", card.getLinkWord());
        assertEquals("9001", card.getBusinessId());
    }

    @Test
    public void signingOutInTheAccountSettingsLeavesImAndHidesTheBadge() throws Exception {
        MainActivity main = signedIn("im-1001");
        VestTabLayout tabs = main.findViewById(R.id.commontablayout);
        // Waits until the badge shows before signing out, so its hiding afterwards is the effect
        // of the sign-out.
        waitFor(() -> tabs.getMsgView(1).getVisibility() == View.VISIBLE && "2".contentEquals(tabs.getMsgView(1).getText()));

        // The mine page opens the account settings so.
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(main, AccountSettingActivity.class)).setup().get();
        // The exit button's click would be dropped by the fast-click guard left from earlier taps,
        // so the guard is reset right before it.
        resetClickGuard();
        settings.findViewById(com.welreno.user.R.id.rcb_exit).performClick();
        // The sign-out reaches the main screen, which is still open: its badge hides and IM
        // reports no login.
        waitFor(() -> tabs.getMsgView(1).getVisibility() == View.GONE);
        assertFalse(ServiceLocator.get(IImService.class).isImLogin());
    }

    @Test
    public void aWrongImPasswordLeavesTheUserOutOfImAndTheBadgeHidden() {
        MainActivity main = signedIn("wrong");
        VestTabLayout tabs = main.findViewById(R.id.commontablayout);
        // The IM sign-in request is still sent with the wrong password; one more idle lets its
        // failure land before the checks.
        waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /nim/login")));
        idle();
        assertFalse(ServiceLocator.get(IImService.class).isImLogin());
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
    }

    @Test
    public void signingInFromTheMineTabSignsInToImAndTheTabShowsTheSessionsWithTheirUnreadCounts() {
        MainActivity main = HomeTabTest.main();
        VestTabLayout tabs = main.findViewById(R.id.commontablayout);
        RecyclerView list = main.findViewById(com.welreno.im.R.id.im_chat_recyclerview);
        // Signed out, the session list starts empty.
        assertEquals(0, list.getAdapter().getItemCount());

        // The mine tab opens the sign-in page so for a signed-out user; the phone has a password.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RegisterAndLoginActivity.Companion.start(main);
        RegisterAndLoginActivity page = Robolectric.buildActivity(RegisterAndLoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(com.welreno.user.R.id.et_phone_number)).setText("13800138000");
        // The protocol box is ticked before next, and for a phone that has a password the next
        // step is the password page.
        page.findViewById(com.welreno.user.R.id.iv_select_protocol).performClick();
        page.findViewById(com.welreno.user.R.id.ll_next).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // still finds it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        InputPassWordActivity password = Robolectric.buildActivity(InputPassWordActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) password.findViewById(com.welreno.user.R.id.et_input_password)).setText("abc123");
        password.findViewById(com.welreno.user.R.id.login_password).performClick();

        waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /nim/login")));
        // After the password sign-in the app must sign in to IM by itself, fill the session list
        // and show the badge.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "2".contentEquals(tabs.getMsgView(1).getText()));
        assertTrue(ServiceLocator.get(IImService.class).isImLogin());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("想聊些什么？", text(list.getChildAt(0), com.welreno.im.R.id.chat_message_content));
        assertEquals("2", text(list.getChildAt(0), com.welreno.im.R.id.chat_message_unread_num));
    }

    static MainActivity signedIn(String imPassword) {
        // The stored user carries uid, access token and hxpwd; only hxpwd changes between callers,
        // and the IM sign-in succeeds or fails with it.
        SpUtils.putString("userResponse", "{\"uid\":\"1001\",\"accessToken\":\"token-1001\",\"hxpwd\":\"" + imPassword
                + "\",\"userInfo\":{\"uid\":\"1001\",\"phone\":\"13800138000\"}}");
        return HomeTabTest.main();
    }

    private static ListView findList(View view) {
        // Depth-first; returns the first ListView found, or null when there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(View row, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the row lacks it.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the condition: up to 300 s of the looper's clock, and 15 s of real time for the servers' answers (a busy machine). */
    static void waitFor(BooleanSupplier condition) {
        // The condition is checked once more after the loop, so the assertion reports its final
        // state whether or not the rounds ran out.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idle() {
        // Unlike HotSearchTest's idle, this one does not sleep, so callers that need real time for
        // other threads sleep themselves, as waitFor does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
