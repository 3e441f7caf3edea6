package utils

import android.content.res.Resources

object NumberUtils {
    /** A size in dp as pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
