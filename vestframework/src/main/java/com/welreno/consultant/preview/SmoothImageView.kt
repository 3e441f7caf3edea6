/*
 * The scale type is chosen once, at construction, from a flag shared by all instances, so
 * setIsScale affects only views created after it is called.
 */
package com.welreno.consultant.preview

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/** The preview's picture: fitted to the screen, or filling it when the preview asks to scale. */
class SmoothImageView(context: Context) : AppCompatImageView(context) {
    init {
        scaleType = if (scale) ScaleType.CENTER_CROP else ScaleType.FIT_CENTER
    }

    companion object {
        private var scale = false

        @JvmStatic
        fun setIsScale(isScale: Boolean) {
            scale = isScale
        }
    }
}
