/*
 * Shows a strip of topic banners through a plain RecyclerView adapter, with each card sized to a
 * fraction of the screen width. Each card shows an optional tag, an image and a title. On tap it
 * sends two analytics events, then opens the topic URL in the in-app web page. Items are read by
 * position from the list given at construction, which the adapter never modifies.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bean.ConsultantTopBannerItem
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.welreno.consultant.R
import analytics.Analytics

class ConsultantTopAdapter(private val context: Context, private val consultList: List<ConsultantTopBannerItem>)
    : RecyclerView.Adapter<ConsultantTopAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView: TextView = itemView.findViewById(R.id.consult_tag)
        val imageView: ImageView = itemView.findViewById(R.id.consult_img)
        val titleView: TextView = itemView.findViewById(R.id.consult_title)
    }

    /**
     * Screen width is read from display metrics on every bind. For example, 1080px / 4.5 = 240px
     * per card, so about four and a half cards span the screen; the height wraps its content.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val width = this.context.resources.displayMetrics.widthPixels
        // item项 => width/4.5  ,  height => wrap_content
        val layoutParams = ViewGroup.LayoutParams((width / 4.5).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        holder.itemView.layoutParams = layoutParams
        // An empty subhead hides the tag view, and a non-empty one shows it with that text.
        if (consultList[position].specialTopicSubhead.isNotEmpty()) {
            holder.tagView.visibility = View.VISIBLE
            holder.tagView.text = consultList[position].specialTopicSubhead
            // Tags of two characters or fewer get a 46px left margin, since setMargins takes
            // pixels; longer tags keep whatever params the view already has.
            if (consultList[position].specialTopicSubhead.toCharArray().size <= 2) {
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(46, 0, 0, 0)
                holder.tagView.layoutParams = params
            }
        } else {
            holder.tagView.visibility = View.GONE
        }
        ImageLoader2.with(context).load(consultList[position].topicImage).into(holder.imageView)
        holder.titleView.text = consultList[position].specialTopicTitle
        // The position captured here is the one at bind time, and the click handler uses it to
        // index consultList.
        holder.itemView.setOnClickListener { v: View? ->
            onTopBannerClick(
                    position, v
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.consultant_top_banner_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return consultList.size
    }

    //topBanner跳转专区
    private fun onTopBannerClick(position: Int, v: View?) {
        // Both trackers receive the topic title before the page opens.
        Analytics.trackEvent("consult_counselor_list_page|top_title_click", consultList[position].specialTopicTitle)
        EventTracker.onEvent("bc_click", hashMapOf(
                Pair("part", "consult_counselor_list_page"),
                Pair("position", "beancurd_cube"),
                Pair("element", "bc"),
                Pair("content", consultList[position].specialTopicTitle)
        ))
        NewH5Activity.launch(context, H5Params(consultList[position].specialTopicUrl, ""))
    }
}
