/*
 * Shows a titled list of voice rows. Child 0 is the title view from the inflated layout, and each
 * Voice gets a HomeVoiceItemView after it. bindVoices hides the title for an empty list, rebuilds
 * all rows when the count changes, then binds each row to its voice along with from and the row's
 * list position.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.view.HomeCommonTitleView
import community.Voice
import config.HomeConfig

class HomeAssuageGriefView(private val mContext: Context, private val homeEvent: HomeEventListener?) : LinearLayout(mContext) {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Holds the last list whose size differed; it is used only to decide whether the rows are
     * rebuilt.
     */
    private val voices = mutableListOf<Voice>()

    init {
        init()
    }

    private fun init() {
        orientation = VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(mContext, R.layout.home_assuage_grief_view, this)
        (getCachedView(R.id.homeModuleAssuageGriefViewHomeCommonTitleView) as HomeCommonTitleView).setTitle(HomeConfig.order.dynamicTitle)
        (getCachedView(R.id.homeModuleAssuageGriefViewHomeCommonTitleView) as HomeCommonTitleView).setOnClickListener { homeEvent?.onAskMoreClick() }
    }

    /**
     * Adds one empty row per entry; each voice is bound to its row later, in bindVoices.
     */
    private fun addVoiceViews(voices: MutableList<Voice>) {
        for (voice in voices) {
            addView(HomeVoiceItemView(mContext, homeEvent))
        }
    }

    fun bindVoices(from: Int, voices: MutableList<Voice>) {
        if (voices.size == 0) {
            (getCachedView(R.id.homeModuleAssuageGriefViewHomeCommonTitleView) as HomeCommonTitleView).visibility = GONE
        } else {
            (getCachedView(R.id.homeModuleAssuageGriefViewHomeCommonTitleView) as HomeCommonTitleView).visibility = VISIBLE
        }
        // Lists of the same size keep their rows and are only rebound. For example, going from 3
        // voices to 5 removes all 3 rows and adds 5 new ones.
        if (this.voices.size != voices.size) {
            this.voices.clear()
            this.voices.addAll(voices)
            // the earlier list's rows go first; child 0, the title view, stays
            removeViews(1, childCount - 1)
            addVoiceViews(voices)
        }
        // Children that are not voice rows, such as the title at index 0, fail the type check and
        // are skipped.
        for (i in 0..childCount) {
            val child = getChildAt(i)
            if (child is HomeVoiceItemView) {
                // child 0 is the title view, so items are shifted by one
                if (i - 1 >= voices.size) {
                    continue
                }
                // i - 1 serves as both the list index and the position passed to the row.
                child.bindVoice(voices[i - 1], from, i - 1)
            }
        }
    }

    fun clearViews() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            viewCache[id] = findViewById(id) ?: return null
        }
        return viewCache[id]
    }
}
