/*
 * VIP button handler of the guide screen. A VIP goes on through GuideFirstClickListener with
 * MainActivity's default flags; anyone else raises the activity's retryCount, has the guide ad
 * position shown again, and gets message 2 sent to the activity's handler.
 */
package listeners;

import android.view.View;

import com.calronix.achilles.MyApplication;
import com.calronix.achilles.view.activity.GuideActivity;
import com.calronix.achilles.view.activity.MainActivity;

import admanager.AdManager;
import stats.StatsManager;

/**
 * The guide's VIP button. A VIP goes on to the main screen; anyone else gets the ad again and the
 * repeated hint that only installing and trying the ad app for two minutes gives VIP.
 */
public class GuideSecondClickListener implements View.OnClickListener {

    private final GuideActivity activity;

    public GuideSecondClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsManager.getInstance().logEvent("click", MyApplication.channel, "vip");
        if (AdManager.getInstance().isVip()) {
            // Reuses the first button's flow, so an enter event is logged after the vip event and
            // the guide is finished.
            new GuideFirstClickListener(activity, MainActivity.defaultFlag).onClick(v);
            return;
        }
        activity.retryCount++;
        AdManager.getInstance().showAd(activity, GuideConfig.POSITION);
        // Checking hasMessages first means repeated taps leave at most one message 2 waiting in
        // the queue.
        if (!activity.handler.hasMessages(2)) {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
