package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's loader; answers on the main thread as the SDK does.
 * There is no ad network: interstitial and feed requests get no ad. A splash ad shows a blank view
 * and is skipped. A reward ad plays and closes with no reward: only a test's own call to
 * {@link #rewardNextAd()} makes the next reward ad report the reward.
 */
public class KsLoadManager {

    public static final int ERROR_NO_AD = 40003;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean rewardNext;

    /** For tests: the next reward ad that plays reports the reward. */
    public static void rewardNextAd() {
        rewardNext = true;
    }

    /**
     * The scene is not read: every slot id gets the same answer.
     */
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        MAIN.post(() -> {
            listener.onRequestResult(1);
            // The view is empty, and show start and skip are posted, so they arrive only after
            // getView has returned.
            listener.onSplashScreenAdLoad((context, interaction) -> {
                MAIN.post(() -> {
                    interaction.onAdShowStart();
                    interaction.onSkippedAd();
                });
                return new View(context);
            });
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        MAIN.post(() -> listener.onError(ERROR_NO_AD, "no ad"));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        MAIN.post(() -> listener.onError(ERROR_NO_AD, "no ad"));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            List<KsRewardVideoAd> ads = new ArrayList<>(Collections.singletonList(new RewardAd()));
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    private static class RewardAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            // No video is shown and the activity and settings go unused; all callbacks arrive
            // together in one later main-thread turn.
            MAIN.post(() -> {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                if (rewardNext) {
                    rewardNext = false;
                    listener.onRewardVerify();
                }
                listener.onPageDismiss();
            });
        }
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }
}
