/*
 * Builds, in code, a fixed-height notice strip with an icon and one line of text that opens an
 * in-app web page when tapped. Both constructors call setupView, which clears the children and
 * adds the icon, then the text, so their order is fixed.
 */
package com.obtenia.vestframework.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.vestframework.R
import com.obtenia.ydl_router.manager.RouteParams
import com.obtenia.ydl_router.manager.Router

class WithDrawTipsView : LinearLayout {

    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setupView()
    }

    /**
     * Property initializers run before the secondary constructor bodies, so these pixel sizes are
     * ready when setupView reads them.
     */
    private var iconSize: Int = RxImageTool.dp2px(14f)
    private var iconMarginLeft: Int = RxImageTool.dp2px(15f)
    private var iconMarginTop: Int = RxImageTool.dp2px(8.5f)
    private var textMarginLeft: Int = RxImageTool.dp2px(4f)
    private var textSize: Int = RxImageTool.dp2px(12f)

    private fun addIcon() {
        val tipsIcon = ImageView(context)
        tipsIcon.setImageResource(R.drawable.app_redpacket_tixing)

        // Square icon of iconSize pixels; the 8.5dp top margin is near (32 − 14) / 2 = 9dp, which
        // roughly centres it in the strip height set in setupView.
        val lp = LinearLayout.LayoutParams(iconSize, iconSize)
        lp.setMargins(iconMarginLeft, iconMarginTop, 0, 0)

        tipsIcon.layoutParams = lp
        addView(tipsIcon)
    }

    private fun addTipText() {
        val tipsText = TextView(context)
        tipsText.gravity = Gravity.CENTER_VERTICAL
        tipsText.text = "2月份提现时间提前通知"
        tipsText.setTextColor(Color.parseColor("#ff821d"))
        // The float setter takes scaled pixels, so this 12 is not the pixel value held in the
        // textSize field.
        tipsText.textSize = 12f
        // Full strip height with vertical centring keeps the text level with the icon.
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        lp.setMargins(textMarginLeft, 0, 0, 0)
        tipsText.layoutParams = lp
        addView(tipsText)
    }

    private fun setupView() {

        // Replaces any layout params, so the strip is always full width with the height from
        // RxImageTool.dp2px(32f).
        val homepageTipsLayoutLayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                RxImageTool.dp2px(32f)
        )

        layoutParams = homepageTipsLayoutLayoutParams
        setBackgroundResource(R.color.color_FFEEE6)
        orientation = LinearLayout.HORIZONTAL
        // Clearing first means a repeated setupView call would not stack duplicate icons and
        // texts.
        removeAllViews()
        addIcon()
        addTipText()


        // A tap routes to the H5 page handler with the page address passed as the url extra.
        setOnClickListener {
            Router.router(
                "ydl-user://h5/h5",
                RouteParams().putExtra(
                    "url",
                    "https://static.cdn.example/v4/announce/app/html/index.html"
                )
            )
        }


    }
}
