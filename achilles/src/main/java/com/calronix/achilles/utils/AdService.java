/*
 * Background service that does no work: each start returns START_NOT_STICKY, so the system does
 * not recreate it after killing it, and binding is refused by returning null.
 */
package com.calronix.achilles.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the ad SDK's background service (an ad service is not rebuilt here): it is started
 * by the splash and does nothing.
 */
public class AdService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
