/*
 * Drives the pre-consult question paper end to end against a local VestServer loaded with the IM
 * data. A signed-in user starts the paper with a consultant's uid, and the test builds the
 * activity from the intent that start produced. It then answers a single choice and a multiple
 * choice, and checks the rows shown, the requests the server received and the chat that opens.
 * setUp and tearDown reload the process-wide app data and sign every account out around each test,
 * so nothing carries from one test to the next.
 */
package com.obtenia.vestframework;

import static com.obtenia.vestframework.MessageTabTest.signedIn;
import static com.obtenia.vestframework.MessageTabTest.text;
import static com.obtenia.vestframework.MessageTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.obtenia.vestframework.base.AppDataHolder;
import com.welreno.im.R;
import com.welreno.im.api.service.IImService;
import com.welreno.im.ui.activity.CmsExamQuestionPaperActivity;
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

/** The pre-consult question paper, started as its callers would start it: the paper's questions, answered and sent. */
@RunWith(RobolectricTestRunner.class)
public class ExamPaperTest {
    /**
     * Started anew for each test; its received() list is searched as text to find the requests the
     * paper sent.
     */
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-im.json");
        AppDataHolder.INSTANCE.load();
        // Clearing the cached API instance keeps this test from reusing one made while an earlier
        // test's server was running.
        com.welreno.im.http.ImRetrofitApi.ApiHolder.setCachedInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        // Signs out before the server stops, then reloads the app data so the next test starts
        // from the data file rather than from this test's state.
        ServiceLocator.get(IImService.class).logoutAll();
        server.stop();
        AppDataHolder.INSTANCE.load();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Zero specs are unspecified-mode specs; the fixed 1080 by 6000 layout then makes the list
        // create child views for its rows. getChildAt sees only laid-out children, so this is
        // called again after every change to the adapter.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static String examId(CmsExamQuestionPaperActivity paper) {
        try {
            // The id is read straight from the private field because the test needs the value the
            // activity holds. A renamed field surfaces as an AssertionError, which fails the test.
            java.lang.reflect.Field examId = CmsExamQuestionPaperActivity.class.getDeclaredField("examId");
            examId.setAccessible(true);
            return (String) examId.get(paper);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void thePaperShowsItsQuestionsAndTheAnswersAreKeptAndTheChatOpens() {
        android.app.Activity main = signedIn("im-1001");
        // Clearing the queue makes the next intent read the one the paper's start call produces.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The uid 2001 given here is the one later expected as toUid and doctorUid in the posted
        // requests.
        CmsExamQuestionPaperActivity.startWithUid(main, "2001", 3, "home");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric only records started intents, so the intent is built into a real activity
        // and taken through create, start and resume.
        CmsExamQuestionPaperActivity paper = Robolectric.buildActivity(CmsExamQuestionPaperActivity.class, started).setup().get();

        // The preface and the head question of the server's paper, and the exam it created for the user.
        RecyclerView list = paper.findViewById(R.id.recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The answers carry the exam's id, which the paper holds once the server's answer to its creation is back.
        waitFor(() -> "exam-1".equals(examId(paper)));
        laidOut(list);
        assertEquals("你好，咨询前先了解一下你的情况，几个问题就好。", text(list.getChildAt(0), R.id.tv_left_text));
        assertEquals("你想咨询哪方面的问题？", text(list.getChildAt(1), R.id.multiple_choice_title));
        // The options are a nested list inside row 1 and need their own layout before their
        // children exist.
        RecyclerView options = laidOut(list.getChildAt(1).findViewById(R.id.tv_one_list));
        assertEquals("情绪压力", text(options.getChildAt(0), R.id.tv_which_question));

        // A single choice: the answer's bubble and the question its option leads to (a multiple choice).
        options.getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        laidOut(list);
        assertEquals("情绪压力", text(list.getChildAt(2), R.id.tv_right_text));
        assertEquals("这种状况持续多久了？", text(list.getChildAt(3), R.id.more_title));
        RecyclerView more = laidOut(list.getChildAt(3).findViewById(R.id.tv_more_list));
        // The multiple choice takes a selection, here its second option, and then its confirm
        // button.
        more.getChildAt(1).performClick();
        list.getChildAt(3).findViewById(R.id.tv_more_define).performClick();

        // The end of the chain: the closing words, the answers sent with the exam's id and as the chat's messages,
        // and the chat with the consultant opened.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue that the wait above only peeked
        // at.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        laidOut(list);
        // Rows 0 to 3 are as above and the multiple choice's answer sits at row 4, so the closing
        // words are row 5.
        assertEquals("谢谢你的回答，咨询助理马上为你服务。", text(list.getChildAt(5), R.id.tv_left_text));
        // The answers are posted as they are given: wait for each to reach the server.
        waitFor(() -> server.received().stream().anyMatch(r -> r.contains("/exam-1/lingxi/answer-question") && r.contains("\"optionId\":\"o1\"")));
        waitFor(() -> server.received().stream().anyMatch(r -> r.contains("/exam-1/lingxi/answer-question") && r.contains("\"optionId\":\"o4\"")));
        // The chat messages carry the answers as well: the batch send is matched by the
        // consultant's uid and by the option id of the second answer.
        waitFor(() -> server.received().stream().anyMatch(r -> r.contains("chat/batchSendCustomizeMessage") && r.contains("\"toUid\":\"2001\"")
                && r.contains("\"optionId\":\"o4\"")));
        waitFor(() -> server.received().stream().anyMatch(r -> r.contains("consult/assistant/v2/chat") && r.contains("\"doctorUid\":\"2001\"")));
        // Once the chat is opened, the paper activity is finishing.
        assertTrue(paper.isFinishing());
    }
}
