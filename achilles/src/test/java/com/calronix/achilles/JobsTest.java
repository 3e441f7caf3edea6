/*
 * Drives the app's user-facing flows end to end under Robolectric, with SiteServer loaded from a
 * JSON file before each test to answer the search traffic. The helpers chain: mainActivity walks
 * splash, guide and main; search builds on it and types into a tab's fragment; next pops the most
 * recent started intent and builds that activity. Because next consumes intents in order, each
 * screen must be built before the following click. Results arrive from other threads, so
 * assertions on them go through waitFor, which alternates real sleeps with main-looper time.
 */
package com.calronix.achilles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calronix.achilles.view.activity.GuideActivity;
import com.calronix.achilles.view.activity.MainActivity;
import com.calronix.achilles.view.activity.SplashActivity;
import com.calronix.comic_module.ComicChapterActivity;
import com.calronix.comic_module.ComicReadActivity;
import com.calronix.module_play.MagnetDetailActivity;
import com.calronix.module_play.MagnetPlayActivity;
import com.calronix.module_play.MoviePlayActivity;
import com.calronix.module_play.bean.MovieBean;
import com.calronix.module_search.ui.SearchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daihu.jiaolvceshi.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import admanager.AdManager;
import common.SearchType;
import result.SearchResult;
import standin.search.SiteServer;

/** Each job of program B from its start (splash, guide, main tabs), against the stand-in sites. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private static final String MAGNET = "magnet:?xt=urn:btih:3b245504cf5f11bbdbe1201cea6a6bf45aee1bc0";
    private static final String STREAM = "http://video.btpages.example/danao/index.m3u8";

    /**
     * Taken from RuntimeEnvironment in setUp; its shadow records started intents and granted
     * permissions for every test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        SiteServer.start("../stubs/data/search-sites.json");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startGoesFromTheSplashAdThroughTheGuideToTheMainTabs() {
        assertEquals("official", MyApplication.channel);
        MainActivity main = mainActivity();
        // The pager holds four pages, and the next steps check that the bottom bar and the pager
        // stay in step in both directions.
        assertEquals(4, main.viewPager.getAdapter().getCount());
        assertEquals(0, main.viewPager.getCurrentItem());
        main.bottomNav.setSelectedItemId(R.id.menu_bt);
        assertEquals(1, main.viewPager.getCurrentItem());
        // Moving the pager to page 3 must select menu_mine in the bottom bar, the reverse of the
        // change made just above.
        main.viewPager.setCurrentItem(3);
        assertEquals(R.id.menu_mine, main.bottomNav.getSelectedItemId());
    }

    @Test
    public void searchFromTheTabListsTheMagnetAndTheStreamOfATitle() {
        SearchActivity search = search(1, "大闹天宫");
        // Both URLs come back asynchronously, so this blocks until each is listed.
        waitFor(() -> urls(search).contains(MAGNET) && urls(search).contains(STREAM));
        assertFalse(urls(search).stream().anyMatch(u -> u.contains("9f1a4e2b")));
        // indexOf gives -1 when STREAM is missing, which click rejects through its position check.
        click(search.movieListAdapter, urls(search).indexOf(STREAM));
        // Pops the intent that the row click started, so its extras can be checked without
        // building the player.
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(MoviePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(STREAM, play.getStringExtra("url"));
        assertEquals("大闹天宫", play.getStringExtra("title"));
    }

    @Test
    public void aSecondSearchWhileTheFirstIsStillPagingListsOnlyItsOwnResultsOnce() {
        SearchActivity search = search(1, "小蝌蚪找妈妈");
        ((EditText) search.findViewById(R.id.et_search)).setText("大闹天宫");
        // Clicking starts the second keyword while the first is still paging.
        search.findViewById(R.id.btn_search).performClick();
        // Once the counter reads 61 and both URLs are present, a size of exactly 2 shows that
        // nothing from the first keyword stayed and nothing was listed twice.
        waitFor(() -> search.zaixianPageNum == 61 && urls(search).contains(MAGNET) && urls(search).contains(STREAM));
        assertEquals(2, urls(search).size());
    }

    @Test
    public void aPageFromTheBridgeMovesTheSearchOnOnTheMainThread() throws Exception {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("keyWord", "").putExtra("searchType", SearchType.sdBt);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Fetches the object the activity registered on its WebView under "java_obj", the same one
        // page scripts call.
        SearchActivity.InJavaScriptLocalObj bridge = (SearchActivity.InJavaScriptLocalObj) shadowOf((WebView) search.findViewById(R.id.web_view)).getJavascriptInterface("java_obj");
        // Calls the bridge from a worker thread, as a page callback would.
        Thread page = new Thread(() -> bridge.getSource("磁力_0", "<html></html>"));
        page.start();
        page.join();
        // After join the counter is still 1, so the bridge only posted its work instead of
        // applying it on the calling thread.
        assertEquals(1, search.ciliPageNum);
        shadowOf(Looper.getMainLooper()).idle();
        // Running the main looper applies the posted update, moving the counter to 11.
        assertEquals(11, search.ciliPageNum);
    }

    @Test
    public void aMagnetListsItsVideoFilesAndPlaysOneWhileItDownloads() {
        MagnetDetailActivity detail = magnetDetail();
        // The row for position 0 must exist, so row() lays the list out first.
        assertEquals("1.5 M", ((TextView) row(detail.mRlvList, 0).findViewById(R.id.tv_size)).getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click((BaseQuickAdapter<?, ?>) detail.mRlvList.getAdapter(), 0);
        MagnetPlayActivity play = next(MagnetPlayActivity.class);
        StandardGSYVideoPlayer player = play.findViewById(R.id.video_player);
        // Playback must start before the download finishes; the file length is checked only
        // afterwards.
        waitFor(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        File file = new File(play.getExternalCacheDir(), "torrent_cache/大闹天宫.1961.mp4");
        // 1572864 is 1.5 × 1024 × 1024 bytes, the same size row 0 shows as "1.5 M", so the whole
        // file was written to the cache.
        waitFor(() -> file.length() == 1572864);
        assertEquals("大闹天宫.1961.mp4", player.getTitleTextView().getText().toString());
    }

    @Test
    public void aComicFromTheTabOpensAtItsChaptersAndPages() {
        SearchActivity search = search(0, "星辰物语");
        waitFor(() -> !search.movieListAdapter.getData().isEmpty());
        SearchResult comic = search.movieListAdapter.getData().get(0);
        assertEquals("星辰物语", comic.title);
        click(search.movieListAdapter, 0);
        ComicChapterActivity chapters = next(ComicChapterActivity.class);
        assertEquals(26, chapters.adapter.getItemCount());
        // Position 1 is the second chapter, which the action-bar title and the first page's image
        // path for chapter 2, page 1 both confirm.
        click(chapters.adapter, 1);
        ComicReadActivity read = next(ComicReadActivity.class);
        waitFor(() -> read.adapter.getData().size() == 3);
        assertEquals("http://img.rimanb.com/xingchen/2/1.png", read.adapter.getData().get(0));
        assertEquals("第2话", read.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aChapterOfTenPagesOrMoreShowsThemInTheirOrder() {
        SearchActivity search = search(0, "月影传说");
        waitFor(() -> !search.movieListAdapter.getData().isEmpty());
        click(search.movieListAdapter, 0);
        click(next(ComicChapterActivity.class).adapter, 0);
        ComicReadActivity read = next(ComicReadActivity.class);
        // Twelve pages test ordering: sorted as text, 1..12 would run 1, 10, 11, 12, 2, putting
        // page 10 at index 1 instead of page 2.
        waitFor(() -> read.adapter.getData().size() == 12);
        assertEquals("http://img.rimanb.com/yueying/1/2.png", read.adapter.getData().get(1));
    }

    @Test
    public void aSecondComicOfAnAlreadyFoundSiteIsFoundFromTheTab() {
        SearchActivity first = search(0, "星辰物语");
        waitFor(() -> !first.movieListAdapter.getData().isEmpty());
        // A second full start-up and search in the same test; the second comic must still be found
        // once the first search has already reached its site.
        SearchActivity second = search(0, "月影传说");
        waitFor(() -> !second.movieListAdapter.getData().isEmpty());
        assertEquals("月影传说", second.movieListAdapter.getData().get(0).title);
    }

    @Test
    public void aSecondComicSearchedFromTheKeyboardTakesThePlaceOfTheFirst() {
        SearchActivity search = search(0, "星辰物语");
        waitFor(() -> !search.movieListAdapter.getData().isEmpty());
        EditText words = search.findViewById(R.id.et_search);
        words.setText("月影传说");
        // Triggers the keyboard's search action rather than the button.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly one item, carrying the new title, shows that the new result replaced the old
        // list instead of being added to it.
        waitFor(() -> search.movieListAdapter.getData().size() == 1 && "月影传说".equals(search.movieListAdapter.getData().get(0).title));
    }

    @Test
    public void aMagnetThePeerDoesNotHaveEndsInItsErrorMessage() {
        MovieBean movie = new MovieBean();
        movie.detailUrl = "magnet:?xt=urn:btih:0000000000000000000000000000000000000000";
        // A MovieBean with only detailUrl set opens the detail screen directly, skipping search.
        Intent intent = new Intent(app, MagnetDetailActivity.class).putExtra("movieBean", movie);
        MagnetDetailActivity detail = Robolectric.buildActivity(MagnetDetailActivity.class, intent).setup().get();
        View decor = detail.getWindow().getDecorView();
        // The snackbar's text view appears in the decor view once the failure is reported.
        waitFor(() -> decor.findViewById(R.id.snackbar_text) != null);
        assertEquals("资源不存在 (404)", ((TextView) decor.findViewById(R.id.snackbar_text)).getText().toString());
        // On failure the list never receives an adapter.
        assertNull(detail.mRlvList.getAdapter());
    }

    @Test
    public void theGuideOnlyHintsAtVipUntilTheAdTrialIsRewarded() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.secondBtn).performClick();
        // Idles the looper so the toast is shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("只有点击广告并安装试玩2分钟，可获得VIP权限，享受特权", ShadowToast.getTextOfLatestToast());
        // Before the reward, the click must start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        try {
            AdManager.getInstance().setTrialRewarded(true);
            guide.findViewById(R.id.secondBtn).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Clears the flag even if an assertion above fails, so later tests do not start with
            // it set.
            AdManager.getInstance().setTrialRewarded(false);
        }
    }

    private MainActivity mainActivity() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs what the splash posted to the main looper, after which the guide must be the next
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
        GuideActivity guide = next(GuideActivity.class);
        guide.findViewById(R.id.firstBtn).performClick();
        return next(MainActivity.class);
    }

    private SearchActivity search(int tab, String words) {
        MainActivity main = mainActivity();
        main.viewPager.setCurrentItem(tab);
        // Idling after the page change lets the fragment create its view before getView is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 leads to comic searches and tab 1 to magnet and stream searches, as the tests use
        // them.
        View page = ((Fragment) main.fragments.get(tab)).getView();
        ((EditText) page.findViewById(R.id.et_keyword)).setText(words);
        page.findViewById(R.id.btn_search).performClick();
        return next(SearchActivity.class);
    }

    private MagnetDetailActivity magnetDetail() {
        SearchActivity search = search(1, "大闹天宫");
        waitFor(() -> urls(search).contains(MAGNET));
        click(search.movieListAdapter, urls(search).indexOf(MAGNET));
        MagnetDetailActivity detail = next(MagnetDetailActivity.class);
        waitFor(() -> detail.mRlvList.getAdapter() != null);
        // The magnet resolves to two files; the second row's title is checked here, and the first
        // row's size is checked by the caller.
        assertEquals(2, detail.mRlvList.getAdapter().getItemCount());
        assertEquals("大闹天宫.花絮.mkv", ((TextView) row(detail.mRlvList, 1).findViewById(R.id.tv_title)).getText().toString());
        return detail;
    }

    private static List<String> urls(SearchActivity search) {
        // Keeps adapter order, so an indexOf on this list is a valid adapter position.
        return search.movieListAdapter.getData().stream().map(r -> r.url).collect(Collectors.toList());
    }

    private static void click(BaseQuickAdapter<?, ?> adapter, int position) {
        assertTrue(position >= 0);
        // Calls the adapter's listener directly with a null view, so the listener must not depend
        // on the clicked view.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric does not lay out views by itself; without this fixed 720×1280 pass,
        // findViewByPosition finds no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Returns null for a position that was not laid out within the measured height.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private <T extends Activity> T next(Class<T> cls) {
        // Consumes the intent, so a second call sees the next one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps its extras, such as the url and title the
        // activities read.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the condition: up to 40 s of the looper's clock, and 20 s of real time for the pages (a busy machine). */
    private static void waitFor(BooleanSupplier condition) {
        // Each pass sleeps for real so background threads can deliver, then advances the looper so
        // their posted callbacks run; the loop stops as soon as the condition holds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a timeout shows up as an assertion failure.
        assertTrue(condition.getAsBoolean());
    }
}
