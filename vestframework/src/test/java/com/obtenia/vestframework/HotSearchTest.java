package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.base.config.AppConfig;
import com.obtenia.ydl_router.manager.Router;
import com.welreno.consultant.ExpertEightCategoryActivity;
import com.welreno.consultant.ExpertSearchActivity;
import com.welreno.consultant.HotSearchActivity;
import com.welreno.consultant.HotSearchActivityOld;
import com.welreno.consultant.R;
import com.welreno.consultant.adapter.SearchWordsComplexAdapter;
import com.welreno.consultant.model.SearchApi;
import com.welreno.consultant.ui.ComplexSearchResultActivity;
import com.welreno.tests.TestRetrofitApi;
import communitybean.QuestionItem;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import searchbean.SearchComplexItem;
import standin.vest.VestServer;

/**
 * The hot-search pages (the consultant tab's search box opens the older one, the home tab's search
 * bar the newer one) show the backend's hot words, list what the backend finds for what is typed,
 * and a chosen word opens its results (the list page, or the combined results) and is kept in the
 * search history.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSearchTest {
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-consultant.json");
        AppDataHolder.INSTANCE.load();
        SearchApi.Companion.setInstance(null);
        // The tests' Retrofit service is kept for the process; the server of an earlier test is gone.
        TestRetrofitApi.Companion.clearApi();
        // The router is set up once a process, with the application of the first test: it opens pages through this test's.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The fast-click guard keeps its last click across the clicks of a test and the tests of one run. */

    @After
    public void tearDown() {
        server.stop();
        SearchApi.Companion.setInstance(null);
        AppDataHolder.INSTANCE.load();
    }

    @Test
    public void typedWordsAreSuggestedAndAChosenOneOpensTheListAndStaysInTheHistory() throws Exception {
        MainActivity main = HomeTabTest.main();
        ViewPager pager = main.findViewById(com.obtenia.vestframework.R.id.viewPager);
        pager.setCurrentItem(1);
        idle();
        main.findViewById(R.id.rl_search).performClick();
        HotSearchActivityOld page = open(HotSearchActivityOld.class);
        assertEquals(Arrays.asList("亲子"), texts(page.findViewById(R.id.flHotSearch)));

        ((EditText) page.findViewById(R.id.etSearch)).setText("婚姻");
        RecyclerView words = page.findViewById(R.id.rv_search_words);
        List<String> suggested = new ArrayList<>();
        for (int i = 0; i < 100 && suggested.size() != 2; i++) {
            idle();
            words.measure(1080, 20000);
            words.layout(0, 0, 1080, 20000);
            suggested = texts(words);
        }
        assertEquals(Arrays.asList("婚姻咨询", "婚姻家庭"), suggested);

        words.getChildAt(1).performClick();
        Intent list = started(ExpertSearchActivity.class);
        assertEquals("婚姻家庭", list.getStringExtra("keyword"));

        MessageTabTest.resetClickGuard();
        main.findViewById(R.id.rl_search).performClick();
        assertEquals(Arrays.asList("婚姻家庭"), texts(open(HotSearchActivityOld.class).findViewById(R.id.fl_search_history)));
    }

    @Test
    public void theHomeSearchBarOpensTheHotBoardsAndATypedWordListsWhatTheBackendFinds() {
        MainActivity main = HomeTabTest.main();
        com.welreno.TapsKt.tap(main.findViewById(com.welreno.home.R.id.home_tv));
        HotSearchActivity page = open(HotSearchActivity.class);
        RecyclerView boards = page.findViewById(R.id.hot_search_result);
        layout(boards);
        assertEquals(Arrays.asList("亲子"), named(boards.getChildAt(0), R.id.tv_name));
        assertEquals(Arrays.asList("焦虑自评"), named(boards.getChildAt(1), R.id.tv_name));

        EditText search = page.findViewById(R.id.etSearch);
        search.setText("婚姻");
        RecyclerView words = page.findViewById(R.id.rv_search_words);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.size() != 3; i++) {
            idle();
            layout(words);
            found = named(words, R.id.tv_search_words);
            found.addAll(named(words, R.id.tv_expert_name));
        }
        assertEquals(Arrays.asList("婚姻咨询", "婚姻家庭", "周远"), found);
    }

    /** The guide image the main screen asked for at its start shows on the home search's page; a tap opens the consult assistant. */
    @Test
    public void theHotSearchShowsTheGuideImageWhichOpensTheConsultAssistant() {
        MainActivity main = HomeTabTest.main();
        for (int i = 0; i < 100 && service.ServiceLocator.get(com.welreno.consultant.api.IConsultantService.class).getGuideImage(5) == null; i++) idle();
        com.welreno.TapsKt.tap(main.findViewById(com.welreno.home.R.id.home_tv));
        HotSearchActivity page = open(HotSearchActivity.class);
        View guide = page.findViewById(R.id.iv_daoyi_image);
        assertEquals(View.VISIBLE, guide.getVisibility());
        com.welreno.TapsKt.tap(guide);
        started(com.welreno.consultant.ConsultAssistantCenterActivity.class);
    }

    /**
     * The newer page's search key opens the combined results of the word: the consultants and, on
     * the confide tab, the listeners the backend finds for it; a listener opens its detail page.
     */
    @Test
    public void theSearchKeyOpensTheCombinedResultsOfTheWord() {
        MainActivity main = HomeTabTest.main();
        com.welreno.TapsKt.tap(main.findViewById(com.welreno.home.R.id.home_tv));
        HotSearchActivity page = open(HotSearchActivity.class);
        EditText search = page.findViewById(R.id.etSearch);
        search.setText("婚姻");
        RecyclerView words = page.findViewById(R.id.rv_search_words);
        for (int i = 0; i < 100 && named(words, R.id.tv_expert_name).isEmpty(); i++) {
            idle();
            layout(words);
        }
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = started(ComplexSearchResultActivity.class);
        // The backend's first suggestion for the word brings its related word along.
        assertEquals("婚姻", started.getStringExtra("lenovoword"));
        ActivityController<ComplexSearchResultActivity> shown = Robolectric.buildActivity(ComplexSearchResultActivity.class, started).setup();
        ComplexSearchResultActivity results = shown.get();
        ConsultantTabTest.listShows(results, "周远");

        // The community tab: the voices and questions holding the word; the tests tab: the tests holding it.
        ViewPager tabs = results.findViewById(R.id.complex_vp);
        tabs.setCurrentItem(1);
        View posts = ((com.welreno.consultant.adapter.ComplexFragmentAdapter) tabs.getAdapter()).getItem(1).requireView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains("婚后总是吵架怎么办？"); i++) {
            idle();
            layout(posts);
            texts = named(posts, 0);
        }
        assertTrue(texts.contains("婚姻里的小事也值得认真对待。"));
        // A question's row: its title, text and counts.
        assertTrue(texts.containsAll(Arrays.asList("婚后总是吵架怎么办？", "婚姻里一说话就吵起来。", "0 个回答 · 0 浏览")));
        assertFalse(texts.contains("今天跑了五公里。"));
        tabs.setCurrentItem(3);
        View tests = ((com.welreno.consultant.adapter.ComplexFragmentAdapter) tabs.getAdapter()).getItem(3).requireView();
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            idle();
            layout(tests);
            found = named(tests, R.id.tv_title);
        }
        assertEquals(Arrays.asList("婚姻满意度测试"), found);

        tabs.setCurrentItem(2);
        ViewGroup listeners = results.findViewById(com.obtenia.confide.R.id.ll_listeners);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 100 && names.size() != 2; i++) {
            idle();
            names = named(listeners, com.obtenia.confide.R.id.tv_name);
        }
        assertEquals(Arrays.asList("林木", "何安"), names);
        listeners.getChildAt(1).performClick();
        H5Params detail = (H5Params) started(NewH5Activity.class).getSerializableExtra(NewH5Activity.EXTRA_H5_PARAMS);
        assertEquals(AppConfig.Companion.getMH5_URL() + "confide/detail?id=33", detail.getUrl());
        // Closed, so that its tabs' registrations (EventBus) do not outlive the test.
        shown.pause().stop().destroy();
    }

    /** The intent of the [type] page the router started (it may post it); the pages the start opened before it are passed over. */
    static Intent started(Class<?> type) {
        for (int i = 0; i < 100; i++) {
            idle();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(next.getComponent().getClassName())) return next;
            }
        }
        throw new AssertionError(type.getName() + " was not started");
    }

    /** A category chosen on the eight-categories page (/consult/eightcategory, as the home grid's special cell opens it) opens the list page narrowed to it. */
    @Test
    public void aCategoryOfTheEightCategoriesPageOpensTheListNarrowedToIt() {
        MainActivity main = HomeTabTest.main();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/consult/eightcategory").navigation();
        ExpertEightCategoryActivity page = Robolectric.buildActivity(ExpertEightCategoryActivity.class, started(ExpertEightCategoryActivity.class)).setup().get();
        View category = null;
        for (int i = 0; i < 100 && category == null; i++) {
            idle();
            RecyclerView details = page.findViewById(R.id.category_detail);
            if (details == null) continue;
            details.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            details.layout(0, 0, 1080, 20000);
            category = clickable(details, "婚姻家庭");
        }
        category.performClick();
        android.content.Intent list = started(ExpertSearchActivity.class);
        assertEquals("401", list.getStringExtra("cateid3in"));
        assertEquals("婚姻家庭", list.getStringExtra("cateTitle"));
        ExpertSearchActivity listPage = Robolectric.buildActivity(ExpertSearchActivity.class, list).setup().get();
        ConsultantTabTest.listShows(listPage, "周远");
    }

    /** The eight-categories page's 重置 clears what is chosen and the page stays, its categories shown. */
    @Test
    public void theEightCategoriesPagesResetKeepsThePageWithItsCategories() {
        HomeTabTest.main();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/consult/eightcategory").navigation();
        ExpertEightCategoryActivity page = Robolectric.buildActivity(ExpertEightCategoryActivity.class, started(ExpertEightCategoryActivity.class)).setup().get();
        for (int i = 0; i < 100 && page.findViewById(R.id.btn_reset) == null; i++) idle();
        page.findViewById(R.id.btn_reset).performClick();
        idle();
        assertFalse(page.isFinishing());
        RecyclerView details = page.findViewById(R.id.category_detail);
        layout(details);
        assertTrue(named(details, 0).contains("婚姻家庭"));
    }

    /** A voice among what a typed word finds sends its post click when its text is tapped, not each time its row is drawn. */
    @Test
    public void aFoundVoiceCountsItsPostClickWhenItsTextIsTappedNotWhenItsRowIsDrawn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuestionItem voice = new QuestionItem();
        voice.setId("701");
        voice.setType(5);
        voice.setContent("婚姻里的小事也值得认真对待。");
        SearchComplexItem item = new SearchComplexItem();
        item.setViewType(4);
        item.setFlag(-2);
        item.setCommunity(voice);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        ShadowLog.clear();
        list.setAdapter(new SearchWordsComplexAdapter(new ArrayList<>(Arrays.asList(item)), "婚姻"));
        layout(list);
        // Drawn again, as when the list scrolls back to it.
        list.getAdapter().notifyItemChanged(0);
        layout(list);
        assertEquals(0, postClicks());

        list.getChildAt(0).findViewById(R.id.tv_expand).performClick();
        assertEquals(1, postClicks());
    }

    private static long postClicks() {
        return ShadowLog.getLogsForTag("Analytics").stream()
                .filter(log -> log.msg.startsWith("post_click ") && log.msg.contains("element=post")).count();
    }

    /** A list link with a category (ydl-user://consult/list, as a banner or a pushed link hands it on) opens the list page narrowed to it. */
    @Test
    public void aListLinkWithACategoryOpensTheListNarrowedToIt() {
        Router.router("ydl-user://consult/list?cateid3in=401");
        ExpertSearchActivity listPage = Robolectric.buildActivity(ExpertSearchActivity.class, started(ExpertSearchActivity.class)).setup().get();
        ConsultantTabTest.listShows(listPage, "周远");
    }

    /** The view in [root] showing [text] that answers a click (itself or the row holding it). */
    private static View clickable(View root, String text) {
        View shown = find(root, text);
        if (shown == null) return null;
        for (View v = shown; v != root; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null && found != shown) return found;
            }
        }
        return null;
    }

    /** The view in [root] showing [text]. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page the last click started, set up. */
    private static <T extends android.app.Activity> T open(Class<T> type) {
        Intent intent = started(type);
        T page = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return page;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 20000);
    }

    /** The texts of the views [id] (0: of every text view) under [root], in order. */
    private static List<String> named(View root, int id) {
        List<String> texts = new ArrayList<>();
        if ((id == 0 ? root instanceof TextView : root.getId() == id) && root.getVisibility() == View.VISIBLE) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(named(((ViewGroup) root).getChildAt(i), id));
        }
        return texts;
    }

    /** The texts of [group]'s rows or chips. */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView text = group.getChildAt(i) instanceof TextView ? (TextView) group.getChildAt(i)
                    : group.getChildAt(i).findViewById(R.id.tvHotSearch);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
}
