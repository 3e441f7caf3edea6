/*
 * Binds a mixed search-suggestion list with six row kinds (keyword suggestions, consultants,
 * listeners, psychological tests, community voices and community Q&A), each registered to its own
 * layout and filled in convert by switching on the row's view type. Rows of one kind form a
 * section, and each item's flag tells convert whether the row is the only, first, middle or last
 * one, which picks the header, separator and rounded background so the rows of a section draw as
 * one card. Text that contains the current searchWord is coloured through highlightKeyword, and
 * every row wires its own taps to navigation plus analytics events. searchWord is read when a row
 * is bound and again inside click handlers, and onComplexWordClickListener must be assigned before
 * a suggestion row can be tapped.
 */
package com.welreno.consultant.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.constraintlayout.helper.widget.Layer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obtenia.ydl_router.manager.Router
import com.obtenia.ydlcommon.adapter.LabelAdapter
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.view.EmojiExpandableTextView
import com.welreno.consultant.R
import com.welreno.consultant.modular.utils.Navigator
import com.welreno.consultant.ui.ComplexSearchResultActivity
import com.welreno.tests.api.service.ITestsApiService
import analytics.Analytics
import communitybean.QuestionItem
import utils.ViewVisibilityUtils
import ext.dpToPx
import ext.orDefault
import searchbean.SearchComplexItem
import searchbean.SuggestItem
import service.ServiceLocator

/**
 * data may be null, and searchWord is mutable: rows already on screen keep the highlight from
 * their last bind until they are bound again, while the "more" handlers read the property at tap
 * time and so pass its current value.
 */
class SearchWordsComplexAdapter(
    data: MutableList<SearchComplexItem>?,
    var searchWord: String
) : BaseMultiItemQuickAdapter<SearchComplexItem, BaseViewHolder>(data) {
    /**
     * Read only by the suggestion row's click handler; tapping a suggestion before this is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onComplexWordClickListener: OnComplexWordClickListener

    // multi item type
    private val TYPE_SUGGEST_ITEM = 0
    /**
     * These numbers must equal the item type each SearchComplexItem reports, because the base
     * adapter picks the layout registered below by that value.
     */
    private val TYPE_CONSULTANT_ITEM = 1
    private val TYPE_LISTENER_ITEM = 2
    private val TYPE_PSYCH_TEST = 3
    private val TYPE_COMMUNITY_VOICE = 4
    private val TYPE_COMMUNITY_QA = 5

    /**
     * Each view type is tied to exactly one layout here, so every branch of convert can assume the
     * view ids of its own layout exist.
     */
    init {
        // 搜索关键词
        addItemType(TYPE_SUGGEST_ITEM, R.layout.consultant_item_search_words)
        // 咨询医生
        addItemType(TYPE_CONSULTANT_ITEM, R.layout.consultant_item_counselor_search_words)
        // 倾听专家
        addItemType(TYPE_LISTENER_ITEM,R.layout.consultant_item_listener_search_words)
        // 测试item
        addItemType(TYPE_PSYCH_TEST,R.layout.consultant_item__testitem_search_words)
        // 社区心声
        addItemType(TYPE_COMMUNITY_VOICE,R.layout.consultant_item_community_voice)
        // 社区问答
        addItemType(TYPE_COMMUNITY_QA,R.layout.consultant_item_community_qa)
    }

    /**
     * Same effect as assigning onComplexWordClickListener directly.
     */
    fun setComplexWordListener(listener: OnComplexWordClickListener) {
        this.onComplexWordClickListener = listener
    }

    /**
     * Only suggestion rows call back through this; every other row kind navigates on its own.
     */
    interface OnComplexWordClickListener {
        /**
         * Receives the tapped row's search_suggest, and is skipped when that value is null.
         */
        fun onSuggestClick(item: SuggestItem)
    }

    /**
     * 高亮关键词
     */
    private fun highlightKeyword(words: CharSequence, searchWord: String): SpannableString {
        // An existing SpannableString is reused, so the span is added to the caller's object
        // itself, and repeated calls on the same object stack spans.
        val wordsSpannable = if(words is SpannableString)
            words
        else SpannableString(words)

        // The match is case-sensitive and only the first occurrence is coloured: for "anxiety test
        // test" and "test", start is 8 and end is 12, so the second "test" stays plain.
        if (words.contains(searchWord)) {
            val start = words.indexOf(searchWord)
            val end = start + searchWord.length
            val tagSpan =
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_6EC8F9))  //定义前景色
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the match does
            // not take the colour.
            wordsSpannable.setSpan(tagSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // When the keyword is absent, the text comes back with no colour span added.
        return wordsSpannable
    }

    /**
     * 绑定社区心声、问答共有部分
     */
    private fun bindCommunityItem(holder: BaseViewHolder?, item: SearchComplexItem?, onBindCommunity: (QuestionItem)->Unit){
        // With a null holder or item nothing is styled and the content callback never runs.
        if(item!=null && holder !=null){
            // 处理标题、分割线和圆角背景
            when (item.flag) {
                -2 -> { // 只有一项
                    // Only the first or single row of a section shows the header group; the
                    // divider is hidden where no row follows; a 12dp bottom padding closes the
                    // card; and the background picks which corners are rounded.
                    holder.setGone(R.id.group, true)
                    holder.setVisible(R.id.divider, false)
                    val fl = holder.getView<View>(R.id.fl)
                    fl.setPadding(
                        fl.paddingLeft,
                        fl.paddingTop,
                        fl.paddingRight, 12.dpToPx().toInt()
                    )
                    // A single row is rounded on all corners, since it both opens and closes the
                    // card.
                    holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_white)
                }
                -1 -> { // 最后一项
                    // The last row has no header or divider, and takes the bottom-rounded
                    // background with 12dp of bottom padding.
                    holder.setGone(R.id.group, false)
                    holder.setVisible(R.id.divider, false)
                    val fl = holder.getView<View>(R.id.fl)
                    fl.setPadding(
                        fl.paddingLeft,
                        fl.paddingTop,
                        fl.paddingRight, 12.dpToPx().toInt()
                    )
                    holder.setBackgroundRes(
                        R.id.bg_corner,
                        R.drawable.bg_corner_8_whitebottom_leftright
                    )
                }
                0 -> { // 第一项
                    // The first row shows the header and a divider, and has no bottom padding, so
                    // the next row joins the card seamlessly.
                    holder.setGone(R.id.group, true)
                    holder.setVisible(R.id.divider, true)
                    val fl = holder.getView<View>(R.id.fl)
                    fl.setPadding(
                        fl.paddingLeft, fl.paddingTop,
                        fl.paddingRight, 0
                    )
                    holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_whitetopright)
                }
                else -> { // 中间的项
                    // Middle rows keep the divider, but have no header and no rounded corners.
                    holder.setGone(R.id.group, false)
                    holder.setVisible(R.id.divider, true)
                    val fl = holder.getView<View>(R.id.fl)
                    fl.setPadding(
                        fl.paddingLeft, fl.paddingTop,
                        fl.paddingRight, 0
                    )
                    holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_white_no_topbottom)
                }
            }
            // 更多
            val tvMore = holder.getView<TextView>(R.id.tv_more)
            // Opens the combined result page with the searchWord current at tap time and 1 as its
            // fourth argument, then logs a check_more_click event for the post list.
            tvMore.setOnClickListener {
                /*社区标签*/
                ComplexSearchResultActivity.start(mContext,searchWord,"",1, false, false)
                // The map's values are typed Any, which is non-null, so every value put here has
                // to be a real string.
                val maps = HashMap<String, Any>()
                maps.put("part","synthetical_search_middle_page")
                maps.put("position","post_list")
                maps.put("element","check_more")
                EventTracker.onEvent("check_more_click",maps)
            }
            // When community is null, only the shared styling above is applied and the callback
            // that fills the row content is skipped.
            if(item.community!=null){
                onBindCommunity(item.community!!)
            }
        }
    }

    /**
     * Called by the base adapter for each bound row; all branches except the two community ones
     * dereference item with !!, so those rows must be bound with a non-null item.
     */
    override fun convert(holder: BaseViewHolder?, item: SearchComplexItem?) {
        // A null holder gives a null view type, which matches no branch, so nothing is bound.
        when (holder?.itemViewType) {

            // 搜索关键字
            TYPE_SUGGEST_ITEM -> {
                // item点击
                holder.itemView.setOnClickListener {
                    // A suggestion without search_suggest does not reach the listener, yet the
                    // analytics call below still fires, with the string "null" as its value.
                    item?.search_suggest?.let { suggest -> onComplexWordClickListener.onSuggestClick(suggest) }
                    Analytics.trackEvent("synthetical_search_middle_page|search_word_click",
                        item?.search_suggest?.suggest_content.toString())
                }
                // The header (complex_title) shows for single or first rows; type_line shows for
                // single or last rows; the separator is removed on a single row but only made
                // invisible on the last one, which keeps its space.
                when (item!!.flag) {
                    -2 -> { // 只有一项
                        holder.setGone(R.id.type_line, true)
                        holder.setGone(R.id.seperate_line, false)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_white)
                        holder.setGone(R.id.complex_title, true)
                    }
                    -1 -> { // 最后一项
                        holder.setGone(R.id.type_line, true)
                        holder.setGone(R.id.complex_title, false)
                        holder.setVisible(R.id.seperate_line, false)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_whitebottom_leftright)
                    }
                    0 -> { // 第一项
                        holder.setGone(R.id.type_line, false)
                        holder.setGone(R.id.complex_title, true)
                        holder.setVisible(R.id.seperate_line, true)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_whitetopright)
                    }
                    else -> { // 中间的项
                        holder.setGone(R.id.type_line, false)
                        holder.setGone(R.id.complex_title, false)
                        holder.setVisible(R.id.seperate_line, true)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_white_no_topbottom)
                    }
                }
                // When suggest_content is null, null is passed as the text and the TextView shows
                // nothing.
                holder.setText(
                    R.id.tv_search_words,
                    item.search_suggest?.suggest_content?.let { highlightKeyword(it, searchWord) })
            }


            // 咨询医生
            TYPE_CONSULTANT_ITEM -> {
                // 设置了查看更多
                holder.getView<TextView>(R.id.qignsu_more).setOnClickListener {
                    // The consultant "more" link logs two analytics events, then opens the result
                    // page with 0 as its fourth argument.
                    Analytics.trackEvent("synthetical_search_middle_page|consult_expert_checkMore_click")
                    val maps = HashMap<String, Any>()
                    maps.put("part","synthetical_search_middle_page")
                    maps.put("position","consult_doctor_list")
                    maps.put("element","check_more")
                    EventTracker.onEvent("check_more_click",maps)
                    ComplexSearchResultActivity.start(mContext, searchWord, "", 0, false, false)
                }

                // item点击
                holder.itemView.setOnClickListener {
                    // A missing doctor_id is logged as the string "null" by this call, but as ""
                    // in the map below.
                    Analytics.trackEvent("synthetical_search_middle_page|consult_expert_card_click",
                        item?.counselor?.doctor_id.toString())
                    val maps = HashMap<String, Any>()
                    maps.put("part","synthetical_search_middle_page")
                    maps.put("position","consult_doctor_list")
                    maps.put("element","doctor_card")
                    maps.put("doctor_id",item?.counselor?.doctor_id ?: "" )
                    EventTracker.onEvent("doctor_card_click",maps)
                    // link_url is passed as-is, null included, to Navigator.
                    Navigator.navigate(item?.counselor?.link_url)
                }

                // Same section scheme as the suggestion rows, except that the separator is
                // removed, not made invisible, on the last row; group_visible_show acts as the
                // header and shows for single or first rows.
                when (item!!.flag) {
                    -2 -> { // 只有一项
                        holder.setGone(R.id.type_line, true)
                        holder.setGone(R.id.seperate_line, false)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_white)
                        holder.setGone(R.id.group_visible_show, true)
                    }
                    -1 -> { // 最后一项
                        holder.setGone(R.id.type_line, true)
                        holder.setGone(R.id.seperate_line, false)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_whitebottom_leftright)
                        holder.setGone(R.id.group_visible_show, false)
                    }
                    0 -> { // 第一项
                        holder.setGone(R.id.type_line, false)
                        holder.setGone(R.id.seperate_line, true)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_whitetopright)
                        holder.setGone(R.id.group_visible_show, true)
                    }
                    else -> { // 中间的项
                        holder.setGone(R.id.type_line, false)
                        holder.setGone(R.id.seperate_line, true)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_white_no_topbottom)
                        holder.setGone(R.id.group_visible_show, false)
                    }
                }
                // dontAnimate skips Glide's crossfade, so a recycled row swaps to the new avatar
                // at once.
                Glide.with(mContext).load(item.counselor?.head).dontAnimate().into(
                    holder.getView<ImageView>(
                        R.id.imgHead
                    )
                )
                // A missing doctor_name becomes the text "null" through toString before it is
                // highlighted.
                holder.setText(
                    R.id.tv_expert_name,
                    highlightKeyword(item.counselor?.doctor_name.toString(), searchWord)
                )
                holder.setText(R.id.tv_expert_title, item.counselor?.title)
                // Builds two-colour text straight into the view, number plus "小时" in the dark
                // colour and "经验" in the lighter one: sum_service_time 120 gives "120小时经验".
                SpanUtils.with(holder.getView(R.id.tv_expert_jieting_rate))
                    .append(item.counselor?.sum_service_time.toString() + "小时").setForegroundColor(
                        mContext.getColor(
                            R.color.color_1C1F28
                        )
                    ).append("经验").setForegroundColor(mContext.getColor(R.color.color_1c1f28_60)).create()
                // Same two-colour pattern for the review count: evaluate_num 35 gives "35条口碑".
                SpanUtils.with(holder.getView(R.id.tv_expert_service_count))
                    .append(item.counselor?.evaluate_num.toString() + "条").setForegroundColor(
                        mContext.getColor(
                            R.color.color_1C1F28
                        )
                    ).append("口碑").setForegroundColor(mContext.getColor(R.color.color_1c1f28_60)).create()

                // 动态标签
                val ll_tags = holder.getView<LinearLayout>(R.id.ll_tags)
                // Holders are recycled, so tag views from the item previously bound here have to
                // be cleared before adding this item's tags.
                ll_tags.removeAllViews()

                // True only for a non-null, non-empty feature_tags list; passing it to setGone
                // shows ll_tags when true and removes it from layout when false.
                var isItemTegShow = item.counselor?.feature_tags?.isNotEmpty() == true
                // 开关标签
                holder.setGone(R.id.ll_tags, isItemTegShow)
                if (isItemTegShow) {

                    // The !! holds because isItemTegShow was just computed from this same list
                    // being non-null.
                    for (mtgb in item.counselor?.feature_tags!!) {

                        // Inflated against ll_tags for its layout params but not attached, since
                        // addView below does the attaching.
                        val con = LayoutInflater.from(mContext)
                            .inflate(R.layout.consultant_item_tag, holder.getView(R.id.ll_tags), false)
                        (con.findViewById(R.id.tvTag) as TextView).text =
                            mtgb.tag_name
                        // Highlighted tags get the blue outline and text; all others get the gray
                        // style, which has to be set explicitly because the tag view is freshly
                        // inflated each time.
                        if (mtgb.is_highlight) {

                            (con.findViewById(R.id.tvTag) as TextView).setBackgroundResource(
                                R.drawable.consultant_bg_radius_line_6ec8f9
                            )
                            (con.findViewById(R.id.tvTag) as TextView).setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.color_40ACE7
                                )
                            )

                        } else {

                            (con.findViewById(R.id.tvTag) as TextView).setBackgroundResource(
                                R.drawable.consultant_bg_radius_line_gray_1
                            )
                            (con.findViewById(R.id.tvTag) as TextView).setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.color_1c1f28_50
                                )
                            )
                        }
                        // Tags are appended in list order, so they appear as the server ordered
                        // them.
                        ll_tags.addView(con)
                    }

                }

            }


            // 倾听专家
            TYPE_LISTENER_ITEM -> {
                // item点击
                holder.itemView.setOnClickListener {

                    // Same card-click pattern as consultants, using the listener's doctorId and
                    // linkUrl.
                    Analytics.trackEvent("synthetical_search_middle_page|listen_expert_card_click",
                        item?.listener?.doctorId.toString())

                    // 埋点需要
                    val map = HashMap<String, Any>()

                    map.put("part","synthetical_search_middle_page")
                    map.put("position","listen_doctor_list");
                    map.put("element","doctor_card");

                    // Falls back to "" because the map cannot hold null.
                    map.put("doctor_id",item?.listener?.doctorId ?: "");

                    EventTracker.onEvent("doctor_card_click",map)

                    // A missing linkUrl reaches the router as the string "null".
                    Router.router(item?.listener?.linkUrl.toString())
                }

                // Identical section styling to the consultant rows.
                when (item!!.flag) {
                    -2 -> { // 只有一项
                        holder.setGone(R.id.type_line, true)
                        holder.setGone(R.id.seperate_line, false)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_white)
                        holder.setGone(R.id.group_visible_show, true)
                    }
                    -1 -> { // 最后一项
                        holder.setGone(R.id.type_line, true)
                        holder.setGone(R.id.seperate_line, false)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_whitebottom_leftright)
                        holder.setGone(R.id.group_visible_show, false)
                    }
                    0 -> { // 第一项
                        holder.setGone(R.id.type_line, false)
                        holder.setGone(R.id.seperate_line, true)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_whitetopright)
                        holder.setGone(R.id.group_visible_show, true)
                    }
                    else -> { // 中间的项
                        holder.setGone(R.id.type_line, false)
                        holder.setGone(R.id.seperate_line, true)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_white_no_topbottom)
                        holder.setGone(R.id.group_visible_show, false)
                    }
                }

                // Unlike the consultant and test images, this load keeps Glide's default
                // transition.
                Glide.with(mContext).load(item.listener?.confidedIcon).into(
                    holder.getView<ImageView>(
                        R.id.imgHead
                    )
                )
                // A missing confidedName is shown as "null", highlighted like any other name.
                holder.setText(
                    R.id.tv_expert_name,
                    highlightKeyword(item.listener?.confidedName.toString(), searchWord)
                )
                holder.setText(R.id.tv_expert_title, item.listener?.title)

                // The rate row is hidden only when the value's text is exactly "0%"; any other
                // value, "null" included, is shown.
                if(item.listener?.confideConnection.toString() == "0%"){
                    holder.setGone(R.id.tv_expert_jieting_rate,false)
                }else{
                    // Made visible explicitly, since a recycled holder may still have this view
                    // hidden from an earlier "0%" row.
                    holder.setVisible(R.id.tv_expert_jieting_rate,true)
                    SpanUtils.with(holder.getView(R.id.tv_expert_jieting_rate))
                        .append(item.listener?.confideConnection.toString()).setForegroundColor(
                        mContext.getColor(
                            R.color.color_1C1F28
                        )
                    ).append("接通率").setForegroundColor(mContext.getColor(R.color.color_1c1f28_60)).create()
                }



                // Shows confideNum in the dark colour followed by "服务人次" in the lighter one, with
                // no unit added.
                SpanUtils.with(holder.getView(R.id.tv_expert_service_count))
                    .append(item.listener?.confideNum.toString()).setForegroundColor(
                        mContext.getColor(
                            R.color.color_1C1F28
                        )
                    ).append("服务人次").setForegroundColor(mContext.getColor(R.color.color_1c1f28_60)).create()

                // 动态标签

                val ll_tags = holder.getView<LinearLayout>(R.id.ll_tags)
                // Cleared for the same recycling reason as the consultant tags.
                ll_tags.removeAllViews()

                // Shows the tag row only for a non-null, non-empty confidedTag list.
                var isItemTegShow = item.listener?.confidedTag?.isNotEmpty() == true
                // 开关标签
                holder.setGone(R.id.ll_tags, isItemTegShow)

                if (isItemTegShow) {
                    // Listener tags are plain strings, and all of them get the gray style with no
                    // highlight variant.
                    for (mtgb in item.listener?.confidedTag!!) {
                        // Inflated unattached against ll_tags, as in the consultant branch.
                        val con = LayoutInflater.from(mContext).inflate(R.layout.consultant_item_tag,holder.getView(R.id.ll_tags),false)
                        (con.findViewById(R.id.tvTag) as TextView).text  = mtgb
                        (con.findViewById(R.id.tvTag) as TextView).setBackgroundResource(R.drawable.consultant_bg_radius_line_gray_1)
                        (con.findViewById(R.id.tvTag) as TextView).setTextColor(ContextCompat.getColor(mContext,R.color.color_1c1f28_50))
                        ll_tags.addView(con)
                    }

                }

                // 设置了查看更多
                holder.getView<TextView>(R.id.qignsu_more).setOnClickListener {

                    Analytics.trackEvent("synthetical_search_middle_page|listen_expert_checkMore_click")

                    // 埋点需要
                    val map = HashMap<String, Any>()

                    map.put("part","synthetical_search_middle_page")
                    map.put("position","listen_doctor_list");
                    map.put("element","check_more");

                    // This handler is created after item!! above, so item is already known to be
                    // non-null here.
                    map.put("doctor_id",item.listener?.doctorId ?: "" );

                    EventTracker.onEvent("check_more_click", map);

                    // Opens the result page with 2 as its fourth argument.
                    ComplexSearchResultActivity.start(mContext, searchWord, "", 2, false, false)
                }
            }


            // 心理测试
            TYPE_PSYCH_TEST -> {
                // Looks up ITestsApiService through ServiceLocator only when the test id exists;
                // without one the tap does nothing beyond the analytics event.
                holder.itemView.setOnClickListener {
                    Analytics.trackEvent("synthetical_search_middle_page|test_question_click"
                        , item?.test_item?.id.toString())
                    item?.test_item?.id?.let { testId -> ServiceLocator.getService(ITestsApiService::class.java).testDetailH5(testId) };

                }
                // The test "more" link logs only an Analytics event, with no EventTracker call.
                holder.getView<TextView>(R.id.qignsu_more).setOnClickListener {

                    Analytics.trackEvent("synthetical_search_middle_page|test_question_checkMore_click")
                    // Opens the result page with 3 as its fourth argument.
                    ComplexSearchResultActivity.start(mContext, searchWord, "", 3, false, false)
                }
                // Same pattern as the suggestion rows: the separator is removed on a single row
                // but only made invisible on the last one; group_visible_show shows for single or
                // first rows.
                when (item!!.flag) {
                    -2 -> { // 只有一项
                        holder.setGone(R.id.type_line, true)
                        holder.setGone(R.id.seperate_line, false)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_white)
                        holder.setGone(R.id.group_visible_show, true)
                    }
                    -1 -> { // 最后一项
                        holder.setGone(R.id.type_line, true)
                        holder.setVisible(R.id.seperate_line, false)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_whitebottom_leftright)
                        holder.setGone(R.id.group_visible_show, false)
                    }
                    0 -> { // 第一项
                        holder.setGone(R.id.type_line, false)
                        holder.setVisible(R.id.seperate_line, true)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_whitetopright)
                        holder.setGone(R.id.group_visible_show, true)
                    }
                    else -> { // 中间的项
                        holder.setGone(R.id.type_line, false)
                        holder.setVisible(R.id.seperate_line, true)
                        holder.setBackgroundRes(R.id.bg_corner, R.drawable.bg_corner_8_white_no_topbottom)
                        holder.setGone(R.id.group_visible_show, false)
                    }
                }
                // 心理测试
                Glide.with(mContext).load(item.test_item?.cover).dontAnimate().into(
                    holder.getView<ImageView>(
                        R.id.imgHead
                    )
                )
                // A missing name is shown as "null", highlighted.
                holder.setText(
                    R.id.tv_test_title,
                    highlightKeyword(item.test_item?.name.toString(), searchWord)
                )
                // Counts of 10000 or more are shown in 万 with one decimal: 12345 becomes 1.2345,
                // then "1.2万"; 9999 stays "9999"; a null count leaves the text empty, so only
                // "人已测" shows.
                val num = item.test_item?.test_num;
                var numString:String = "";
                if(item.test_item!=null && num!=null){
                    if(num >= 10000){
                        // Dividing as a Double keeps the fractional part that %.1f then rounds.
                        val result = num.toDouble() / 10000;
                        // 一万及以上以“万”为单位显示
                        numString = String.format("%.1f", result) + "万"
                    }else{
                        numString = num.toString();
                    }
                }
                // hits goes through the same 万 rule, so 25000 becomes "2.5万".
                val hits = item.test_item?.hits;
                var peopleString:String = "";
                if(item.test_item!=null && hits!=null){
                    if(hits >= 10000){
                        val result = hits.toDouble() / 10000;
                        // 一万及以上以“万”为单位显示
                        peopleString = String.format("%.1f", result) + "万"
                    }else{
                        peopleString = hits.toString();
                    }
                }
                // numString comes first in the dark colour, then the label in the lighter one.
                SpanUtils.with(holder.getView(R.id.test_num))
                    .append(numString).setForegroundColor(mContext.getColor(R.color.color_1C1F28)).append("人已测")
                    .setForegroundColor(mContext.getColor(R.color.color_1c1f28_60)).create()
                // Same layout for the popularity line, ending in "人气".
                SpanUtils.with(holder.getView(R.id.people_num))
                    .append(peopleString).setForegroundColor(mContext.getColor(R.color.color_1C1F28)).append("人气")
                    .setForegroundColor(mContext.getColor(R.color.color_1c1f28_60)).create()

            }


            // 心声
            TYPE_COMMUNITY_VOICE ->{
                // The shared helper handles the section styling and the "more" link; this lambda
                // fills only the voice-specific views, from the non-null community item.
                bindCommunityItem(holder,item) {
                    /*社区心声*/
                    Glide.with(holder.itemView).load(it.poster?.avatar).into(holder.getView<ImageView>(R.id.iv_icon))
                    // Both nickname and avatar come from poster and are skipped safely when poster
                    // is null.
                    holder.setText(R.id.tv_name,it.poster?.nickName)
                    // createTimeDesc is joined directly, so a null value would show as "null
                    // 发布了心声".
                    holder.setText(R.id.tv_info,it.createTimeDesc+" 发布了心声")

                    // The Layer helper takes clicks for the views it references, so a tap anywhere
                    // on the poster area opens the personal page and logs a post_click event
                    // tagged "avatar".
                    holder.getView<Layer>(R.id.layer).setOnClickListener {view->
                        ARouter.getInstance().build("/dynamic/PersonalDetailActivity").withInt("uid",it.poster?.uid.orDefault()).navigation()
                        val maps = HashMap<String, Any>()
                        maps.put("part","synthetical_search_middle_page")
                        maps.put("position","post_list_${it.id}")
                        maps.put("element","avatar")
                        maps.put("content",it.poster?.uid.orDefault())
                        EventTracker.onEvent("post_click",maps)

                    }
                    // The same expandable view is rebound on each bind, so its listeners are
                    // replaced by this item's.
                    holder.getView<EmojiExpandableTextView>(R.id.tv_expand).apply {
                        // A plain tap opens the voice detail by id, falling back through orDefault
                        // when the id is null.
                        setOnClickListener { _ ->
                            ARouter.getInstance()
                                .build("/dynamic/VoiceDetailActivity")
                                .withInt("voiceId", it.id?.toInt().orDefault())
                                .navigation()
                        }
                        // Registered before setContent, so it is in place when the content is set.
                        setCustomSpanListener { highlightKeyword(it, searchWord) }
                        // Null content is passed as "".
                        this.setContent(it.content ?: "")
                        // The expand listener takes the text's taps, so the post click is sent
                        // from it.
                        setOnExpandListener({ _ ->
                            ARouter.getInstance().build("/dynamic/VoiceDetailActivity").withInt("voiceId", it.id?.toInt().orDefault()).navigation()
                            val maps = HashMap<String, Any>()
                            maps.put("part","synthetical_search_middle_page")
                            maps.put("position","post_list_${it.id}")
                            maps.put("element","post")
                            EventTracker.onEvent("post_click",maps)
                        }, false)
                    }
                    // Joins only the non-zero counts, with "· " between them: views 0, likes 5 and
                    // comments 2 give "5 赞同 · 2 评论".
                    val builder  =StringBuilder()
                    // A null count counts as zero once orDefault is applied, so it is left out.
                    if (it.totalViews.orDefault() > 0) {
                        builder.append(it.totalViews)
                            .append(" 看见 ")
                    }
                    if (it.totalLikes.orDefault() > 0) {
                        // The separator is added only when an earlier part exists, so the text
                        // never starts with "· ".
                        if (builder.isNotEmpty()) {
                            builder.append("· ")
                        }
                        builder.append(it.totalLikes)
                            .append(" 赞同 ")
                    }
                    if (it.totalComments.orDefault() > 0) {
                        if (builder.isNotEmpty()) {
                            builder.append("· ")
                        }
                        builder.append(it.totalComments)
                            .append(" 评论")
                    }
                    // When all three counts are zero, the line is removed from layout.
                    holder.setGone(R.id.tv_desc, builder.isNotEmpty())
                    holder.setText(R.id.tv_desc, builder)

                }

            }
            // 问答
            TYPE_COMMUNITY_QA ->{
                // Q&A rows share the section styling with voices and differ only in the content
                // filled here.
                bindCommunityItem(holder,item) {
                    holder.getView<TextView>(R.id.tv_title).apply {
                        // A null title is highlighted as "", which leaves the view empty.
                        this.text = highlightKeyword(it.title ?: "", searchWord)
                        // A title tap opens the question detail and logs a post_click event keyed
                        // by the question id.
                        setOnClickListener { _ ->
                            ARouter.getInstance().build("/dynamic/QuestionDetailActivity")
                                .withInt("questionId", it.id?.toInt().orDefault()).navigation()
                            val maps = HashMap<String, Any>()
                            maps.put("part","synthetical_search_middle_page")
                            maps.put("position","post_list_${it.id}")
                            maps.put("element","post")
                            EventTracker.onEvent("post_click",maps)

                        }
                    }
                    /*社区问答*/

                    holder.getView<RecyclerView>(R.id.rv_label).apply {
                        // Hidden for a null or empty tagInfo; otherwise a new LabelAdapter is
                        // attached on every bind.
                        if (it.tagInfo.isNullOrEmpty()) {
                            ViewVisibilityUtils.gone(this)
                        } else {
                            ViewVisibilityUtils.visible(this)
                            // The !! holds because the isNullOrEmpty check above ruled out null.
                            this.adapter = LabelAdapter(it.tagInfo!!)
                        }

                    }
                    // This expandable text shows the answer, not the question, so its taps open
                    // the answer detail.
                    holder.getView<EmojiExpandableTextView>(R.id.tv_expand).apply {
                        // The post_click event here uses the answer's id in its position, not the
                        // question's id.
                        setOnClickListener { _ ->    ARouter.getInstance().build("/dynamic/AnswerDetailActivity")
                            .withInt("answerId", it.answer?.id.orDefault()).navigation()
                            val maps = HashMap<String, Any>()
                            maps.put("part","synthetical_search_middle_page")
                            maps.put("position","post_list_${it.answer?.id}")
                            maps.put("element","post")
                            EventTracker.onEvent("post_click",maps)

                        }
                        // Applies the same highlight to the answer text, set before the content
                        // for the same reason as the voice row.
                        setCustomSpanListener { highlightKeyword(it, searchWord) }
                        this.setContent(it.answer?.content ?: "")
                        // Here the expand callback only navigates; the post_click event is sent
                        // from the click listener above.
                        setOnExpandListener({ _ ->
                            ARouter.getInstance().build("/dynamic/AnswerDetailActivity").withInt("answerId", it.answer?.id.orDefault()).navigation()
                        }, false)
                    }
                    // The stats come from the answer and follow the same joining rule as the voice
                    // row.
                    val builder  =StringBuilder()
                    if ( it.answer?.totalViews.orDefault() > 0) {
                        builder.append(it.answer?.totalViews)
                            .append(" 看见 ")
                    }
                    if (it.answer?.totalLikes.orDefault() > 0) {
                        if (builder.isNotEmpty()) {
                            builder.append("· ")
                        }
                        builder.append(it.answer?.totalLikes)
                            .append(" 赞同 ")
                    }
                    if (it.answer?.totalComments.orDefault() > 0) {
                        if (builder.isNotEmpty()) {
                            builder.append("· ")
                        }
                        builder.append(it.answer?.totalComments)
                            .append(" 评论")
                    }
                    // Removes the stats line when the answer is missing or all of its counts are
                    // zero.
                    holder.setGone(R.id.tv_desc, builder.isNotEmpty())
                    holder.setText(R.id.tv_desc, builder)
                }
            }
        }
    }


}
