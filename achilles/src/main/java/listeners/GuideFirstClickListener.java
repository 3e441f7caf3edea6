/*
 * Guide button handler: it logs an enter click, starts MainActivity with the flags given at
 * construction and finishes the guide, so back does not return to it.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calronix.achilles.MyApplication;
import com.calronix.achilles.view.activity.MainActivity;

import stats.StatsManager;

/**
 * The guide's first button: opens the main screen with the given intent flags and closes the
 * guide.
 */
public class GuideFirstClickListener implements View.OnClickListener {

    private final Activity activity;
    private final int flags;

    public GuideFirstClickListener(Activity activity, int flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public void onClick(View v) {
        StatsManager.getInstance().logEvent("click", MyApplication.channel, "enter");
        Intent intent = new Intent(activity, MainActivity.class);
        // addFlags ORs the flags into the intent, so 0 starts the main screen with no extra flags.
        intent.addFlags(flags);
        activity.startActivity(intent);
        activity.finish();
    }
}
