/*
 * Inflates a fixed title layout into itself when built from XML, forwarding the attribute set to
 * ConstraintLayout, and lets callers change the title text.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.welreno.home.R

import kotlinx.android.synthetic.main.home_common_title_view.view.*

class HomeCommonTitleView(mContext: Context, attributeSet: AttributeSet) : ConstraintLayout(mContext, attributeSet) {

    private val context: Context = mContext
    private val attributes = attributeSet

    init {
        initView()
    }

    private fun initView() {
        // setTitle reaches the title view through this inflated layout, so it works only after
        // init.
        View.inflate(context, R.layout.home_common_title_view, this)
    }

    fun setTitle(title: String) {
        homeModuleCommonTitleViewTitle.text = title
    }

}
