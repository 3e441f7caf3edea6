/*
 * The callback for a gallery save; SaveImageTask calls onBitmapSaved or onSaveFailed once per run.
 */
package com.obtenia.ydlcommon.actions.imagepicker

import android.graphics.Bitmap
import java.io.File

/** How saving a picture to the gallery ended. */
interface CreateExamsRequest {
    fun onSaveFailed()
    fun onFileSaved(file: File)
    fun onBitmapSaved(bitmap: Bitmap)
}
