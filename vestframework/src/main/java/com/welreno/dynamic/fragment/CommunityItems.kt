/*
 * Binds the two feed row kinds from a QuestionItem. The voice row shows the poster, text,
 * pictures, topic, planet, counts and a like toggle; the question row shows the title, text and
 * counts. Every bind sets each optional view to gone or visible, because recycled rows keep
 * whatever state the last bind left. Row clicks go through ARouter to the voice or question detail
 * page, passing the id, or 0 when the id is null.
 */
package com.welreno.dynamic.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.obtenia.ydlcommon.view.CircleImageView
import com.obtenia.ydlcommon.view.EmojiExpandableTextView
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.AlbumAdapter
import com.welreno.dynamic.viewmodel.CommunityViewModel
import community.LikeResult
import community.QuestionItem
import ext.gone
import ext.setIconDrawable
import ext.visible

/** The favourite calls' target type of a voice. */
private const val TYPE_VOICE = 25

/**
 * A voice's row (item_voice_tab_1): its poster, text, pictures, topic and planet, its counts, and
 * the warm button, which likes or unlikes it; the row opens the voice.
 */
fun bindItem(
    holder: BaseViewHolder,
    item: QuestionItem,
    pos: Int,
    viewModel: CommunityViewModel,
    adapter: RecyclerView.Adapter<*>,
    showLike: Boolean = true,
    showComment: Boolean = true,
    eventType: Int = 0,
    showTopic: Boolean = true,
    showPlanet: Boolean = true
) {
    val view = holder.itemView
    Glide.with(view).load(item.poster?.avatar).into(view.findViewById<CircleImageView>(R.id.iv_icon))
    // Only anonymous == true hides the name; a null flag counts as not anonymous.
    view.findViewById<TextView>(R.id.tv_name).text = if (item.anonymous == true) "匿名用户" else item.poster?.nickName
    view.findViewById<TextView>(R.id.tv_info).text = item.createTimeDesc
    view.findViewById<EmojiExpandableTextView>(R.id.tv_expand).setContent(item.content)
    view.findViewById<RecyclerView>(R.id.recyclerView).apply {
        val albums = item.albums
        // A new AlbumAdapter is set on every bind that has pictures; no pictures hides the grid.
        if (albums.isNullOrEmpty()) gone() else { visible(); this.adapter = AlbumAdapter(albums) }
    }
    view.findViewById<TextView>(R.id.tv_topic).apply {
        // The topic shows, with a leading #, only when it is present and showTopic allows it.
        if (item.topic == null || !showTopic) gone() else { visible(); text = "#${item.topic?.name}" }
    }
    view.findViewById<TextView>(R.id.tv_planet).apply {
        if (item.planet == null || !showPlanet) gone() else { visible(); text = item.planet?.name }
    }
    // A null count shows as 0.
    view.findViewById<TextView>(R.id.tv_browse).text = "${item.totalViews ?: 0} 浏览"
    view.findViewById<TextView>(R.id.tv_comment).apply {
        if (showComment) { visible(); text = "${item.totalComments ?: 0} 评论" } else gone()
    }
    view.findViewById<TextView>(R.id.tv_warm).apply {
        // return@apply leaves only this block, so the row's own click below is still bound when
        // likes are hidden.
        if (!showLike) { gone(); return@apply }
        visible()
        text = "${item.totalLikes ?: 0}"
        setIconDrawable(if (item.like == true) R.drawable.list_warmed else R.drawable.list_warm)
        setOnClickListener {
            // An item without an id ignores the tap. The like state is read at tap time, and
            // LikeResult wraps the pos this row was bound at.
            val id = item.id ?: return@setOnClickListener
            if (item.like == true) viewModel.unFavrite(id, TYPE_VOICE, LikeResult(pos))
            else viewModel.favrite(id, TYPE_VOICE, LikeResult(pos))
        }
    }
    view.setOnClickListener {
        ARouter.getInstance().build("/dynamic/VoiceDetailActivity").withInt("voiceId", item.id ?: 0).navigation()
    }
}

/** The rows of questions in a user's or a topic's content. */
object CommunityItemHelper {
    /** A question's row (item_question_tab): its title, text and counts; the row opens the question. */
    @JvmStatic
    fun bindItem(
        holder: BaseViewHolder,
        item: QuestionItem,
        pos: Int,
        viewModel: CommunityViewModel,
        adapter: RecyclerView.Adapter<*>,
        showLike: Boolean = true,
        showComment: Boolean = true,
        eventType: Int = 0
    ) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_title).text = item.title
        view.findViewById<TextView>(R.id.tv_content).apply {
            // Null or empty content hides the body line.
            if (item.content.isNullOrEmpty()) gone() else { visible(); text = item.content }
        }
        // For example, 3 answers and a null view count read 3 个回答 · 0 浏览.
        view.findViewById<TextView>(R.id.tv_desc).text = "${item.totalAnswers ?: 0} 个回答 · ${item.totalViews ?: 0} 浏览"
        view.setOnClickListener {
            ARouter.getInstance().build("/dynamic/QuestionDetailActivity").withInt("questionId", item.id ?: 0).navigation()
        }
    }
}
