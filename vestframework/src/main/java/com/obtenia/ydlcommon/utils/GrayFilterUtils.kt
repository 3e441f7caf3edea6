/*
 * Greys out a view by drawing it through a hardware layer whose paint has zero colour saturation;
 * a null view is left as it is.
 */
package com.obtenia.ydlcommon.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

object GrayFilterUtils {
    /** Draws [view] and its children in grey. */
    @JvmStatic
    fun applyGray(view: View?) {
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
        view?.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
