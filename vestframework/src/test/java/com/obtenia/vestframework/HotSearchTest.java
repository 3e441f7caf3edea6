package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.base.AppDataHolder;
import com.welreno.consultant.ExpertSearchActivity;
import com.welreno.consultant.HotSearchActivityOld;
import com.welreno.consultant.R;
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
import standin.vest.VestServer;

/**
 * The hot-search page shows the backend's hot words, suggests words for what is typed as the backend
 * finds them, and a chosen word opens the consultant list and is kept in the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSearchTest {
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-consultant.json");
        AppDataHolder.INSTANCE.load();
        SearchApi.Companion.setInstance(null);
    }

    @After
    public void tearDown() {
        server.stop();
        SearchApi.Companion.setInstance(null);
        AppDataHolder.INSTANCE.load();
    }

    @Test
    public void typedWordsAreSuggestedAndAChosenOneOpensTheListAndStaysInTheHistory() {
        MainActivity main = HomeTabTest.main();
        HotSearchActivityOld page = open(main);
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
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(ExpertSearchActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("婚姻家庭", list.getStringExtra("keyword"));

        assertEquals(Arrays.asList("婚姻家庭"), texts(open(main).findViewById(R.id.fl_search_history)));
    }

    private static HotSearchActivityOld open(MainActivity main) {
        HotSearchActivityOld page = Robolectric.buildActivity(HotSearchActivityOld.class,
                new Intent(main, HotSearchActivityOld.class)).setup().get();
        for (int i = 0; i < 50; i++) {
            idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return page;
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
