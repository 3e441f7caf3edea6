package com.obtenia.ydlcommon.utils.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/** Recolouring of bitmaps. */
object BitmapTintUtils {
    /** A copy of [bitmap] drawn in [color], keeping its shape (alpha). */
    @JvmStatic
    fun tintBitmap(bitmap: Bitmap, color: Int): Bitmap {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
        Canvas(out).drawBitmap(bitmap, 0f, 0f, paint)
        return out
    }
}
