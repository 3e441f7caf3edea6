/*
 * Shows a selectable card with a title and a description. Each constructor stores the context and
 * then calls initView, which inflates the layout into this view, sizes it and applies the
 * unselected style. setTitleAndDesc and setFocus reach the two TextViews through findViewCached,
 * which keeps every found child in viewCache.
 */
package com.welreno.user.ui.collect.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxImageTool
import com.welreno.user.R

class CollectFocusView : LinearLayout {
    private var context: Context?=null

    constructor(context: Context) : super(context) {
        this.context = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.context = context
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.user_item_focus_layout, this)
        // Width is half of RxDeviceTool.getScreenWidth minus RxImageTool.dip2px(29.5f), height RxImageTool.dip2px(68f); the !! throws if context
        // is null.
        this.layoutParams = LayoutParams(context?.let { RxDeviceTool.getScreenWidth(it) }!! / 2 - RxImageTool.dip2px(29.5f), RxImageTool.dip2px(68f))
        // This runs after inflation because setFocus looks up both TextViews and its !! casts
        // throw if they are absent. It gives every new instance the unselected look.
        setFocus(false)
    }

    /**
     * Both lookups use !!, so a layout without user_focus_title or user_focus_desc throws a
     * NullPointerException here.
     */
    fun setTitleAndDesc(title: String, desc: String) {
        (findViewCached(R.id.user_focus_title) as TextView?)!!.text = title
        (findViewCached(R.id.user_focus_desc) as TextView?)!!.text = desc
    }

    @SuppressLint("ResourceAsColor")
    fun setFocus(focus: Boolean) {
        // Each branch sets the title weight, both text colors and the background. Either call
        // therefore fully overwrites the other state's styling.
        if (focus) {
            (findViewCached(R.id.user_focus_title) as TextView?)!!.setTextColor(ContextCompat.getColor(context!!, R.color.platform_main_theme ))
            (findViewCached(R.id.user_focus_desc) as TextView?)!!.setTextColor(ContextCompat.getColor(context!!, R.color.platform_main_theme ))
            (findViewCached(R.id.user_focus_title) as TextView?)!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            setBackgroundResource(R.drawable.user_collect_select_bg)
        } else {
            (findViewCached(R.id.user_focus_title) as TextView?)!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            (findViewCached(R.id.user_focus_title) as TextView?)!!.setTextColor(Color.parseColor("#242424"))
            (findViewCached(R.id.user_focus_desc) as TextView?)!!.setTextColor(Color.parseColor("#666666"))
            setBackgroundResource(R.drawable.user_collect_unselect_bg)
        }
    }
    private var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()
    /**
     * 清理View的缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 查找View并缓存
     */
    fun findViewCached(viewId: Int): View? {
        var view = viewCache.get(viewId)
        // Only non-null results are stored, so a missing id is searched again on every call. A
        // cached child keeps being returned until clearViewCache, even if it has been removed.
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) viewCache.put(viewId, view)
        }
        return view
    }
}
