/*
 * Holds whether the app is debuggable and uses it to make map calls fail fast off the main thread
 * in debug builds.
 */
package com.lk.mapsdk.map.platform.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lk.mapsdk.map.platform.exceptions.CalledFromWorkerThreadException;

public class ThreadUtils {
  public static Boolean debuggable = null;

  public static ThreadUtils init(@NonNull Context context) {
    // Reads only the FLAG_DEBUGGABLE bit from the application flags.
    debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    return null;
  }

  public static void checkThread(@NonNull String methodName) {
    // A null value means init was never called, which fails every check in any build.
    if (debuggable == null) {
      throw new IllegalStateException("ThreadUtils isn't correctly initialised");
    }
    // Release builds skip the looper check, so worker-thread calls pass there silently.
    if (debuggable && Looper.myLooper() != Looper.getMainLooper()) {
      throw new CalledFromWorkerThreadException(String.format(
        "%s interactions should happen on the UI thread.", methodName));
    }
  }
}
