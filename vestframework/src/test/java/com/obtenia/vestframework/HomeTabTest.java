/*
 * Runs the app from its launcher through consent and guide to the main screen against a local
 * VestServer, then checks the home tab. The checks cover the section views and their order, taps
 * on consultant cards, articles, the voice share button, the activity entry and the banner tiles,
 * a rebinding of the voice section, and a header without listen categories. main() replays each
 * activity start by hand, and sections() waits for six sections and lays the list out tall enough
 * to create them all. The router's context, the home API, the app data, the signed-in user and
 * HomeConfig's order all outlive a test, so setUp and tearDown reset each of them.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.obtenia.vestframework.activity.GuideActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.activity.SplashActivity;
import com.obtenia.vestframework.view.VestTabLayout;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.google.android.material.tabs.TabLayout;
import com.welreno.TapsKt;
import com.welreno.dynamic.ai.AiModelActivity;
import com.welreno.dynamic.dialog.ShareDialog;
import com.welreno.home.ui.view.HomeArticleView;
import com.welreno.home.ui.view.HomeAssuageGriefView;
import com.welreno.home.ui.view.HomeConsultView;
import com.welreno.home.ui.view.HomeIntelligentView;
import com.welreno.home.ui.view.HomePagerBannerView;
import com.welreno.home.ui.view.HomeVoiceItemView;
import com.welreno.user.UserManager;
import com.welreno.user.api.bean.UserResponse;
import com.welreno.user.ui.login.SecretActivity;
import com.welreno.home.http.HomeBaseHttp;
import community.Voice;
import config.HomeConfig;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import standin.vest.VestServer;

/** The main screen's home tab shows the home sections of the app data in the backend's order. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private VestServer server;
    /**
     * The process-wide order as it was before the test, put back in tearDown; tests that reload
     * the data can change it.
     */
    private HomeConfig.HomeOrderFields before;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-home-start.json");
        before = HomeConfig.Companion.getOrder();
        AppDataHolder.INSTANCE.load();
        // The router is set up once a process, with the application of the first test: it opens pages through this test's.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, hence the null target.
        context.set(null, RuntimeEnvironment.getApplication());
        // The home requests' Retrofit is kept for the process; the server of an earlier test is gone.
        java.lang.reflect.Field api = HomeBaseHttp.class.getDeclaredField("homeApi");
        api.setAccessible(true);
        api.set(HomeBaseHttp.Companion.getInstance(), null);
    }

    @After
    public void tearDown() {
        // Clears the user that aVoiceCardIsShared signs in.
        UserManager.setUserResponse(null);
        HomeConfig.Companion.setOrder(before);
        server.stop();
        // The app data is held for the process: drop this test's data for the tests after it.
        AppDataHolder.INSTANCE.load();
    }

    @Test
    public void theHomeTabShowsTheSectionsInTheServersOrder() {
        MainActivity main = main();

        RecyclerView list = sections(main);
        // Rows 0 to 2 follow the order in the data file: banner, then the radio section, then the
        // articles.
        assertTrue(list.getChildAt(0) instanceof HomePagerBannerView);
        assertTrue(list.getChildAt(1) instanceof HomeIntelligentView);
        assertTrue(list.getChildAt(2) instanceof HomeArticleView);
        assertEquals("心灵电台", title(list.getChildAt(1)));
        assertEquals("精选文章", title(list.getChildAt(2)));
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The main screen starts on page 0, the home tab.
        assertEquals(0, pager.getCurrentItem());
    }

    /** A consultant's card of the home's consultant section (本周咨询师) opens the consultant's page, its link. */
    @Test
    public void aConsultantCardOpensTheConsultantsPage() {
        HomeConsultView consultants = (HomeConsultView) sections(main()).getChildAt(3);
        ((ViewGroup) consultants.findViewById(com.welreno.home.R.id.ll_content)).getChildAt(1).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewH5Activity.class.getName(), page.getComponent().getClassName());
        // This route carries its link in an H5Params extra, while the article route below carries
        // a JSON router parameter.
        String url = ((H5Params) page.getSerializableExtra(NewH5Activity.EXTRA_H5_PARAMS)).getUrl();
        assertTrue(url, url.endsWith("/experts/102"));
    }

    /** An article of 精选文章 opens its page, its listAllUrl, as an H5 page. */
    @Test
    public void anArticleOpensItsPage() throws Exception {
        MainActivity main = main();
        RecyclerView list = sections(main);
        // The new layout request and the scroll take effect when idle() runs the main looper,
        // bringing row 2 on screen so its views can be found.
        list.requestLayout();
        list.scrollToPosition(2);
        idle();
        TextView article = main.findViewById(com.welreno.home.R.id.homeModuleArticleItemViewTitle);
        assertEquals("如何与焦虑相处", article.getText().toString());
        TapsKt.scrollTo(article);
        MessageTabTest.resetClickGuard();
        // Clearing the queue lets the wait below take the first intent the tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TapsKt.tap(article);
        // A one-element array lets the lambda store the intent it takes off the queue for the
        // checks that follow.
        Intent[] page = new Intent[1];
        TapsKt.waitUntil(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(NewH5Activity.class.getName(), page[0].getComponent().getClassName());
        String url = new org.json.JSONObject(page[0].getStringExtra(NewH5Activity.EXTRA_ROUTER_PARAM)).getString("url");
        assertTrue(url, url.endsWith("/articles/1"));
    }

    /** A tab of the consultant section (its category) lists that category's consultants. */
    @Test
    public void aConsultantTabListsItsCategorysConsultants() {
        RecyclerView list = sections(main());
        list.requestLayout();
        list.scrollToPosition(3);
        idle();
        TabLayout tabs = consultants(list).findViewById(com.welreno.home.R.id.tab_layout);
        assertEquals("林老师", ((TextView) consultants(list).findViewById(com.welreno.home.R.id.tvName)).getText().toString());
        // Child 0 of the TabLayout holds the tab views; its child 1 is the second tab.
        TapsKt.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        String first = "";
        // Each round advances the looper clock by 1 s and sleeps 50 ms, and ends early once the
        // first card reads 王老师. The section is looked up again each round because the list may
        // rebind its rows.
        for (int i = 0; i < 300 && !first.equals("王老师"); i++) {
            idle();
            ViewGroup cards = consultants(list).findViewById(com.welreno.home.R.id.ll_content);
            first = ((TextView) cards.getChildAt(0).findViewById(com.welreno.home.R.id.tvName)).getText().toString();
            // Up to 15 s of real time for the server's answer (a busy machine).
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertEquals("王老师", first);
    }

    /** A voice card's 分享, signed in, opens the more-menu of another user's voice. */
    @Test
    public void aVoiceCardIsShared() {
        MainActivity main = main();
        // A signed-in user with a uid and token is set after the main screen is built but before
        // the share tap.
        UserResponse user = new UserResponse();
        user.setUid("1001");
        user.setAccessToken("token-1001");
        user.setUserInfo(new UserResponse.UserInfo2());
        UserManager.setUserResponse(user);
        RecyclerView list = sections(main);
        list.requestLayout();
        list.scrollToPosition(4);
        idle();
        View share = main.findViewById(com.welreno.home.R.id.tv_share);
        TapsKt.scrollTo(share);
        // A finger's scroll further up, off the floating service button.
        list.scrollBy(0, 200);
        idle();
        TapsKt.tap(share);
        // The dialog is found by its fragment tag, share; the cast fails if that tag belongs to
        // another fragment type.
        ShareDialog dialog = (ShareDialog) main.getSupportFragmentManager().findFragmentByTag("share");
        assertTrue(dialog.requireView().findViewById(com.welreno.dynamic.R.id.ll_report).isShown());
    }

    /** The voice section bound again with other voices, as a refresh binds it, shows those voices alone, under its title. */
    @Test
    public void aRefreshedVoiceSectionShowsJustItsVoices() {
        RecyclerView list = sections(main());
        // The last voice section in the list is kept; if none is shown, section stays null and the
        // bindVoices call throws.
        HomeAssuageGriefView section = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof HomeAssuageGriefView) section = (HomeAssuageGriefView) list.getChildAt(i);
        }
        Voice first = new Voice();
        first.setContent("今天出门散步了。");
        Voice second = new Voice();
        second.setContent("睡前听了一会儿音乐。");
        // Binding an empty list first and then two voices shows whether rows from an earlier bind
        // remain. The count must be exactly 2, and child 0, under which the rows sit, must stay
        // visible.
        section.bindVoices(4, new java.util.ArrayList<>());
        section.bindVoices(4, new java.util.ArrayList<>(java.util.List.of(first, second)));
        int rows = 0;
        for (int i = 0; i < section.getChildCount(); i++) {
            if (section.getChildAt(i) instanceof HomeVoiceItemView) rows++;
        }
        assertEquals(2, rows);
        assertEquals(View.VISIBLE, section.getChildAt(0).getVisibility());
    }

    /** The home header's activity entry shows the backend's image; its ai/home link opens the AI models page. */
    @Test
    public void theActivityEntryOpensTheAiModelsPage() {
        MainActivity main = main();
        View entry = main.findViewById(com.welreno.home.R.id.img_ad);
        // Waits for the entry to be shown, since the backend's image arrives asynchronously. There
        // are at most 300 rounds of 1 s of looper time plus a 10 ms sleep.
        for (int i = 0; i < 300 && !entry.isShown(); i++) {
            idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        TapsKt.tap(entry);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AiModelActivity.class.getName(), page.getComponent().getClassName());
    }

    /** 心理课堂 on the shipped home opens what the course-home link opens: the main screen on its 咨询 tab. */
    @Test
    public void thePsychClassroomTileOpensTheCourseHome() throws Exception {
        // This test runs on the shipped stub data instead, and the app data is reloaded from the
        // new server.
        server.stop();
        server = VestServer.start("../stubs/data/vest.json");
        AppDataHolder.INSTANCE.load();
        MainActivity main = main();
        TapsKt.waitUntil(() -> main.findViewById(com.welreno.home.R.id.homeModuleButtonBannerThird) != null);
        TapsKt.tap(main.findViewById(com.welreno.home.R.id.homeModuleButtonBannerThird));
        Intent[] course = new Intent[1];
        TapsKt.waitUntil(() -> (course[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), course[0].getComponent().getClassName());
        // The started intent is built into a second MainActivity, whose pager must settle on page
        // 2 for the tap to count.
        ViewPager tabs = Robolectric.buildActivity(MainActivity.class, course[0]).setup().get().findViewById(R.id.viewPager);
        TapsKt.waitUntil(() -> tabs.getAdapter() != null && tabs.getCurrentItem() == 2);
    }

    /** The home's 心理咨询 tile (the shipped data's home) opens the 咨询 tab, which asks for its list in the tile's category; 全部分类 after it asks for the whole list. */
    @Test
    public void thePsychConsultTileOpensTheConsultTab() throws Exception {
        server.stop();
        server = VestServer.start("../stubs/data/vest.json");
        AppDataHolder.INSTANCE.load();
        // The search API's instance is cleared, as the home API is, so its requests reach this
        // server.
        com.welreno.consultant.model.SearchApi.Companion.setInstance(null);
        MainActivity main = main();
        TapsKt.waitUntil(() -> main.findViewById(com.welreno.home.R.id.homeModuleButtonBannerFirst) != null);
        MessageTabTest.resetClickGuard();
        TapsKt.tap(main.findViewById(com.welreno.home.R.id.homeModuleButtonBannerFirst));
        // The 心理咨询 tile's search filters on tag id 11, matched in the request body.
        TapsKt.waitUntil(() -> server.received().stream().anyMatch(r -> r.contains("smart-rank/v1/search") && r.contains("\"tags.tag_id\":{\"in\":[\"11\"]}")));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());

        // The first tab returns to the home page; a scroll offset of 0 means the pager has settled
        // there.
        TapsKt.tap(((ViewGroup) ((VestTabLayout) main.findViewById(R.id.commontablayout)).getChildAt(0)).getChildAt(0));
        TapsKt.waitUntil(() -> main.findViewById(R.id.viewPager).getScrollX() == 0);
        java.util.ArrayList<View> all = new java.util.ArrayList<>();
        main.findViewById(com.welreno.home.R.id.home_module_fragment_recycler).findViewsWithText(all, "全部分类", View.FIND_VIEWS_WITH_TEXT);
        // Only requests after this count are looked at. Among them, a search without a tags.tag_id
        // filter is the unfiltered list 全部分类 asks for.
        int asked = server.received().size();
        MessageTabTest.resetClickGuard();
        TapsKt.tap(all.get(0));
        TapsKt.waitUntil(() -> server.received().stream().skip(asked).anyMatch(r -> r.contains("smart-rank/v1/search") && !r.contains("tags.tag_id")));
    }

    /** A home whose header names no listen categories shows its sections, with no crash. */
    @Test
    public void aHeaderWithoutListenCategoriesShowsTheHome() throws Exception {
        server.stop();
        java.io.File data = java.io.File.createTempFile("vest-home", ".json");
        // The listen categories are removed from a temporary copy of the data. If the text does
        // not match exactly, replace changes nothing and the test runs on the full data.
        java.nio.file.Files.writeString(data.toPath(), java.nio.file.Files.readString(java.nio.file.Paths.get("src/test/resources/vest-home-start.json"))
                .replace("\"listenCategoryDate\": [{\"id\": 1, \"name\": \"情感\"}, {\"id\": 2, \"name\": \"家庭\"}],", ""));
        server = VestServer.start(data.getPath());
        AppDataHolder.INSTANCE.load();
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // RxJava errors with nowhere to go are collected instead of being thrown. The finally
        // block puts the default handler back for later tests.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            assertTrue(sections(main()).getChildAt(0) instanceof HomePagerBannerView);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
        // Compared as a string, so a failure prints every collected error.
        assertEquals("[]", crashes.toString());
    }

    private static HomeConsultView consultants(RecyclerView list) {
        // The section is found by type rather than by position, since scrolling and rebinding can
        // change which children exist.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof HomeConsultView) return (HomeConsultView) list.getChildAt(i);
        }
        throw new AssertionError("no consultant section shown");
    }

    /** The home tab's list once it holds the data's six sections, laid out. */
    private static RecyclerView sections(MainActivity main) {
        RecyclerView list = null;
        // Up to 300 rounds, each running 1 s of looper time and sleeping 10 ms. If the list never
        // appears, list stays null and the check below throws.
        for (int i = 0; i < 300; i++) {
            idle();
            list = main.findViewById(com.welreno.home.R.id.home_module_fragment_recycler);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 6) break;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertEquals(6, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // A 20000-pixel height is tall enough for all six rows to become children, so later
        // lookups by child index find them.
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** From the launcher through consent and guide to the main screen, as the app starts. */
    static MainActivity main() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash screen asks the consent screen for a result. After the agree click, the
        // consent screen's result code is handed back to the splash, which then starts the guide.
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        SecretActivity secret = Robolectric.buildActivity(SecretActivity.class, asked.intent).setup().get();
        secret.findViewById(com.welreno.user.R.id.user_secret_agree).performClick();
        shadowOf(splash).receiveResult(asked.intent, shadowOf(secret).getResultCode(), null);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager guidePages = guide.findViewById(R.id.guideViewPager);
        // The guide is moved to its last page before its next button is clicked; the main screen's
        // intent is taken after that click.
        guidePages.setCurrentItem(guidePages.getAdapter().getCount() - 1);
        idle();
        guide.findViewById(R.id.rcb_next).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    private static String title(android.view.View row) {
        return ((TextView) row.findViewById(com.welreno.home.R.id.homeModuleCommonTitleViewTitle)).getText().toString();
    }

    private static void idle() {
        // Advances the looper clock by 1 s while running tasks, so work posted with a delay of up
        // to a second also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
