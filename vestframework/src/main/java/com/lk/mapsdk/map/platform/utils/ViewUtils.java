/*
 * Measures a view outside a layout pass so its measured width and height can be read before it is
 * attached or laid out.
 */
package com.lk.mapsdk.map.platform.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

  public static void measureView(View view) {
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    if (layoutParams == null) {
      // Missing layout params are treated as wrap content on both axes.
      layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    int width, height;
    if (layoutParams.width > 0) {
      // 当 SpecSize 大于 0, mode为精确布局
      width = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
    } else {
      // MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 all land here, letting the view pick its own
      // size with no limit.
      width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }


    if (layoutParams.height > 0) {
      height = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
    } else {
      height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
    // After this call getMeasuredWidth and getMeasuredHeight hold the results.
    view.measure(width, height);


    /**
     * EXACTLY ：一般是设置了明确的值或者是 MATCH_PARENT ，
     * AT_MOST ：表示子布局被限制在一个最大值内，一般为 WRAP_CONTENT，
     * UNSPECIFIED ：表示子布局想要多大就多大，一般出现在自定义的父控件，想要多大就多大。。
     *
     */
  }
}
