/*
 * Draws the source onto a new blank ARGB_8888 bitmap of the same size through a SRC_IN colour
 * filter. Every pixel takes the given colour but keeps the source's alpha, so clear areas stay
 * clear and shapes become solid colour. The source is left as it was.
 */
package com.obtenia.ydlcommon.utils.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/** A copy of a picture with its shapes painted in one colour. */
object BitmapTintUtils {
    @JvmStatic
    fun tintBitmap(source: Bitmap, color: Int): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
        Canvas(result).drawBitmap(source, 0f, 0f, paint)
        return result
    }
}
