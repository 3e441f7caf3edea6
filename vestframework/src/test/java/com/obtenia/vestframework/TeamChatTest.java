/*
 * These tests open team chats on a signed-in main screen through IImService.startTeamSession,
 * against the vest-im fixture, using MessageTabTest's signedIn, waitFor and text helpers. They
 * then check what YDLTeamMessageActivity shows, sends and refuses. setUp clears the cached HTTP
 * clients (CustomHttp's api and ImRetrofitApi's cached instance) so that requests reach this
 * test's server. openTeam keeps its controller in opened, so tearDown can take the activity
 * through pause, stop and destroy before it logs out of IM and stops the server.
 */
package com.obtenia.vestframework;

import static com.obtenia.vestframework.MessageTabTest.signedIn;
import static com.obtenia.vestframework.MessageTabTest.text;
import static com.obtenia.vestframework.MessageTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.welreno.im.R;
import com.welreno.im.api.service.IImService;
import com.welreno.uikit.business.session.activity.YDLTeamMessageActivity;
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

/** The team chat as IImService.startTeamSession opens it (its members, messages, sending, an all-muted team), and the emoticon picker of the chat input. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {
    private VestServer server;
    private ActivityController<YDLTeamMessageActivity> opened;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-im.json");
        // The app data is loaded before the main screen is built, because the screen is built from
        // it.
        AppDataHolder.INSTANCE.load();
        // The field is set on a null receiver, so it is static, and clearing it keeps the stopped
        // server of an earlier test from being reused.
        java.lang.reflect.Field api = com.welreno.uikit.custom.http.CustomHttp.Companion.getClass().getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
        com.welreno.im.http.ImRetrofitApi.ApiHolder.setCachedInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed only when a test opened it.
        if (opened != null) opened.pause().stop().destroy();
        // Logging out of IM lets the next test's signedIn sign in afresh.
        ServiceLocator.get(IImService.class).logoutAll();
        server.stop();
        // With the server stopped, load leaves no app data held.
        AppDataHolder.INSTANCE.load();
    }

    private YDLTeamMessageActivity openTeam(String teamId) {
        MainActivity main = signedIn("im-1001");
        // The session can start only once IM reports that it is logged in.
        waitFor(() -> ServiceLocator.get(IImService.class).isImLogin());
        // Clearing the queue makes the next started activity the chat itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ServiceLocator.get(IImService.class).startTeamSession(main, teamId, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YDLTeamMessageActivity.class.getName(), intent.getComponent().getClassName());
        opened = Robolectric.buildActivity(YDLTeamMessageActivity.class, intent).setup();
        return opened.get();
    }

    private static void layOut(View view) {
        // The width is exactly 1080 and the height is unspecified, so the view measures to its
        // content. The layout height is at least 600: a measured 400 is laid out as 600.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, Math.max(view.getMeasuredHeight(), 600));
    }

    @Test
    public void theTeamChatShowsItsMembersAndMessagesAndKeepsATextSent() {
        YDLTeamMessageActivity team = openTeam("3001");
        assertEquals("睡眠小组", team.getTitleBarBottom().getTitle());

        // The consult room's members, its assessment and its tasks.
        RecyclerView members = team.findViewById(R.id.rv_team_people);
        // The members arrive by request, so the adapter is polled until it holds 2.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        layOut(members);
        assertEquals("林老师", text(members.getChildAt(0), R.id.tv_name));
        assertEquals("医生", text(members.getChildAt(1), R.id.tv_tag));
        assertEquals(View.VISIBLE, team.findViewById(R.id.assessment_hint).getVisibility());
        assertTrue(text(team.getWindow().getDecorView(), R.id.assessment_content).startsWith("线上心理评估将在 01月01日"));
        RecyclerView tasks = team.findViewById(R.id.rv_task);
        assertEquals(View.VISIBLE, tasks.getVisibility());
        layOut(tasks);
        assertEquals("评估报告", text(tasks.getChildAt(0), R.id.tv_tag));

        // The team's messages (not another team's), then a text sent to the team.
        RecyclerView list = team.findViewById(R.id.messageListView);
        layOut(list);
        // Only 2 messages appear, because messages that belong to another team are left out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("明天开始打卡", text(list.getChildAt(1), R.id.nim_message_item_text_body));
        ((EditText) team.findViewById(R.id.editTextMessage)).setText("我来报到");
        team.findViewById(R.id.buttonSendMessage).performClick();
        // First the send must reach the server as a POST to /nim/send that names team 3001 and
        // carries the text.
        waitFor(() -> server.received().stream().anyMatch(r -> r.startsWith("POST /nim/send") && r.contains("\"team\":\"3001\"") && r.contains("我来报到")));
        // Only after that does the local list grow to 3.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layOut(list);
        assertEquals("我来报到", text(list.getChildAt(2), R.id.nim_message_item_text_body));
    }

    @Test
    public void anAllMutedTeamRefusesTheTextOfAMemberWhoIsNoManager() {
        YDLTeamMessageActivity team = openTeam("3002");
        EditText input = team.findViewById(R.id.editTextMessage);
        // For a member who is no manager, a team where everyone is muted shows its muted state in
        // the input's hint.
        assertEquals("全员禁言中", String.valueOf(input.getHint()));
        input.setText("能说话吗");
        team.findViewById(R.id.buttonSendMessage).performClick();
        assertEquals("管理员开启了全员禁言哦～", ShadowToast.getTextOfLatestToast());
        // The refused text stays in the input.
        assertEquals("能说话吗", input.getText().toString());
        MessageTabTest.idle();
        // After idling, no request carries the text.
        assertFalse(server.received().stream().anyMatch(r -> r.contains("能说话吗")));
    }

    @Test
    public void anEmojiPickedInTheChatInputGoesIntoTheText() {
        YDLTeamMessageActivity chat = openTeam("3001");
        EditText input = chat.findViewById(R.id.editTextMessage);
        input.setText("好");
        // The caret goes after the one character, so the emoticon is appended at the end.
        input.setSelection(1);
        chat.findViewById(R.id.emoji_button).performClick();
        View picker = chat.findViewById(R.id.emoticon_picker_view);
        assertEquals(View.VISIBLE, picker.getVisibility());
        layOut(picker);
        // The plugin area's first child is the current emoticon page, and performItemClick at
        // position 2 picks its third cell.
        GridView page = (GridView) ((ViewGroup) chat.findViewById(R.id.scrPlugin)).getChildAt(0);
        page.performItemClick(null, 2, 2);
        assertEquals("好\uD83D\uDE02", input.getText().toString());
    }
}
