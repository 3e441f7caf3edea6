/*
 * Splash screen: starts AdService, logs a "splash" page event and shows a splash ad inside the
 * frame_layout container. Closing, skipping or failing the ad each lead to gotoGuide. A shown ad
 * only logs an "adShow" event, and the loaded and clicked callbacks do nothing.
 */
package com.calronix.achilles.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calronix.achilles.MyApplication;
import com.calronix.achilles.utils.AdService;
import com.daihu.jiaolvceshi.R;

import adlistener.AdListener;
import stats.StatsManager;
import admanager.AdManager;

public class SplashActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        FrameLayout container = findViewById(R.id.frame_layout);

        Intent service = new Intent(this, AdService.class);

        // The service is started before the ad request, so it runs whatever the ad outcome.
        startService(service);

        StatsManager.getInstance().logEvent("page", MyApplication.channel, "splash");

        AdManager.getInstance().showSplash(container, new AdListener() {
            @Override
            public final void onAdLoaded() {

            }

            @Override
            public final void onAdShown() {
                StatsManager.getInstance().logEvent("adShow", MyApplication.channel, "splash");

            }

            @Override
            public final void onAdClicked() {

            }

            @Override
            public final void onAdClosed() {
                gotoGuide();
            }

            @Override
            public final void onAdSkipped() {
                gotoGuide();
            }

            @Override
            public final void onAdFailed() {
                gotoGuide();
            }
        });

    }


    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    /**
     * Finishing after starting GuideActivity removes the splash from the back stack, so Back from
     * the guide does not return here.
     */
    public final void gotoGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        this.startActivity(intent);
        finish();
    }
}
