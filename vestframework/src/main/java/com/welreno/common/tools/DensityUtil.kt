/*
 * Converts dp through ScreenUtils, scales bitmaps so their longest side has a given size, and
 * writes them to files.
 */
package com.welreno.common.tools

import android.graphics.Bitmap
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.roundToInt

/** Picture sizes. */
object DensityUtil {
    @JvmStatic
    fun dp2px(dp: Float): Int = com.obtenia.ydlcommon.utils.ScreenUtils.dp2px(dp)

    /** [bitmap] scaled so that its longer side is [size] pixels. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, size: Int): Bitmap {
        // A 400x200 bitmap with size 100 gets a scale of 0.25 and becomes 100x50; smaller bitmaps
        // are enlarged.
        val scale = size.toFloat() / max(bitmap.width, bitmap.height)
        // max(1, ...) keeps a very thin side from rounding down to zero pixels.
        return Bitmap.createScaledBitmap(bitmap, max(1, (bitmap.width * scale).roundToInt()), max(1, (bitmap.height * scale).roundToInt()), true)
    }

    /** Writes [bitmap] to the file [path] in [format]. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, path: String, format: Bitmap.CompressFormat) {
        FileOutputStream(path).use { bitmap.compress(format, 100, it) }
    }
}
