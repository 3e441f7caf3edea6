/*
 * Holds Locale.US as the map's fixed locale; the class is never instantiated.
 */
package com.lk.mapsdk.map.platform.constants;

import java.util.Locale;

/**
 * Constants of the map.
 */
public final class MapConstants {
    public static final Locale LKMAP_LOCALE = Locale.US;

    private MapConstants() {
    }
}
