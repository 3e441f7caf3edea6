/*
 * Looks up one manifest meta-data value of the application and returns it as a string, or null
 * when it cannot be found.
 */
package appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data.
 */
public class MetaDataUtils {

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest with no meta-data at all gives a null bundle, hence the check; a missing
            // key also yields null.
            Object value = metaData == null ? null : metaData.get(key);
            // Values that are not strings are converted with String.valueOf, so an integer entry
            // 42 comes back as "42".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
