/*
 * Lays out one row of meditation entries followed by a trailing "more" cell, and routes taps
 * either to a player route or to H5 pages. getItemCount adds one slot to the data, and
 * getItemViewType marks index data.size as the more cell, so the two must stay in step. An item
 * tap logs an analytics event and then branches on meditationType. A value of 0 goes through
 * one-key login and opens the player with the entry's id and duration. Any other value, null
 * included, opens an H5 page built from homeLink. The more cell opens moreLink with mark and
 * cateId appended.
 */
package com.welreno.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.utils.ClickUtils
import com.welreno.home.R
import com.welreno.user.api.service.IUserService
import service.ServiceLocator
import analytics.Analytics
import homebean.MeditationBean as MeditationData

class MeditationTypeAdapter(
    private val context: Context,private val data: List<MeditationData.MeditationItem>?,private val moreLink:String?,private val homeLink: String? = null,private val cateId: Long? = null,
    private val buried:String? = null,private val mark:Int? = null,
    private val meditationType:Int? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view-type codes are returned by getItemViewType and checked in onCreateViewHolder. Any
     * type other than VIEW_TYPE_ITEM inflates the more layout.
     */
    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_MORE = 1
    }


    private fun onItemClick(position:Int, it:View?) {
        // The event is logged before the fast-click and login checks, so it is recorded even for
        // taps that stop early. The slot number sent is 1-based.
        Analytics.track(
            "ydl_user_main_page",
            "main_meditation_meditation_click",
            buried ?: "",
            (position+1).toString(),
            ""
        )
         if(meditationType == 0){
             if (ClickUtils.isFastClick()) {
                 return
             }
             // When loginByOneKeyLogin returns false, the tap ends here without navigating.
             if (!(ServiceLocator.instance.get(IUserService::class.java)
                     .loginByOneKeyLogin(
                         context, true
                     ))
             ) return
             data ?: return
             // The route extras come from the tapped entry, and a null duration is sent as 0f.
             ARouter.getInstance().build("/muse/play")
                 .withLong("MEDITATION_ID", data[position].meditationId)
                 .withInt("MEDITATION_TYPE", 0)
                 .withFloat("MEDIA_DURATION", data[position].duration ?: 0f)
                 .withString("MEDIA_URL", data[position].mediaIdCoverImageUrl)
                 .withString("MEDIA_COVER_URL", data[position].mediaIdCoverImageUrl)
                 .navigation()
        }else{
             if (ClickUtils.isFastClick()) {
                 return
             }
             data ?: return
             // The query text is appended straight onto homeLink, so homeLink must already end
             // where parameters can follow, such as after a ? or &.
             val url = "${homeLink}mark=${mark}&cateId=$cateId&meditationId=${data[position]?.meditationId}"
             if (url.isNotBlank()) {
                 NewH5Activity.launch(context, H5Params(url, null))
             }
        }
    }

    private fun onMoreClick(it: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.trackEvent(
            "ydl_user_main_page|main_meditation_voice_more_click",
            buried ?: ""
        )
        // The more link follows the same pattern: mark 2 and cateId 5, for example, give moreLink
        // followed by "mark=2&cateId=5".
        val url = moreLink + "mark=" + mark +"&cateId="+cateId
        if (url.isNotBlank()) {
            NewH5Activity.launch(context, H5Params(url, null))
        }
    }

    override fun getItemCount(): Int {

        // Null or empty data shows nothing, not even the more cell. Otherwise the count is
        // data.size + 1, so four entries give five cells.
        return if (data.isNullOrEmpty()) {
            0
        } else {
            data.size + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MeditationTypeViewHolder) {
            // The bound position is used directly as the data index. The more slot never reaches
            // this branch because it gets the other holder type.
            holder.cover?.let {
                // thumbnail(0.1f) first shows a version of the image at a tenth of its size, then
                // cross-fades to the full image.
                Glide.with(context).load(data?.get(position)?.coverImageUrl)
                    .thumbnail(0.1f)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(it)
            }
            holder.title?.let {
                it.text  = data?.get(position)?.title?:""
            }
            holder.layout?.let {
                it.setOnClickListener {
                    onItemClick(position, it)
                }

            }
        }else if (holder is MeditationTypeMoreViewHolder) {
            holder.moreLayout?.let {
                it.setOnClickListener {
                    onMoreClick(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // lateinit lets each branch assign the holder once before the single return.
        lateinit var holder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_ITEM) {
            holder = MeditationTypeViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.home_layout_meditation_item,
                    parent,
                    false
                )
            )
        } else {
            holder = MeditationTypeMoreViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.home_layout_meditation_more_type,
                    parent,
                    false
                )
            )
        }
        return holder
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // The position right after the last item holds the "more" entry
    override fun getItemViewType(position: Int): Int {
        return if (data.isNullOrEmpty()) {
            VIEW_TYPE_ITEM
        } else {
            if (position == data.size) VIEW_TYPE_MORE else VIEW_TYPE_ITEM
        }
    }

    /**
     * The fields keep whatever findViewById returns, and binding reaches them through ?.let.
     */
    inner class MeditationTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout = itemView.findViewById<FrameLayout>(R.id.fl_layout)
        val cover = itemView.findViewById<ImageView>(R.id.iv_meditation_type)
        val title = itemView.findViewById<TextView>(R.id.tv_meditation_type)
    }

    inner class MeditationTypeMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moreLayout = itemView.findViewById<LinearLayout>(R.id.ll_more_type)
    }
}
