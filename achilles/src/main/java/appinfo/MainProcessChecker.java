/*
 * Decides whether the current process is the main one by comparing its process name with the
 * package name.
 */
package appinfo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Tells whether the code runs in the application's main process (named after the package).
 */
public class MainProcessChecker {

    public static boolean isMainProcess(Context context) {
        // From Android P the process name is read directly; older versions scan the running
        // processes for the entry with this process's pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return context.getPackageName().equals(Application.getProcessName());
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        // Reached when no listed process has this pid, so a process that cannot be identified
        // counts as not main.
        return false;
    }
}
