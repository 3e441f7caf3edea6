/*
 * Builds the home header's four-button block. The layout is inflated, a consult-order view is
 * added inside its constraint layout below the first button, and each button forwards its click to
 * the listener. The second button shows one of two titles, plus an animated image when a free flag
 * is set. setUnreadCount swaps that state for a numeric badge while there are unread messages, and
 * setData passes header data on to the consult-order view.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.flyco.tablayout.widget.MsgView
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.model.bean.HomeHeaderBean
import utils.ViewVisibilityUtils

class HomeButtonBannerView(private val mContext: Context, private val homeEvent: HomeEventListener?, private val listenFree: Boolean) : LinearLayout(mContext) {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Created once in initConsultOrder, so it is null only before init runs.
     */
    private var consultOrderView: HomeMyConsultOrderView? = null

    init {
        init()
    }

    private fun initConsultOrder() {
        consultOrderView = HomeMyConsultOrderView(context).apply {
            ViewVisibilityUtils.attachView(this)
        }
        // Places the view under the first button and pins it to the bottom of the container; both
        // ids come from the inflated layout.
        val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = R.id.homeModuleButtonBannerFirst
            bottomToBottom = R.id.four_button_constrain
            // The 16dp gap is applied only if the view is visible when this is built.
            if (consultOrderView!!.visibility == View.VISIBLE) {
                topMargin = SizeUtils.dp2px(16f)
            } else {
                topMargin = 0
            }
        }
        consultOrderView!!.layoutParams = layoutParams
        (getCachedView(R.id.four_button_constrain) as ConstraintLayout).addView(consultOrderView)
    }

    private fun init() {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layout is inflated first because initConsultOrder and the lookups below need its
        // ids.
        inflate(mContext, R.layout.home_button_banner_view, this)
        initConsultOrder()
        // The constructor flag sets the starting title and image, and the same flag is captured by
        // the second button's click.
        setVisibilityFree(listenFree)
        // Loads the animated drawable with disk caching of the resource; it is visible only while
        // the free state is on.
        Glide.with(context).load(R.drawable.qingsu_new_free_dynamic).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(getCachedView(R.id.qingsuGif) as ImageView)
        (getCachedView(R.id.homeModuleButtonBannerFirst) as ConstraintLayout).setOnClickListener { homeEvent?.onPsychConsultClick() }
        (getCachedView(R.id.homeModuleButtonBannerSecond) as ConstraintLayout).setOnClickListener { homeEvent?.onTalkInTimeClick(listenFree) }
        (getCachedView(R.id.homeModuleButtonBannerThird) as ConstraintLayout).setOnClickListener { homeEvent?.onPsychClassroomClick() }
        (getCachedView(R.id.homeModuleButtonBannerFourth) as ConstraintLayout).setOnClickListener { homeEvent?.onPsychTestClick() }
    }

    private fun setVisibilityFree(visibilityFree: Boolean) {
        if (visibilityFree) {
            (getCachedView(R.id.qingsuGif) as ImageView).visibility = View.VISIBLE
            (getCachedView(R.id.homeModuleButtonBannerSecondTitle) as TextView).text = "免费热线"
        } else {
            (getCachedView(R.id.qingsuGif) as ImageView).visibility = View.GONE
            (getCachedView(R.id.homeModuleButtonBannerSecondTitle) as TextView).text = "倾诉热线"
        }
    }

    fun setUnreadCount(count: Int, visibilityFree: Boolean) {
        // Unread messages take priority: the free image is hidden and the other title is set
        // regardless of visibilityFree, which applies only when count is 0 or less.
        if (count > 0) {
            setVisibilityFree(visibilityFree = false)
            (getCachedView(R.id.rtv_msg_tip) as MsgView).visibility = View.VISIBLE
            updateBadge(getCachedView(R.id.rtv_msg_tip) as MsgView, count)
        } else {
            (getCachedView(R.id.rtv_msg_tip) as MsgView).visibility = View.GONE
            setVisibilityFree(visibilityFree)
        }
    }

    /**
     * Sizes the badge from the count in dp scaled by screen density. A count of zero or less gives
     * an empty 5dp dot, 1 to 9 gives an 18dp square holding the digit, 10 to 99 wraps the text
     * with 6dp side padding, and anything larger shows 99+.
     */
    fun updateBadge(badge: MsgView?, count: Int) {
        var count = count
        if (badge == null) {
            return
        }
        // The cast requires the badge to carry ConstraintLayout layout params.
        val lp = badge.getLayoutParams() as ConstraintLayout.LayoutParams
        val dm = badge.getResources().getDisplayMetrics()
        badge.visibility = View.VISIBLE

        if (count <= 0) {
            badge.setStrokeWidth(0)
            badge.setText("")
            lp.width = (5f * dm.density).toInt()
            lp.height = (5f * dm.density).toInt()
            badge.setLayoutParams(lp)
        } else {

            // For example, at density 3 the height is 54px, and a count of 7 also gets a 54px
            // width.
            lp.height = (18f * dm.density).toInt()

            if (count in 1..9) {
                lp.width = (18f * dm.density).toInt()
                badge.setText("" + count)
            } else if (count in 10..99) {
                lp.width = LayoutParams.WRAP_CONTENT
                badge.setPadding((6f * dm.density).toInt(), 0, (6f * dm.density).toInt(), 0)
                badge.setText("" + count)
            } else {
                // For example, a count of 250 becomes 99 and is shown as 99+.
                count = 99
                lp.width = LayoutParams.WRAP_CONTENT
                badge.setPadding((6f * dm.density).toInt(), 0, (6f * dm.density).toInt(), 0)
                badge.setText(count.toString() + "+")
            }
            badge.setLayoutParams(lp)
        }
    }

    fun clearViews() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // A missing id returns null without being stored, so a later call looks it up again.
        if (!viewCache.containsKey(id)) {
            viewCache[id] = findViewById(id) ?: return null
        }
        return viewCache[id]
    }

    fun setData(bean: HomeHeaderBean?) {
        // A null bean, or a null field inside it, is passed on as null.
        consultOrderView?.setData(bean?.homeMyConsultOrderBean)
    }
}
