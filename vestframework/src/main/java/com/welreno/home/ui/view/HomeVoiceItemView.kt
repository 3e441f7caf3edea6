/*
 * A LinearLayout card that inflates a voice-post layout, fills it from a Voice in bindVoice, and
 * sends taps to ARouter screens, the IDynamicService from ServiceLocator, or the
 * HomeEventListener. Child views are found through findCachedView, which keeps each id's view
 * after its first lookup until clearViewCache is called. The Voice passed to bindVoice is shared
 * state: the warm and share callbacks change its fields and redraw parts of the card in place,
 * without rebinding. Share and the more icon both lead to share(), which needs several Voice
 * fields to be non-null.
 */
package com.welreno.home.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.obtenia.ydlcommon.bean.community.CommunityMember
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.view.CircleImageView
import com.obtenia.ydlcommon.view.EmojiExpandableTextView
import com.welreno.dynamic.api.IDynamicService
import com.welreno.home.R
import com.welreno.home.adapter.AlbumAdapter
import com.welreno.home.event.HomeEventListener
import community.Voice
import service.ServiceLocator
import utils.NumberUtils
import utils.ViewVisibilityUtils

class HomeVoiceItemView : LinearLayout {

    /**
     * Every construction path passes through here, so the layout is always inflated before
     * homeEvent is assigned.
     */
    constructor(context: Context): super(context) {
        initView()
    }

    /**
     * With the one-argument constructor homeEvent stays null, and the more and root clicks do
     * nothing.
     */
    constructor(context: Context, homeEvent: HomeEventListener?) : this(context) {
        this.homeEvent = homeEvent
    }

    private var homeEvent: HomeEventListener? = null

    private fun initView() {
        // Full width, height from content; inflate then attaches the layout's views as children of
        // this.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.home_voice_item_view, this)
    }

    /**
     * Stops silently if followed, poster.blacked, id or the member's uid is null. Both callers
     * pass voice.poster as person. The callback writes the follow and block results back into the
     * Voice and member, and calls invalidate only when requestBackUpdate is true.
     */
    private fun share(voice: Voice, person: CommunityMember, type: Int) {
        val isFollowed = voice.followed ?: return
        val isBlacked = voice.poster?.blacked ?: return
        val entityUid = voice.id ?: return
        val currentUid = person.uid ?: return
        val dynamicService = ServiceLocator[IDynamicService::class.java]
        // The lambda's isFollowed and isBlacked shadow the local vals and carry the service's new
        // values.
        dynamicService.share(context as Activity, voice.content.toString(), type, isFollowed, isBlacked, entityUid.toInt(), currentUid.toInt()) { isFollowed, isBlacked, requestBackUpdate ->
            voice.followed = isFollowed
            person.blacked = isBlacked
            // Repaints the warm icon from the current liked state, with null counting as not
            // liked.
            val topDrawable = if (voice.liked == true) R.drawable.list_warmed else R.drawable.list_warm
            ViewVisibilityUtils.setTopDrawable(findCachedView(R.id.tv_warm) as TextView, topDrawable)
            if (requestBackUpdate) invalidate()
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindVoice(voice: Voice, page: Int, type: Int) {
        setOnClickListener { onRootClick() }
        if (type == 2) {
            (findCachedView(R.id.tv_more) as TextView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.tv_more) as TextView).visibility = View.GONE
        }
        (findCachedView(R.id.tv_more) as TextView).setOnClickListener { onMoreClick() }
        Glide.with(findCachedView(R.id.iv_icon) as CircleImageView).load(voice.poster?.avatar).into(findCachedView(R.id.iv_icon) as CircleImageView)
        (findCachedView(R.id.iv_icon) as CircleImageView).setOnClickListener { v -> onAvatarClick(voice) }
        (findCachedView(R.id.tv_name) as TextView).text = voice.poster?.nickName
        (findCachedView(R.id.tv_info) as TextView).text = (if (voice.createTimeDesc.isNullOrEmpty()) voice.createTime else voice.createTimeDesc) + " 发布了心声"
        (findCachedView(R.id.tv_expand) as EmojiExpandableTextView).setContent(voice.content)
        (findCachedView(R.id.tv_expand) as EmojiExpandableTextView).setOnExpandListener({ v -> onExpandClick(voice, v) }, false)
        // The albums list is hidden when null or empty; otherwise a new AlbumAdapter is made on
        // each bind.
        if (voice.albums.isNullOrEmpty()) {
            ViewVisibilityUtils.hide(findCachedView(R.id.recyclerView) as RecyclerView)
        } else {
            ViewVisibilityUtils.show(findCachedView(R.id.recyclerView) as RecyclerView)
            val recyclerView = findCachedView(R.id.recyclerView) as RecyclerView
            // The !! cannot fail here, because the branch runs only when albums is non-null and
            // non-empty.
            recyclerView.adapter = AlbumAdapter(voice.albums!!)
        }
        // Topic and planet labels follow the same pattern: hidden when absent, otherwise the name
        // goes through NumberUtils.ellipsize with a limit of 8 and a tap opens the detail screen.
        if (voice.topic == null) {
            ViewVisibilityUtils.hide(findCachedView(R.id.tv_topic) as TextView)
        } else {
            ViewVisibilityUtils.show(findCachedView(R.id.tv_topic) as TextView)
            (findCachedView(R.id.tv_topic) as TextView).text = NumberUtils.ellipsize(voice.topic?.name, 8)
            (findCachedView(R.id.tv_topic) as TextView).setOnClickListener { view -> onTopicClick(voice) }
        }
        if (voice.planet == null) {
            ViewVisibilityUtils.hide(findCachedView(R.id.tv_planet) as TextView)
        } else {
            ViewVisibilityUtils.show(findCachedView(R.id.tv_planet) as TextView)
            (findCachedView(R.id.tv_planet) as TextView).text = NumberUtils.ellipsize(voice.planet?.name, 8)
            (findCachedView(R.id.tv_planet) as TextView).setOnClickListener { view -> onPlanetClick(voice) }
        }
        // Above 9999 views the count is scaled with integer division, then divided by 10f: 123456
        // gives 123, then 12.3, shown as "12.3w 看见", and 10000 gives "1.0w 看见". From 1 to 9999 the
        // raw totalViews is shown, and 0 or less gives an empty string.
        val browseText = if (NumberUtils.toInt(voice.totalViews) > 9999) {
            (NumberUtils.toInt(voice.totalViews) / 1000 / 10f).toString() + "w 看见"
        } else if (NumberUtils.toInt(voice.totalViews) > 0) {
            voice.totalViews.toString() + " 看见"
        } else ""
        // An empty browseText hides the label instead of showing blank space.
        if (browseText.isNullOrEmpty()) ViewVisibilityUtils.hide(findCachedView(R.id.tv_browse) as TextView) else {
            ViewVisibilityUtils.show(findCachedView(R.id.tv_browse) as TextView)
            (findCachedView(R.id.tv_browse) as TextView).text = browseText
        }
        (findCachedView(R.id.tv_warm) as TextView).setOnClickListener { v -> onWarmClick(voice) }
        (findCachedView(R.id.iv_more) as ImageView).setOnClickListener { onMoreIconClick(voice, type) }
        (findCachedView(R.id.tv_share) as TextView).setOnClickListener { onShareClick(voice, type) }
        // The lambda reads voice.liked each time it runs, so it sees later changes made by
        // onWarmClick.
        LottieHelper.bind(findCachedView(R.id.tv_warm) as TextView, findCachedView(R.id.lottie) as LottieAnimationView) {
           voice.liked == true
        }
        // A null liked is drawn the same as false: outline icon and grey text.
        if (voice.liked == true) {
            ViewVisibilityUtils.setTopDrawable(findCachedView(R.id.tv_warm) as TextView, R.drawable.list_warmed)
            (findCachedView(R.id.tv_warm) as TextView).setTextColor(context.getColor(R.color.color_F0A4AD))
        } else {
            ViewVisibilityUtils.setTopDrawable(findCachedView(R.id.tv_warm) as TextView, R.drawable.list_warm)
            (findCachedView(R.id.tv_warm) as TextView).setTextColor(context.getColor(R.color.platform_color_999999))
        }
        // A count of 0 shows the word label in place of the number; the comment count works the
        // same way.
        val warmNum = NumberUtils.toInt(voice.totalLikes)
        (findCachedView(R.id.tv_warm) as TextView).text = if (warmNum > 0) warmNum.toString() else "温暖"
        (findCachedView(R.id.tv_comment) as TextView).text = if (NumberUtils.toInt(voice.totalComments) == 0) "评论" else voice.totalComments.toString()
        (findCachedView(R.id.cl) as ConstraintLayout).setOnClickListener { v -> onCardClick(voice) }
    }

    private fun onTopicClick(voice: Voice) {
        // With no topic id nothing happens; inside apply, toInt() is called on the id.
        voice.topic?.id?.apply {
            ARouter.getInstance().build("/dynamic/TopicDetailActivity").withInt("topicId", toInt()).navigation()
        }
    }

    private fun onPlanetClick(voice: Voice) {
        voice.planet?.id?.apply {
            ARouter.getInstance().build("/dynamic/PlanetDetailActivity").withInt("planetId", toInt()).navigation()
        }
    }

    /**
     * Toggles the warm state. Each branch stops if the id is null, and it changes the Voice and
     * the label only in the service callback.
     */
    private fun onWarmClick(voice: Voice) {
        if (voice.liked == true) {
            val voiceId = voice.id ?: return
            val dynamicService = ServiceLocator[IDynamicService::class.java]
            dynamicService.unwarmXinsheng(context as Activity, voiceId.toInt(), 25) {
                voice.liked = false
                // A null total stays null. From 5 the total becomes 4 and the label shows "4";
                // from 1 it becomes 0 and the label falls back to "温暖".
                voice.totalLikes = if (voice.totalLikes != null) voice.totalLikes!! - 1 else voice.totalLikes
                val warmNum = NumberUtils.toInt(voice.totalLikes)
                (findCachedView(R.id.tv_warm) as TextView).text = if (warmNum > 0) warmNum.toString() else "温暖"
                ViewVisibilityUtils.setTopDrawable(findCachedView(R.id.tv_warm) as TextView, R.drawable.list_warm)
                (findCachedView(R.id.tv_warm) as TextView).setTextColor(context.getColor(R.color.platform_color_999999))
            }
        } else {
            val voiceId = voice.id ?: return
            val dynamicService = ServiceLocator[IDynamicService::class.java]
            dynamicService.warmXinsheng(context as Activity, voiceId.toInt(), 25) {
                voice.liked = true
                // Goes from 4 to 5, for example; the Lottie animation plays only on this warm
                // path, not on unwarm.
                voice.totalLikes = if (voice.totalLikes != null) voice.totalLikes!! + 1 else voice.totalLikes
                val warmNum = NumberUtils.toInt(voice.totalLikes)
                (findCachedView(R.id.tv_warm) as TextView).text = if (warmNum > 0) warmNum.toString() else "温暖"
                LottieHelper.play(findCachedView(R.id.lottie) as LottieAnimationView)
                ViewVisibilityUtils.setTopDrawable(findCachedView(R.id.tv_warm) as TextView, R.drawable.list_warmed)
                (findCachedView(R.id.tv_warm) as TextView).setTextColor(context.getColor(R.color.color_F0A4AD))
            }
        }
    }

    private fun onCardClick(voice: Voice) {
        // Opens the detail screen with toComment set to true, then logs post_click.
        ARouter.getInstance().build("/dynamic/VoiceDetailActivity").withInt("voiceId", NumberUtils.toInt(voice.id)).withBoolean("toComment", true).navigation()
        val map = HashMap<String, Any?>()
        map["part"] = "ydl_user_main_page"
        map["position"] = "aspiration_q_a"
        map["element"] = "post"
        map["post_id"] = NumberUtils.toInt(voice.id)
        // Sends the same post_click fields as onExpandClick.
        EventTracker.onEvent("post_click", map)
    }
    private fun onAvatarClick(voice: Voice) {
        // Opens the poster's profile, then logs content_click with the post id as content and the
        // poster uid as publisher.
        ARouter.getInstance().build("/dynamic/PersonalDetailActivity").withInt("uid", NumberUtils.toInt(voice.poster?.uid)).navigation()
        val map = HashMap<String, Any?>()
        map["part"] = "ydl_user_main_page"
        map["position"] = "aspiration_q_a"
        map["element"] = "avatar"
        map["content"] = NumberUtils.toInt(voice.id)
        map["publisher"] = NumberUtils.toInt(voice.poster?.uid)
        EventTracker.onEvent("content_click", map)
    }

    private fun onExpandClick(voice: Voice, statusType: StatusType) {
        // statusType is not used, and unlike onCardClick no toComment flag is passed.
        ARouter.getInstance().build("/dynamic/VoiceDetailActivity").withInt("voiceId", NumberUtils.toInt(voice.id)).navigation()
        val map = HashMap<String, Any?>()
        map["part"] = "ydl_user_main_page"
        map["position"] = "aspiration_q_a"
        map["element"] = "post"
        map["post_id"] = NumberUtils.toInt(voice.id)
        EventTracker.onEvent("post_click", map)
    }

    private fun onMoreClick() {
        // Both the more text and a tap on the root forward to the same listener call.
        homeEvent?.onAskMoreClick()
    }

    private fun onRootClick() {
        homeEvent?.onAskMoreClick()
    }

    private fun onMoreIconClick(voice: Voice, type: Int) {
        // The more icon and the share button both lead to share; nothing happens when poster is
        // null.
        voice.poster?.let { share(voice, it, type) }
    }

    private fun onShareClick(voice: Voice, type: Int) {
        voice.poster?.let { share(voice, it, type) }
    }

    /**
     * Maps a view id to the child found on its first lookup; nothing removes an entry except
     * clearViewCache.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        // Needed when the children are replaced, because otherwise old View references would still
        // be returned.
        viewCache.clear()
    }

    /**
     * When findViewById returns null, the return inside the lambda leaves the whole function with
     * null before anything is stored, so a missing id is searched again on the next call.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) ?: return null }
}
