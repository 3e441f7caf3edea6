/*
 * Provides a reusable title bar: the constructor inflates a fixed layout into this
 * ConstraintLayout, and setTitle writes text into the title view inside it.
 */
package com.welreno.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welreno.home.R

class HomeCommonTitleView @JvmOverloads constructor(
    private val mContext: Context,
    private val attributeSet: AttributeSet
) :
    ConstraintLayout(mContext, attributeSet) {


    init {
        initView()
    }

    private fun initView() {
        View.inflate(mContext, R.layout.home_common_title_view, this)

    }


    /**
     * Looks the text view up on each call, so it works any time after construction.
     */
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.homeModuleCommonTitleViewTitle).text = title
    }
}
