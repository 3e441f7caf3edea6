/*
 * Shows one red packet as a tappable card. Construction inflates the layout and fixes its size and
 * margins. bind fills in the title, amount and validity text and sends clicks to an
 * OnCheckedListener. Child views are looked up through a per-instance cache.
 */
package com.welreno.ydl_pay.pay.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tamsiree.rxkit.RxImageTool
import com.welreno.ydl_pay.R

class RedPacketView : RelativeLayout {
    /**
     * Maps view ids to children already found by findCachedView; it fills lazily and is emptied
     * only by clearCache.
     */
    val viewCache = mutableMapOf<Int, View>()

    private var listener: OnCheckedListener? = null

    constructor(mContext: Context) : super(mContext) {
        initLayout(0)
    }

    constructor(mContext: Context, marginTop: Int) : super(mContext) {
        initLayout(marginTop)
    }

    constructor(mContext: Context, attrs: AttributeSet) : super(mContext, attrs) {
        initLayout(0)
    }

    constructor(mContext: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        mContext,
        attrs,
        defStyleAttr
    ) {
        initLayout(0)
    }

    /**
     * marginTop is applied as given, while the side and bottom margins go through RxImageTool.dp2px.
     */
    private fun initLayout(marginTop: Int) {
        View.inflate(context, R.layout.pay_redpacket_view, this)
        // Width fills the parent and height is fixed at 90dp.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            RxImageTool.dp2px(90f)
        )
        val horizontalMargin = RxImageTool.dp2px(15f)
        layoutParams.setMargins(horizontalMargin, marginTop, horizontalMargin, RxImageTool.dp2px(20f))
        this.layoutParams = layoutParams
        setBackgroundResource(R.drawable.pay_redpacket_item_bg)
    }

    fun setCheckVisible(show: Boolean) {
        if (show) {
            findCachedView<ImageView>(R.id.imgCheck)!!.visibility = View.VISIBLE
        } else {
            findCachedView<ImageView>(R.id.imgCheck)!!.visibility = View.GONE
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun bind(item: RedPacketBean?, position: Int, listener: OnCheckedListener) {
        this.listener = listener
        // A null item hides the whole card and returns early, but the listener passed in is still
        // stored.
        if (item == null) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE

        // toInt truncates, so 12.5 shows as ￥12, and a null amount shows ￥0.
        val moneyString = StringBuffer().append("￥").append(item.coupon_money?.toInt() ?: 0)

        val tvTitle = findCachedView<TextView>(R.id.tv_title)
        tvTitle!!.text = item.title

        val useTimeEndString = StringBuffer()
        // use_type 1 shows the no-expiry text; any other value, including null, shows the
        // valid-until prefix followed by use_time_end.
        if (1 == item.use_type) {
            useTimeEndString.append("永久有效")
        } else {
            useTimeEndString.append("有效期至")
            useTimeEndString.append(item.use_time_end)
        }
        val tvTimeEnd = findCachedView<TextView>(R.id.tvTimeEnd)
        tvTimeEnd!!.text = useTimeEndString.toString()

        val tvMoney = findCachedView<TextView>(R.id.tvMoney)
        tvMoney!!.text = moneyString.toString()

        // A click reports this bind's item and position to whichever listener is stored when the
        // click happens.
        this.setOnClickListener {
            this.listener?.checked(item, position)
        }
    }

    fun clearCache() {
        viewCache.clear()
    }

    fun <T : View> findCachedView(viewId: Int): T? {
        // Returns the cached view if there is one; otherwise it searches the hierarchy and caches
        // only non-null results, so a missing id is searched again on every call. The cast to T is
        // unchecked.
        return (viewCache[viewId] ?: findViewById<T?>(viewId)?.also {
            viewCache[viewId] = it
        }) as T?
    }

    interface OnCheckedListener {
        fun checked(data: RedPacketBean, position: Int)
    }

}
