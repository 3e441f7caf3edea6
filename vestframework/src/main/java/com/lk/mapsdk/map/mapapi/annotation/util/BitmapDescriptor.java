/*
 * Holds one Bitmap in a final field that the constructor sets once and the getter returns as
 * given.
 */
package com.lk.mapsdk.map.mapapi.annotation.util;

import android.graphics.Bitmap;

/**
 * An image for the map (a marker's icon, a line's pattern).
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
