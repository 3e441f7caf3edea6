/*
 * Builds a home-page section with a muted, looping background video, greeting and slogan text, and
 * a tab strip linked to a pager of meditation items that cannot be swiped. The constructor
 * inflates the layout and sets a fixed title. bindData then fills everything from one
 * MeditationBean. bindData can run again for new data: it refills the shared tab title list and
 * swaps out the tab listener it registered before. Clicks on the title or the frame open the
 * "more" link in a web page screen.
 */
package com.welreno.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.graphics.Typeface.NORMAL
import android.media.MediaPlayer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.utils.ClickUtils
import com.welreno.home.R
import com.welreno.home.adapter.MeditationViewPagerAdapter
import com.welreno.home.widget.AdaptiveVideoView
import analytics.Analytics
import homebean.MeditationBean as MeditationHomeData

class HomeMuseView @JvmOverloads constructor(private val mContext: Context) : LinearLayout(mContext) {
    init {
        initView()
    }

    @SuppressLint("RestrictedApi")
    private fun initView() {
        orientation = VERTICAL
        // RecyclerView item params give the view full width, with its height wrapping the inflated
        // content.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        inflate(mContext, R.layout.home_muse_view, this)
        findViewById<HomeCommonTitleView>(R.id.homeModuleMuseViewHomeCommonTitleView).setTitle("助眠·冥想")
    }

    fun bindData(data: MeditationHomeData?) {
        // Null data leaves whatever the view showed before untouched.
        if (data == null) return
        val link = data.mditationIndexInfo?.upperFloorMore
        // The title and the frame share this handler. Fast repeated taps are ignored, and the
        // click is tracked even when there is no link to open.
        val onMoreClick = { _: View ->
            if (!ClickUtils.isFastClick()) {
                Analytics.tracker.track("ydl_user_main_page|main_meditation_more_click")
                if (!link.isNullOrBlank()) {
                    NewH5Activity.launch(context, H5Params(link, null))
                }
            }
        }
        findViewById<HomeCommonTitleView>(R.id.homeModuleMuseViewHomeCommonTitleView).setOnClickListener(onMoreClick)

        findViewById<FrameLayout>(R.id.fl_layout)?.setOnClickListener(onMoreClick)

        // The greeting falls back to its default only when null, while the slogan below also falls
        // back when blank.
        findViewById<TextView>(R.id.tv_time).text = data.mditationIndexInfo?.greetings ?: "你好"
        findViewById<TextView>(R.id.tv_meditation_slogan).text =
            if (data.mditationIndexInfo?.desc.isNullOrBlank()) "无常的日子里，呼吸间拾起力量" else data.mditationIndexInfo?.desc

        findViewById<AdaptiveVideoView>(R.id.video_view)?.setVideoPath(data.mditationIndexInfo?.videoLink)

        // Returning true marks the error as handled, so VideoView shows no error dialog and does
        // not call the completion listener.
        findViewById<AdaptiveVideoView>(R.id.video_view)?.setOnErrorListener { _: MediaPlayer?, _: Int, _: Int ->
            true
        }

        findViewById<AdaptiveVideoView>(R.id.video_view)?.setOnPreparedListener { mp ->
            mp?.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            // The view keeps its background until the first frame is rendering, and only then is
            // the background made transparent.
            findViewById<AdaptiveVideoView>(R.id.video_view)?.setOnInfoListener { _: MediaPlayer?, what: Int, _: Int ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    findViewById<AdaptiveVideoView>(R.id.video_view).setBackgroundColor(Color.TRANSPARENT)
                }
                true
            }
            mp?.start()
            // Sound is cut right after start, so the video plays muted.
            mp?.setVolume(0f, 0f)

        }

        // Loop the video
        findViewById<AdaptiveVideoView>(R.id.video_view)?.setOnCompletionListener {
            findViewById<AdaptiveVideoView>(R.id.video_view)?.start()
        }

        // This list must be filled before the mediator below attaches, because its title callback
        // reads titles from it by tab position.
        comments.clear()
        data.mditationListResponse?.forEach {
            comments.add(it.comment)
        }

        findViewById<ViewPager2>(R.id.view_pager).let {
            // With swiping disabled, pages change only through the tab strip.
            it.isUserInputEnabled = false
            it.adapter = MeditationViewPagerAdapter(mContext, data)
        }

        // Removing the previous bind's listener keeps repeated binds from stacking listeners that
        // would each track and restyle the same tab.
        museTabListener?.let { findViewById<TabLayout>(R.id.tab_layout).removeOnTabSelectedListener(it) }
        val tabListener = MuseTabListener(data)
        museTabListener = tabListener
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(
            tabListener
        )

        // Each bind creates and attaches a new mediator, which rebuilds the tabs from the new
        // adapter.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tab_layout),
            findViewById<ViewPager2>(R.id.view_pager)
        ) { tab, position ->
            tab.text = comments[position]
        }.attach()
    }

    /**
     * Tracks tab picks and bolds the selected tab's text, setting it back to normal weight when
     * the tab is deselected.
     */
    class MuseTabListener(private val bean: MeditationHomeData?) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // For example, selecting the tab at position 2 sends the buried value of the third
            // list entry, and missing data sends an empty string.
            Analytics.tracker.track(
                "ydl_user_main_page|main_meditation_subject_click",
                tab?.let { bean?.mditationListResponse?.get(it.position)?.buried } ?: ""
            )
            // The text is trimmed and wrapped in a fresh span over its whole length, which
            // replaces any earlier style.
            val sb = SpannableString("${tab?.text}".trim())
            sb.setSpan(StyleSpan(BOLD), 0, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tab?.text = sb
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val sb = SpannableString("${tab?.text}".trim())
            sb.setSpan(StyleSpan(NORMAL), 0, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tab?.text = sb
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

    }


    /**
     * Titles are cleared and refilled on each bind, so the list holds only the current data's
     * titles.
     */
    private val comments = ArrayList<String?>()

    /**
     * Holds the listener added by the latest bind so the next bind can remove it. Like comments,
     * it is initialized after the init block, so initView must not use it.
     */
    private var museTabListener: MuseTabListener? = null
}
