/*
 * Forces the light theme app-wide by setting AppCompat's default night mode to off, whatever the
 * system setting is.
 */
package theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's screens are drawn in the day theme.
 */
public class ThemeInitializer {

    public static void init() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
