/*
 * Robolectric tests of the advert page opened with an empty GlobalInfo. Left alone, its countdown
 * ends by starting the main screen and finishing; clicked, the page does both at once. The open
 * helper builds the page and waits until the countdown text appears, and the countdown test then
 * polls for the next started activity.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.obtenia.vestframework.activity.AdvertActivity;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.ydlcommon.bean.GlobalInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full-screen advert (opened by nothing in the program): a two-second countdown, then the main screen; or skipped. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCountdownEndsOnTheMainScreen() throws Exception {
        AdvertActivity page = open();
        TextView count = page.findViewById(R.id.tv_adver_num);
        assertEquals("2", count.getText().toString());
        Intent next = null;
        // Polls up to 40 times at 100 ms, about 4 s, sleeping in real time and idling the looper
        // so the two-second countdown can run out.
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void skippingGoesStraightToTheMainScreen() {
        AdvertActivity page = open();
        page.findViewById(R.id.ll_adv).performClick();
        // The skip starts the main screen synchronously, so no waiting is needed.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    private AdvertActivity open() {
        GlobalInfo info = new GlobalInfo();
        info.info = new GlobalInfo.GlobalData();
        // An empty GlobalData in the info extra is enough for the page to start.
        AdvertActivity page = Robolectric.buildActivity(AdvertActivity.class, new Intent(app, AdvertActivity.class).putExtra("info", info)).setup().get();
        // Waits up to 20 rounds of 50 ms for the countdown text to be filled; an interrupt just
        // stops the waiting.
        for (int i = 0; i < 20 && ((TextView) page.findViewById(R.id.tv_adver_num)).length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        return page;
    }
}
