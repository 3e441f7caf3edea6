/*
 * Wraps a Handler bound to the main looper, so posted runnables run on the main thread; post
 * returns false when the runnable could not be queued.
 */
package com.lk.mapsdk.base.platform.mapapi.network;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts results of the SDK's requests to the main thread.
 */
public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
