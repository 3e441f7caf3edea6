/*
 * Renders one plain row of the radio list built by HomeIntelligentView. bindItem fills in the
 * title and hit count and wires the row and its play icon to the HomeEventListener. The margin
 * methods let the parent add space above and below particular rows.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tamsiree.rxkit.RxImageTool
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import homebean.IntelligentResponse

class HomeIntelligentItemView(mContext: Context, private var homeEvent: HomeEventListener?) :
    LinearLayout(mContext) {

    private val context: Context = mContext

    /**
     * Keeps its own reference to the params created in initView, so the margin methods change that
     * same object and apply it again; it is non-null once construction ends.
     */
    private var layoutParams: LinearLayout.LayoutParams? = null

    init {

        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        setLayoutParams(layoutParams)
        View.inflate(context, R.layout.home_intelligent_item_view, this)
    }

    /**
     * Adds 16 via RxImageTool.dip2px to the bottom margin; margins are only ever set, never cleared, so a view
     * that later stops being last keeps its margin.
     */
    fun applyBottomMargin() {
        layoutParams?.bottomMargin = RxImageTool.dip2px(16f)
        setLayoutParams(layoutParams)
    }

    /**
     * Sets topMargin to 16 converted by RxImageTool.dip2px and reapplies the params so the new
     * margin takes effect; repeated calls leave the same value.
     */
    fun applyTopMargin() {
        layoutParams?.topMargin = RxImageTool.dip2px(16f)
        setLayoutParams(layoutParams)
    }

    fun bindItem(bean: IntelligentResponse.IntelligentItem) {
        findViewById<TextView>(R.id.homeModuleIntelligentItemViewTitle).text = bean.name
        findViewById<TextView>(R.id.homeModuleIntelligentItemViewHits).text =
            bean.hits.toString()

        // Both listeners are replaced on each bind, so a reused row reports its latest item: a row
        // tap goes to onRadioClick and a play-icon tap to onRadioPlayClick.
        this.setOnClickListener { onItemClick(bean, it) }
        findViewById<ImageView>(R.id.iv_fm_play).setOnClickListener { onPlayClick(bean, it) }
    }

    private fun onItemClick(bean: IntelligentResponse.IntelligentItem, view: View) {
        homeEvent?.onRadioClick(bean)
    }

    private fun onPlayClick(bean: IntelligentResponse.IntelligentItem, view: View) {
        homeEvent?.onRadioPlayClick(bean)
    }
}
