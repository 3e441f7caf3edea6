/*
 * These tests open the main screen against the shared stub data. They check that the 動态 tab shows
 * the server's topics and newest trends, and that a signed-in user's tabs make only requests the
 * server answers. setUp points ARouter's static context at this test's application and clears
 * every cached client (home, IM, search), so requests reach this test's server. tearDown stops the
 * server first, so that reloading leaves no app data held.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.obtenia.vestframework.view.VestTabLayout;
import com.welreno.dynamic.trendsHome.TrendsHomeFragment;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.vest.VestServer;

/** The main screen's 动态 tab (/dynamic/dynamic in the app data's tabs) shows the backend's topics and trends. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTabTest {
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        // This fixture sets the tabs, so here 动态 is the second tab, while other fixtures order the
        // tabs differently.
        server = VestServer.start("../stubs/data/vest.json");
        AppDataHolder.INSTANCE.load();
        // The router is set up once a process, with the application of the first test: it opens pages through this test's.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // The home and IM requests' Retrofits are kept for the process; the server of an earlier test is gone.
        Field home = com.welreno.home.http.HomeBaseHttp.class.getDeclaredField("homeApi");
        home.setAccessible(true);
        home.set(com.welreno.home.http.HomeBaseHttp.Companion.getInstance(), null);
        // The IM client lives in a static field reached through the companion class, and the
        // search API is reset through its setter.
        Field im = com.welreno.im.http.ImApiClient.Companion.getClass().getDeclaredField("client");
        im.setAccessible(true);
        im.set(null, null);
        com.welreno.consultant.model.SearchApi.Companion.setInstance(null);
    }

    @After
    public void tearDown() {
        server.stop();
        AppDataHolder.INSTANCE.load();
    }

    @Test
    public void theTrendsTabShowsTheServersTopicsAndTrends() {
        MainActivity main = HomeTabTest.main();
        VestTabLayout tabs = main.findViewById(R.id.commontablayout);
        assertEquals("动态", tabs.getTitleView(1).getText().toString());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // requireView throws when the fragment has no view, so the tab's page must already have
        // been created by the click.
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).requireView();
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof TrendsHomeFragment);

        RecyclerView newest = null;
        // The loop polls up to 100 times, 100 ms of looper time each, until the newest-trends list
        // exists and has items.
        for (int i = 0; i < 100 && (newest == null || newest.getAdapter() == null || newest.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            newest = tab.findViewById(com.welreno.dynamic.R.id.recommend_dynamic_rcv);
        }
        assertEquals("今日打卡", ((TextView) tab.findViewById(com.welreno.dynamic.R.id.trends_topic_tv1)).getText().toString());
        // The list is laid out so that its first row exists as a child.
        newest.measure(0, 0);
        newest.layout(0, 0, 1080, 4000);
        TextView first = newest.getChildAt(0).findViewById(com.welreno.dynamic.R.id.item_trend_content_tv);
        assertEquals("坚持就是胜利，今天读完了一本书。", first.getText().toString());
    }

    /** Signed in, each tab of the main screen asks only what the server answers. */
    @Test
    public void everyTabOfTheMainScreenIsAnsweredForASignedInUser() {
        MainActivity main = MessageTabTest.signedIn("");
        VestTabLayout tabs = main.findViewById(R.id.commontablayout);
        // Every tab is clicked so that each page sends its own requests.
        for (int i = 0; i < tabs.getTabCount(); i++) ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        // The test waits until every listed path has appeared in some request the server received.
        MessageTabTest.waitFor(() -> java.util.stream.Stream.of("user/device/modify", "systemconfig/getSystemConfigByKeyword",
                "advs/sudokus/availables", "doctor/querySpecialTopic", "ask/list-old", "message/chat/list")
                .allMatch(asked -> server.received().stream().anyMatch(r -> r.contains(asked))));
        // An empty list means that no request went without a stubbed answer.
        assertEquals(java.util.Collections.emptyList(), server.unanswered());
    }
}
