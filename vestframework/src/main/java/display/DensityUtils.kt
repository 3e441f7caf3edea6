/*
 * Converts dp to pixels with the system display density; for example, 10 dp at density 2 gives 20.
 */
package display

import android.content.res.Resources

object DensityUtils {
    /** A size in dp as pixels. */
    @JvmStatic
    fun dp2px(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
