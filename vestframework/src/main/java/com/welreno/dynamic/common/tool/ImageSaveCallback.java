/*
 * Declares three outcome methods; a saver reports through whichever one matches how its work
 * ended.
 */
package com.welreno.dynamic.common.tool;

import android.graphics.Bitmap;

import java.io.File;

/** How saving a picture went: loaded, written to a file, or failed. */
public interface ImageSaveCallback {
    void onSaveSuccess(Bitmap bitmap);

    void onFileSaved(File file);

    void onError();
}
