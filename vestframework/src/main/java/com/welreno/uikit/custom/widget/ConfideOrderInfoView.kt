/*
 * A banner of one padded TextView whose text and click target setData picks from the consult info;
 * calling it again switches between the two cases.
 */
package com.welreno.uikit.custom.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.welreno.im.R
import consult.ConsultSession

/**
 * The chat's banner of the user's listen order: a paid order waiting (hasAvailableListenOrder 2) opens the order
 * page, a finished one waiting for a comment (listenOrderCommentStatus 1) opens the comment page.
 */
class ConfideOrderInfoView(context: Context, private val sessionId: String) : LinearLayout(context) {
    private val text = TextView(context)

    init {
        // Padding is in pixels, not dp.
        text.setPadding(24, 16, 24, 16)
        text.setBackgroundResource(R.color.im_banner_bg)
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(info: ConsultSession.ConsultInfo) {
        // Only status 1 selects the comment case; any other value shows the waiting text and uses
        // the submit URL.
        val comment = info.listenOrderCommentStatus == 1
        text.text = context.getString(if (comment) R.string.im_listen_order_comment else R.string.im_listen_order_waiting)
        val url = if (comment) info.listenCommentUrl else info.submitListenOrderUrl
        // Each call replaces the listener; a null or empty URL makes the tap do nothing.
        text.setOnClickListener { if (!url.isNullOrEmpty()) NewH5Activity.launch(context, H5Params(url)) }
    }
}
