/*
 * A Banner that installs a CircleIndicator as it is built; the type parameters and constructor
 * arguments pass unchanged to Banner.
 */
package com.dalvorix.module_component.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator

class CircleIndicatorBanner<T, BA : BannerAdapter<T, RecyclerView.ViewHolder>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Banner<T, BA>(context, attrs, defStyleAttr) {
    init {
        // Runs for every constructor overload that @JvmOverloads generates, including the one used
        // by XML inflation.
        setIndicator(CircleIndicator(context))
    }
}
