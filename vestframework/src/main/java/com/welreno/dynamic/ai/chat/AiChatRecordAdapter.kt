/*
 * Shows a chat history in a RecyclerView, with AI replies and the user's own messages inflated
 * from two layouts chosen by getItemViewType. Callers append or replace entries through
 * addMessage, addMessages and replaceLastMessage, which change the list and notify the affected
 * rows. The latest AI reply gets a footer with like and dislike icons once it has finished typing
 * and has a nonzero id. Taps on those icons go to viewModel.isLike, and the row is redrawn when
 * mLikeLD reports the result. A row marked as typing shows an animated trail of dots while it is
 * attached, driven by one shared RxJava subscription.
 */
package com.welreno.dynamic.ai.chat

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.welreno.dynamic.R
import com.welreno.dynamic.bean.AiModelRGB
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import utils.NumberUtils
import utils.ViewVisibilityUtils

class AiChatRecordAdapter(
    private val messages: MutableList<ChatItem<AiChatMsg>> = mutableListOf(),
    private val owner: LifecycleOwner,
    private val viewModel: AiChatViewModel
) : RecyclerView.Adapter<AiChatRecordAdapter.AiChatRecordVH>() {
        /**
         * Optional theme colors, stored as strings and read with Color.parseColor; null fields
         * fall back to resource colors. Setting it does not notify the list, so only rows bound
         * afterwards use it.
         */
        var chatRgb: AiModelRGB.ChatRGB?=null
    init {
        // A null result or a pos of -1 is ignored. Otherwise the row at pos is rebound, and the
        // bind reads favourite from that row's message again.
        viewModel.mLikeLD.observe(owner) { aiClickRes ->
            if (aiClickRes==null|| aiClickRes.pos==-1){
                return@observe

            }
            favourite=aiClickRes.favourite
            notifyItemChanged(aiClickRes.pos)
        }
    }
    /**
     * Step counter and dot text for the typing animation. They live on the adapter, not on each
     * row, so a new animation continues the cycle where the previous one stopped.
     */
    private var dotCount=0
    private val dotsBuilder=StringBuilder()
    companion object {
        private const val TYPE_AI = 0
        private const val TYPE_MINE = 1
    }

    fun addMessage(aiChatMsg: ChatItem<AiChatMsg>) {
        messages.add(aiChatMsg)
        notifyItemInserted(itemCount - 1)
    }

    fun addMessages(aiChatMsgs: List<ChatItem<AiChatMsg>>) {
        val addNum = aiChatMsgs.size
        messages.addAll(aiChatMsgs)
        // Rebinds the row that was last before the append, so it can drop its footer now that it
        // is no longer last. Example: 3 items plus 2 gives itemCount 5, so row 2 changes and rows
        // 3 and 4 are inserted.
        notifyItemChanged(itemCount - 1 - addNum)
        notifyItemRangeInserted(itemCount - addNum, addNum)
    }

    /**
     * Needs a non-empty list, because the index used is itemCount - 1.
     */
    fun replaceLastMessage(aiChatMsg: ChatItem<AiChatMsg>) {
        replaceMessage(aiChatMsg, itemCount - 1)
    }

    private var disposable: CompositeDisposable? = null

    private fun replaceMessage(aiChatMsg: ChatItem<AiChatMsg>, position: Int) {
        messages[position] = aiChatMsg
        notifyItemChanged(position)
    }

    class AiChatRecordVH(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val contentView: TextView = rootView.findViewById(R.id.tvAiChatMsgContent)
        /**
         * Nullable because findViewById returns null when the inflated layout lacks the view; the
         * icons are only used on AI rows.
         */
        val footLayout: LinearLayout? = rootView.findViewById(R.id.ll_ai_chat_foot)
        val zanView: ImageView? = rootView.findViewById(R.id.iv_zan)
        val caiView: ImageView? = rootView.findViewById(R.id.iv_cai)
        /**
         * Copied from the item on each bind. It is read on attach and detach to decide whether the
         * dot animation runs.
         */
        var isTyping = false
    }
/**
 * This is shared by all rows. It is overwritten on every bind and by each like result; the click
 * handlers read their own row's value instead.
 */
private var favourite=0
    override fun onBindViewHolder(holder: AiChatRecordVH, position: Int) {
        val item = messages[position]
        val aiChatMsg = item.message
        holder.isTyping=item.isTyping
        // contentView carries this id, so the lookup returns contentView itself. Both sides show
        // the aiSide text.
        holder.contentView.findViewById<TextView>(R.id.tvAiChatMsgContent).text = aiChatMsg.aiSide
        favourite=item.message.favourite
        if (item.isAi) {
            holder.contentView.setBackgroundResource(R.drawable.bg_ai_white)
            // The footer appears only on the final row and never on row 0. It also needs typing to
            // have ended and a nonzero message id to pass to isLike.
            if (position != 0&&position ==messages.size-1&&!holder.isTyping&&item.message.id!=0){
                ViewVisibilityUtils.visible(holder.footLayout)
                // Color.parseColor throws on a string it cannot parse.
                val textRGB: Int? = chatRgb?.textRGB?.let { Color.parseColor(it) }
                val color: Int = NumberUtils.colorOrDefault(textRGB, R.color.color_6a3c25)
                val colorStateList = ColorStateList.valueOf(color)
                holder.zanView?.imageTintList = colorStateList
                holder.caiView?.imageTintList = colorStateList
                holder.zanView?.setOnClickListener {
                    // The favourite codes used here are 0 for neutral, 1 for like and 2 for
                    // dislike. Tapping like from 0 or 2 sends 1, and tapping it while at 1 sends
                    // 0. The message is updated locally, and position is the value captured at
                    // this bind.
                    if (item.message.favourite==0||item.message.favourite==2){
                        viewModel.isLike(item.message.id,1,position)
                        item.message.favourite = 1
                    }else{
                        item.message.favourite = 0
                        viewModel.isLike(item.message.id,0,position)
                    }
                }
                holder.caiView?.setOnClickListener {
                    // Mirrors the like handler: from 0 or 1 it sends 2, and from 2 it sends 0.
                    if (item.message.favourite==0||item.message.favourite==1){
                        viewModel.isLike(item.message.id,2,position)
                        item.message.favourite = 2
                    }else{
                        viewModel.isLike(item.message.id,0,position)
                        item.message.favourite = 0
                    }
                }
                // The chosen icon is drawn fully opaque and the other at 0.6 alpha. A value of 0
                // dims both, and any value other than 0 or 1 is drawn as a dislike.
                when(favourite){
                    1->{
                        holder.zanView?.setImageResource(R.drawable.ai_ic_chat_zan1)
                        holder.zanView?.alpha = 1f
                        holder.caiView?.setImageResource(R.drawable.ai_ic_chat_cai)
                        holder.caiView?.alpha = 0.6f
                    }
                    0->{
                        holder.zanView?.setImageResource(R.drawable.ai_ic_chat_zan)
                        holder.zanView?.alpha = 0.6f
                        holder.caiView?.setImageResource(R.drawable.ai_ic_chat_cai)
                        holder.caiView?.alpha = 0.6f
                    }
                    else->{
                        holder.caiView?.setImageResource(R.drawable.ai_ic_chat_cai1)
                        holder.caiView?.alpha = 1f
                        holder.zanView?.setImageResource(R.drawable.ai_ic_chat_zan)
                        holder.zanView?.alpha = 0.6f
                    }
                }

            }else{
                ViewVisibilityUtils.gone(holder.footLayout)
            }

        } else {
            val myChatBg = GradientDrawable().apply {
                // Despite its name, this reads btnBgRGB, the bubble fill color, which defaults to
                // R.color.color_FFC972.
                val textRGB: Int? = chatRgb?.btnBgRGB?.let { Color.parseColor(it) }
                setColor(NumberUtils.colorOrDefault(textRGB, R.color.color_FFC972))
                // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so
                // only the top-right corner is square.
                cornerRadii = floatArrayOf(
                    NumberUtils.dp2px(16), NumberUtils.dp2px(16),
                    NumberUtils.dp2px(0), NumberUtils.dp2px(0),
                    NumberUtils.dp2px(16), NumberUtils.dp2px(16),
                    NumberUtils.dp2px(16), NumberUtils.dp2px(16)
                )
            }
            holder.contentView.background = myChatBg
        }

        // AI text always uses color_333333. The user's text follows textRGB, with the same
        // fallback as the footer tint.
        holder.contentView.setTextColor(if (item.isAi) holder.itemView.resources.getColor(R.color.color_333333, null)
        else NumberUtils.colorOrDefault(chatRgb?.textRGB?.let { Color.parseColor(it) }, R.color.color_6a3c25))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiChatRecordVH =
        AiChatRecordVH(LayoutInflater.from(parent.context).inflate(if (viewType == TYPE_AI) R.layout.ai_chat_item_ai else R.layout.ai_chat_item_mine, parent, false))

    override fun onViewAttachedToWindow(holder: AiChatRecordVH) {
        super.onViewAttachedToWindow(holder)
        // Captured once, so each tick rebuilds from the original text instead of stacking dots on
        // earlier dots.
        val text = holder.contentView.text.toString()
        if (holder.isTyping) {
                // Only one animation runs at a time, because starting one cancels whichever typing
                // row was animating before.
                releaseDisposable()
                disposable = CompositeDisposable().apply {
                    // The first tick comes after 100 ms and then every 200 ms. Ticks are handled
                    // on the main thread because they set view text.
                    add(Observable.interval(100, 200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    // 界面更新在主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        holder.contentView.text = StringBuilder().append(text).apply {
                            with(dotCount.let {
                                // dotCount runs 1, 2, 3, 0, so the suffix goes ".", "..", "...",
                                // then empty, repeating every 800 ms.
                                dotCount=(dotCount+1)%4
                                if( dotCount==0){
                                    dotsBuilder.clear()
                                }else{
                                    dotsBuilder.append(".")
                                }
                                dotsBuilder
                            }) { this@apply.append(this) }
                        }.toString()
                    })
                }
            } else {
                holder.contentView.text = text
            }
    }

    override fun onViewDetachedFromWindow(holder: AiChatRecordVH) {
        super.onViewDetachedFromWindow(holder)
        // Detaching a row that is not typing leaves any running animation untouched.
        if (holder.isTyping) {
            releaseDisposable()
        }
    }
    /**
     * Disposes the shared subscription and clears the field, so a repeated call does nothing. The
     * owner can call it when the list goes away.
     */
    fun releaseDisposable(){
        disposable?.let { if (!it.isDisposed) it.dispose() }
        disposable = null
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Drives the layout choice in onCreateViewHolder: TYPE_AI inflates the AI layout, and any
     * other value inflates the user's layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].isAi) TYPE_AI else TYPE_MINE
    }
}
