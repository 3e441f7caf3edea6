/*
 * Process-wide singleton for ad calls whose VIP answer is only a flag it keeps. isVip reports
 * trialRewarded, which nothing but setTrialRewarded changes; a splash request always ends in
 * onAdFailed, and a position ad does nothing.
 */
package admanager;

import android.app.Activity;
import android.view.ViewGroup;

import adlistener.AdListener;

/**
 * Stand-in for the ad service (an ad SDK is not rebuilt here). It has no ads: a splash ad fails to
 * load, a position ad shows nothing. The trial reward (an ad app installed and tried for two
 * minutes gives VIP) is never earned here; only a test's own call to setTrialRewarded grants it.
 */
public class AdManager {

    private static AdManager instance;

    private boolean trialRewarded;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showSplash(ViewGroup container, AdListener listener) {
        // The failure is posted to the container's queue instead of being called directly, so the
        // listener runs after showSplash has returned, on the main thread.
        container.post(listener::onAdFailed);
    }

    public void showAd(Activity activity, String position) {
    }

    public boolean isVip() {
        return trialRewarded;
    }

    public void setTrialRewarded(boolean trialRewarded) {
        this.trialRewarded = trialRewarded;
    }
}
