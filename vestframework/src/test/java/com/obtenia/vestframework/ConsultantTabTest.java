/*
 * Checks the consultant tab and list page against a VestServer started from vest-consultant.json,
 * which computes each list from the request it is sent. Tests reach the tab through
 * consultantTab() or HomeTabTest.main(). They open its panels as popup windows or dialogs and pick
 * entries by their shown text with find(). They read the outcome with listShows(), which polls the
 * list until it holds the expected names. setUp and tearDown clear the cached SearchApi so each
 * test's requests reach its own server.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.obtenia.vestframework.activity.MainActivity;
import com.welreno.consultant.ConsultAssistantCenterActivity;
import com.welreno.consultant.ExpertSearchActivity;
import com.welreno.consultant.dialog.ConsultAssistantDialog;
import com.welreno.consultant.R;
import com.obtenia.vestframework.base.AppDataHolder;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.welreno.TapsKt;
import com.welreno.consultant.model.SearchApi;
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
import org.robolectric.shadows.ShadowDialog;
import standin.vest.VestServer;

/**
 * The main screen's consultant tab lists the backend's consultants; its category, region and order
 * panels and the list page's keyword narrow and order them as the backend computes from what it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultantTabTest {
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-consultant.json");
        AppDataHolder.INSTANCE.load();
        // The consultant requests' Retrofit is kept for the process; the server of an earlier test is gone.
        SearchApi.Companion.setInstance(null);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared again after stopping, so nothing later reuses an instance bound to the stopped
        // server.
        SearchApi.Companion.setInstance(null);
        AppDataHolder.INSTANCE.load();
    }

    @Test
    public void theTabListsTheConsultantsAndACategoryNarrowsThem() {
        MainActivity main = consultantTab();
        listShows(main, "林晓", "周远", "陈静", "王立", "赵敏");

        main.findViewById(R.id.tvSubject).performClick();
        // The panel is a popup window that shows only after the main looper runs the click's work.
        idle();
        View panel = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((CheckBox) find(panel, "焦虑")).setChecked(true);
        // Checking the box alone changes nothing; 确定 sends the chosen category.
        find(panel, "确定").performClick();
        listShows(main, "陈静");
    }

    @Test
    public void aCityNarrowsTheListAndAnOrderSortsIt() {
        MainActivity main = consultantTab();
        listShows(main, "林晓", "周远", "陈静", "王立", "赵敏");

        main.findViewById(R.id.tvArea).performClick();
        idle();
        // No location permission: the prompt is declined and the regions open without a located city.
        ShadowDialog.getLatestDialog().findViewById(com.obtenia.ydlcommon.R.id.platform_dialog_negative).performClick();
        idle();
        View regions = shadowOf(app()).getLatestPopupWindow().getContentView();
        // The province first, then its city in the list that opens.
        find(regions, "上海").performClick();
        find(regions, "上海市").performClick();
        listShows(main, "周远", "赵敏");

        main.findViewById(R.id.tvSort).performClick();
        idle();
        find(shadowOf(app()).getLatestPopupWindow().getContentView(), "价格从低到高").performClick();
        // The price order reverses the two rows left by the city filter.
        listShows(main, "赵敏", "周远");
    }

    /** The floating assistant comes back when a panel closes, and a tap on it opens the assistant's page. */
    @Test
    public void theAssistantShowsWhenAPanelClosesAndOpensTheAssistant() {
        MainActivity main = consultantTab();
        listShows(main, "林晓", "周远", "陈静", "王立", "赵敏");
        main.findViewById(R.id.tvSubject).performClick();
        idle();
        // Closing the panel is what brings the assistant dialog back.
        shadowOf(app()).getLatestPopupWindow().dismiss();
        idle();
        Dialog assistant = ShadowDialog.getLatestDialog();
        assertTrue(assistant instanceof ConsultAssistantDialog && assistant.isShowing());
        assistant.findViewById(R.id.iv_consultant_assistant).performClick();
        assertEquals(ConsultAssistantCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap on a consultant's row opens the consultant's page, its link. */
    @Test
    public void aConsultantsRowOpensTheConsultantsPage() {
        MainActivity main = HomeTabTest.main();
        RecyclerView rows = main.findViewById(R.id.rvExperts);
        // The list shows its store card and its consultants at the start and again when the tab
        // shows, each answer resetting the rows (a tap meanwhile finds no row): the tap waits for
        // the first two, then for the tab's two.
        TapsKt.waitUntil(() -> rows.getChildCount() > 1 && rows.getChildAt(0).findViewById(R.id.tvName) == null
                && rows.getChildAt(1).findViewById(R.id.tvName) != null);
        // A one-element array, so the observer can change the count the lambdas read.
        int[] shown = new int[1];
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only full-change notices are counted; each answer that resets the rows adds one.
            @Override public void onChanged() { shown[0]++; }
        });
        ((ViewPager) main.findViewById(com.obtenia.vestframework.R.id.viewPager)).setCurrentItem(1);
        // Two resets after the tab switch, then 林晓 on row 1, before the tap.
        TapsKt.waitUntil(() -> shown[0] == 2 && rows.getChildCount() > 1
                && "林晓".contentEquals(((TextView) rows.getChildAt(1).findViewById(R.id.tvName)).getText()));
        shadowOf(app()).clearNextStartedActivities();
        TapsKt.tap(rows.getChildAt(1));
        // An array again, so the lambda can keep the intent; getNextStartedActivity removes it
        // from the queue, so it must be kept the first time it is non-null.
        Intent[] page = new Intent[1];
        TapsKt.waitUntil(() -> (page[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(NewH5Activity.class.getName(), page[0].getComponent().getClassName());
        String url = ((H5Params) page[0].getSerializableExtra(NewH5Activity.EXTRA_H5_PARAMS)).getUrl();
        // The url is the assertion message, so a failure shows the link actually opened.
        assertTrue(url, url.endsWith("/experts/2001"));
    }

    /** The list page searches the keyword it is started with (as the hot-search page starts it). */
    @Test
    public void theListPageNarrowsTheListToTheKeyword() {
        MainActivity main = HomeTabTest.main();
        // This only records the intent on main's shadow; buildActivity creates the page from it.
        ExpertSearchActivity.Companion.start(main, "婚姻", "14", "", false, "", "");
        ExpertSearchActivity page = Robolectric.buildActivity(ExpertSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        listShows(page, "周远");
    }

    private static MainActivity consultantTab() {
        MainActivity main = HomeTabTest.main();
        ViewPager pager = main.findViewById(com.obtenia.vestframework.R.id.viewPager);
        // Page 1 of the pager is the consultant tab.
        pager.setCurrentItem(1);
        // Idling lets the tab's first requests and answers run before the caller reads the list.
        idle();
        return main;
    }

    /** The list shows the consultants [expected], in that order, once the answers it waits for have come. */
    static void listShows(android.app.Activity main, String... expected) {
        List<String> names = new ArrayList<>();
        // Up to 300 rounds. Each idles the main looper for 1 s of Robolectric time and sleeps 10
        // ms of real time so background answers can land. It stops as soon as the names match.
        for (int i = 0; i < 300 && !names.equals(Arrays.asList(expected)); i++) {
            idle();
            RecyclerView list = main.findViewById(R.id.rvExperts);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            // 20000 high so every row is placed and counted.
            list.layout(0, 0, 1080, 20000);
            names.clear();
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView name = list.getChildAt(c).findViewById(R.id.tvName);
                // Rows without tvName, such as the store card, are skipped.
                if (name != null) names.add(name.getText().toString());
            }
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // After 300 rounds without a match, this fails showing the last names read.
        assertEquals(Arrays.asList(expected), names);
    }

    /** The view in [root] showing [text]. */
    private static View find(View root, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            // Depth first in child order: the first match wins, and null comes back if nothing
            // matches.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next second of Robolectric's clock, advancing
        // it by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
