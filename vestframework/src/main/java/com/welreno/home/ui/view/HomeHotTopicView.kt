/*
 * Renders the hot-topic section of the home screen: a title row that reports taps to the
 * HomeEventListener, and a RecyclerView whose adapter is replaced on every setTopics call. Each
 * row shows a topic name with an icon and a combined discussion count. A tap on a row opens the
 * topic detail route through ARouter and then records a click event with the analytics tracker.
 */
package com.welreno.home.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydlcommon.data.http.api.EventTracker as AnalyticsTracker
import com.obtenia.ydlcommon.utils.ClickUtils
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.view.HomeCommonTitleView
import community.TopicInfo
import utils.NumberUtils
import config.HomeConfig
import homebean.HotTopicResponse

@SuppressLint("ViewConstructor")
class HomeHotTopicView(mContext: Context, private var homeEvent: HomeEventListener?) :
    LinearLayout(mContext) {

    private val context: Context = mContext

    private val topics = ArrayList<HotTopicResponse.TopicItem>()

    init {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams = lp
        View.inflate(context, R.layout.home_hot_topic_view, this)

        val titleView = findViewById<HomeCommonTitleView>(R.id.homeModuleAssuageGriefViewHomeCommonTitleView)
        titleView.setTitle(HomeConfig.order.hotTopicTitle)
        titleView.setOnClickListener { onTitleClick(it) }
    }


    private fun onTitleClick(view: View) {
        homeEvent?.onHotTopicTitleClick()
    }


    /**
     * The stage argument is not read; a null list sets the adapter to null, which empties the
     * RecyclerView, and any other list gets a fresh TopicAdapter instead of an update to the old
     * one.
     */
    fun setTopics(stage: Int, list: List<TopicInfo>?) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView_1)
        recyclerView.adapter = list?.let { TopicAdapter(it) }
    }

    /**
     * Holds the list it was created with; showing new data needs a new adapter from setTopics.
     */
    private class TopicAdapter(private val topicList: List<TopicInfo>) :
        RecyclerView.Adapter<TopicAdapter.TopicViewHolder>() {

        class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Builds the route with the topic id converted by NumberUtils.safeInt, navigates, then
         * logs content_click with part, position, element and that same id as content.
         */
        private fun onTopicClick(topic: TopicInfo, view: View) {
            ARouter.getInstance().build("/dynamic/TopicDetailActivity")
                .withInt("topicId", NumberUtils.safeInt(topic.id)).navigation()
            val map = HashMap<String, Any>()
            map["part"] = "ydl_user_main_page"
            map["position"] = "hot_post_topic_list"
            map["element"] = "post_topic"
            map["content"] = NumberUtils.safeInt(topic.id)
            // 统计
            AnalyticsTracker.onEvent("content_click", map)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
            return TopicViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.home_topic_item_voice_recommend,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
            val itemView = holder.itemView
            // getOrNull skips binding when the position is past the list, so such a row keeps
            // whatever it showed before.
            topicList.getOrNull(position)?.let {
                itemView.findViewById<TextView>(R.id.tv_recommend).text =
                    ClickUtils.withIcon(R.drawable.home_icon_jing, it.name)
                // The count adds totalAspirations and totalQuestions, each passed through
                // NumberUtils.safeInt, and then appends a fixed suffix.
                val line2 = "${
                    NumberUtils.safeInt(it.totalAspirations).plus(
                        NumberUtils.safeInt(it.totalQuestions)
                    )
                } 人在聊"
                val spanString = SpannableString(line2)
                // Colours the text from its start up to the suffix's first character; e.g. 12 + 30
                // gives "42 " plus the suffix, so indexOf returns 3 and the span covers the digits
                // and the space.
                spanString.setSpan(
                    ForegroundColorSpan(itemView.context.getColor(R.color.color_809EBD)),
                    0,
                    line2.indexOf("人"),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                itemView.findViewById<TextView>(R.id.tv_count).text = spanString
                // The listener is reset on every bind, so a recycled row always opens the topic it
                // currently shows.
                itemView.findViewById<LinearLayout>(R.id.ll).setOnClickListener { v ->
                    onTopicClick(it, v)
                }
            }
        }

        override fun getItemCount(): Int = topicList.count()
    }

}
