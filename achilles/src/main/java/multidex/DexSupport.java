/*
 * Multidex helper: vmHasMultidex is computed once, when the class loads, from the java.vm.version
 * property, and install records each source APK in a shared set.
 */
package multidex;

import android.content.Context;

import java.io.File;
import java.util.HashSet;

/**
 * Multidex support for the application: tells whether the VM loads secondary dex files itself
 * (ART, VM version 2.1 and up) and keeps the APKs already installed.
 */
public class DexSupport {

    public static final HashSet<File> installedApks = new HashSet<>();

    public static final boolean vmHasMultidex = isVmMultidexCapable(System.getProperty("java.vm.version"));

    static boolean isVmMultidexCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        // Splitting on dot, plus or minus: "2.1.0" gives major 2 and minor 1, so true; "1.6.0"
        // gives false; "3" gives major 3 and minor 0, so true.
        String[] parts = versionString.split("[.+-]");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Records the APK as installed; the secondary dex files of a pre-ART VM are not loaded here.
     */
    public static void install(Context context, File sourceApk, File dataDir) {
        // HashSet is not thread-safe, so adding happens under the set's own lock; adding the same
        // file twice leaves the set unchanged.
        synchronized (installedApks) {
            installedApks.add(sourceApk);
        }
    }
}
