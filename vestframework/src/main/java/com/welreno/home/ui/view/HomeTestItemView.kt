/*
 * A list-row view for one test entry. Building it inflates home_test_item_view into itself, at
 * full width and content height. bind fills the row from a HomeTestBean and hides the divider on
 * the last row. The margin helpers edit the stored LayoutParams and reassign them, so the new
 * margins take effect.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tamsiree.rxkit.RxImageTool
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.obtenia.ydl_image.module.ImageLoader2
import homebean.HomeTestBean

/**
 * 非置顶
 * @property mContext Context
 * @property homeEvent HomeEventListener?
 * @property itemLayoutParams LinearLayout.LayoutParams?
 */
class HomeTestItemView @JvmOverloads constructor(
    private val mContext: Context,
    private var homeEvent: HomeEventListener?
) : LinearLayout(
    mContext
) {
    /**
     * This is the same object set as the view's layoutParams in initView, so the margin helpers
     * change that instance. It is null only until init runs initView.
     */
    private var itemLayoutParams: LayoutParams? = null

    init {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        itemLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.layoutParams = itemLayoutParams

        View.inflate(mContext, R.layout.home_test_item_view, this)
    }


    /**
     * Adds a 16dp bottom margin to the row's stored params.
     */
    fun applyBottomMargin() {
        itemLayoutParams?.bottomMargin = RxImageTool.dp2px(16f)
        // Reassigning the params is what makes the parent apply the changed margin. Changing the
        // field alone does not.
        this.layoutParams = itemLayoutParams
    }


    fun applyTopMargin() {
        itemLayoutParams?.topMargin = RxImageTool.dp2px(16f)
        this.layoutParams = itemLayoutParams
    }

    fun bind(bean: HomeTestBean, last: Boolean) {
        findViewById<TextView>(R.id.tv_test_item_name).text = bean.name
        findViewById<TextView>(R.id.tv_tested_count).text = bean.testNum.toString()


        ImageLoader2.load(mContext, bean.shareImage, findViewById<ImageView>(R.id.iv_test_item))
        // Both branches are set explicitly, because a view bound once as the last row can later be
        // bound as a middle row.
        if (last) {
            findViewById<View>(R.id.view_test_line).visibility = View.GONE
        } else {
            findViewById<View>(R.id.view_test_line).visibility = View.VISIBLE
        }
        // Each bind replaces the listener, so a click always reports the link of the latest bean.
        setOnClickListener {
            homeEvent?.onTestLinkClick(bean.recommendLinkUrl)
        }
    }

}
