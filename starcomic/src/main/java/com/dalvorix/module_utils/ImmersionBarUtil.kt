/*
 * Makes room for the status bar by adding its height to a view's height, top margin or top
 * padding. Each call adds the height again, so calling twice doubles the offset.
 */
package com.dalvorix.module_utils

import android.view.View
import android.widget.LinearLayout
import com.gyf.immersionbar.ImmersionBar

object ImmersionBarUtil {
    fun fitsSystemWindowsHeight(view: View?) {
        view?.apply {
            layoutParams.height += ImmersionBar.getStatusBarHeight(view.context)
        }
    }

    fun fitsSystemWindowsTopMargin(view: View?) {
        view?.layoutParams?.apply {
            // Layout params of any other type are left unchanged.
            if (this is LinearLayout.LayoutParams) {
                this.topMargin += ImmersionBar.getStatusBarHeight(view.context)
            }
        }
    }

    fun fitsSystemWindowsPaddingTop(view: View?) {
        view?.setPadding(
            view.paddingLeft, view.paddingTop + ImmersionBar.getStatusBarHeight(view.context),
            view.paddingRight, view.paddingBottom
        )
    }
}
