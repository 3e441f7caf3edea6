/*
 * Converts colours between Android packed ARGB ints and "rgba(r, g, b, a)" strings, with alpha a
 * 0-1 fraction in the string and 0-255 in the int.
 */
package com.lk.mapsdk.map.platform.utils;

import android.graphics.Color;

import java.util.Locale;

/**
 * Colours between Android's packed ints and the style's "rgba(r, g, b, a)" strings.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static String colorToRgbaString(int color) {
        // E.g. 0x80FF0000 gives "rgba(255, 0, 0, 0.5019608)"; Locale.US keeps the %d digits ASCII.
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", Color.red(color), Color.green(color),
                Color.blue(color), String.valueOf(Color.alpha(color) / 255f));
    }

    public static int rgbaToColor(String value) {
        // Takes the text between the first '(' and first ')' and splits on commas, so "rgb(1,2,3)"
        // gives three parts.
        String[] parts = value.substring(value.indexOf('(') + 1, value.indexOf(')')).split(",");
        // Without a fourth part the colour is opaque 255; a fraction such as 0.5 rounds to 128.
        int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
        return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()));
    }
}
