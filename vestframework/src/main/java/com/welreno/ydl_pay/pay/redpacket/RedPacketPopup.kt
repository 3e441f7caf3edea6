/*
 * Builds a vertical list of rows inside a scroll view and shows it as a full-width popup at the
 * bottom. A "none" row always comes first, then one RedPacketView per bean. Every row's tap goes
 * through select, which reports to the listener and closes the popup.
 */
package com.welreno.ydl_pay.pay.redpacket

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import com.welreno.ydl_pay.R

/**
 * The pay screen's coupon list: one row per red packet and a row for none; a tap selects it
 * (null for none) and closes the list.
 */
class RedPacketPopup(
    private val context: Context,
    private val data: List<RedPacketBean>?,
    private val listener: OnRedPacketSelectListener
) {
    interface OnRedPacketSelectListener {
        fun onSelect(bean: RedPacketBean?)
    }

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * The final true makes the popup focusable, so back press closes it without a selection.
     */
    private val popup = PopupWindow(ScrollView(context).apply { addView(rows) },
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    init {
        // Rows are built once here; rows and popup are declared above, so both already exist at
        // this point.
        refresh()
    }

    /** Builds the rows again from the list. */
    fun refresh() {
        // Cleared first, so calling refresh again doesn't stack duplicate rows. A null list leaves
        // just the "none" row.
        rows.removeAllViews()
        rows.addView(TextView(context).apply {
            setText(R.string.pay_no_coupon)
            setPadding(40, 40, 40, 40)
            setOnClickListener { select(null) }
        })
        data?.forEachIndexed { position, item ->
            val row = RedPacketView(context)
            row.bind(item, position, object : RedPacketView.OnCheckedListener {
                override fun checked(data: RedPacketBean, position: Int) = select(data)
            })
            rows.addView(row)
        }
    }

    private fun select(bean: RedPacketBean?) {
        listener.onSelect(bean)
        dismiss()
    }

    fun show(anchor: View) {
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    fun dismiss() {
        popup.dismiss()
    }
}
