/*
 * Sets how a screen meets the status bar: its colour, the shade of its icons, and whether the
 * layout extends beneath it. setTransparent and setup pair setColor(null) with setTranslucent.
 * setTranslucent replaces all system UI flags, so the icon shade must be set after it.
 * addStatusView instead keeps the bar's area and fills it with a coloured view above the content,
 * returning both views for the caller to place.
 */
package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obtenia.ydlcommon.bean.StatusViewOptions
import android.view.WindowManager

/** Status bar colour and transparency of a screen. */
object StatusBarUtils {
    /** The height of the status bar in pixels (0 where the system gives none). */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the platform has no such dimension.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Colours the status bar; a null colour leaves it transparent. */
    @JvmStatic
    fun setColor(activity: Activity, color: Int?) {
        // statusBarColor only shows while the window draws the system bar backgrounds, which this
        // flag turns on.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color ?: Color.TRANSPARENT
    }

    /** Colours the status bar with the colour resource [colorRes]. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int) = setColor(activity, activity.getColor(colorRes))

    /** Dark status bar icons (for a light bar) when [light] holds. */
    @JvmStatic
    fun setLightMode(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        // Light mode ORs the flag in; the other case clears only that bit and leaves the other
        // flags as they were.
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    @JvmStatic
    fun setTranslucent(activity: Activity) {
        // Assigns rather than ORs, dropping every other flag, including the light-status one set
        // by setLightMode or setDefaultStatusBar.
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Lets the content show under the status bar; [view] is kept clear of it when given. */
    @JvmStatic
    fun setTransparent(activity: Activity, view: View? = null) {
        setColor(activity, null)
        setTranslucent(activity)
        // The status bar height replaces the view's top padding rather than adding to it, so
        // repeated calls don't stack.
        view?.setPadding(view.paddingLeft, ScreenUtils.statusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }

    /** A screen drawn under a transparent status bar (the personal page's header). */
    @JvmStatic
    fun setup(activity: Activity) {
        // Same as setTransparent without a view to pad.
        setColor(activity, null)
        setTranslucent(activity)
    }

    /** Dark status bar icons on the light screens. */
    @JvmStatic
    fun setDefaultStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * [content] under a view of the status bar's height painted as [options] say: the column
     * holding both, then the status view.
     */
    @JvmStatic
    fun addStatusView(activity: Activity, content: View, options: StatusViewOptions): Array<View> {
        val statusView = View(activity)
        // Color.parseColor throws IllegalArgumentException on text it can't read, such as a colour
        // without its leading "#".
        statusView.setBackgroundColor(Color.parseColor(options.statusColor))
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        // The status view's height is fixed at the bar height, which is 0 where the platform gives
        // none.
        root.addView(statusView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)))
        // Height 0 with weight 1 gives content all the height left below the status view. Content
        // must have no parent yet, or addView throws.
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Callers depend on this order: index 0 is the column to show and index 1 is the status
        // view.
        return arrayOf(root, statusView)
    }
}
