/*
 * Guide screen shown after the splash: it logs an "adsteer" page event and shows an ad at
 * GuideConfig.POSITION. Both buttons are handed to click listeners that receive this activity.
 * CountdownHandler repeats a toast every two seconds once a message with what == 2 is posted to
 * the handler field. It counts with a static counter shared by all instances.
 */
package com.calronix.achilles.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calronix.achilles.MyApplication;
import com.daihu.jiaolvceshi.R;

import stats.StatsManager;
import admanager.AdManager;
import listeners.GuideConfig;
import listeners.GuideFirstClickListener;
import listeners.GuideSecondClickListener;

import java.lang.ref.WeakReference;

public class GuideActivity extends AppCompatActivity {


    /**
     * Static, so the count survives across activity instances until the handler resets it after
     * the last toast.
     */
    public static int toastCount = 0;

    public Button secondButton;

    public int retryCount = 0;

    /**
     * Static reference reassigned by each new instance in onCreate, so it always points at the
     * latest guide screen's button.
     */
    public static Button firstButton;

    public CountdownHandler handler = new CountdownHandler(this);

    public String pageTag = "";


    // 静态 handler
    public static final class CountdownHandler extends Handler {

        /**
         * Weak reference so that delayed messages still queued do not keep the activity alive.
         */
        public final WeakReference<Activity> activityRef;

        public CountdownHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            Activity activity = (GuideActivity) activityRef.get();

            if (msg.what == 2) {
                // Trace: the count starts at 0, and each toast increments it, so toasts show at
                // counts 0 through 5. That makes six toasts two seconds apart. At 6 the count
                // resets and pending what == 2 messages are removed.
                if (toastCount > 5) {
                    toastCount = 0;
                    removeMessages(2);
                } else {
                    Toast.makeText(activity.getApplication(), "只有点击广告并安装试玩2分钟，可获得VIP权限，享受特权", Toast.LENGTH_SHORT).show();
                    toastCount += 1;
                    sendEmptyMessageDelayed(msg.what, 2000);
                }

            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        firstButton = findViewById(R.id.firstBtn);
        secondButton = findViewById(R.id.secondBtn);

        StatsManager.getInstance().logEvent("page", MyApplication.channel, "adsteer");

        AdManager.getInstance().showAd(this, GuideConfig.POSITION);

        // The first listener receives MainActivity.defaultFlag, which is always 0.
        firstButton.setOnClickListener(new GuideFirstClickListener(this, MainActivity.defaultFlag));
        secondButton.setOnClickListener(new GuideSecondClickListener(this));
    }


    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    public final void onResume() {
        super.onResume();

    }
}
