package appinfo;

import android.app.Application;
import android.content.Context;

/**
 * Tells whether the code runs in the application's main process (named after the package).
 */
public class MainProcessChecker {

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
