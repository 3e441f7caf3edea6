/*
 * Shows a RecyclerView list of Doctor entries, with each position drawn as one of five row types:
 * a store ad row, a header offering a related search word, a doctor card, a loading or end footer,
 * or an empty state. getItemViewType chooses the type from listData and the loading flag,
 * onCreateViewHolder inflates one layout per type, and onBindViewHolder hands each holder to its
 * bind method. The caller's ArrayList is read by position both while binding and inside click
 * listeners, and the header click path removes its first item. Fields the host sets (loading,
 * cateId, searchType, isMapSearch and the word listener) decide what rows show and which analytics
 * events fire.
 */
package com.welreno.consultant.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView
import bean.Doctor
import listener.OnExpertClickListener
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.config.ImageOptions
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.obtenia.ydlcommon.utils.UrlUtils
import com.obtenia.ydlcommon.utils.remind.RemindToast
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.consultant.ExpertSearchView
import com.welreno.consultant.R
import com.welreno.consultant.modular.utils.Navigator
import com.welreno.im.api.service.IImService
import com.welreno.user.api.service.IUserService
import textstyle.TextHighlighter
import service.ServiceLocator
import analytics.Analytics
import utils.NumberUtils
import java.math.BigDecimal

/**
 * isFromComplex is checked first and isExpertActivity second to pick the "part" value in card and
 * chat click events. onExpertClick, when given, runs before card navigation and before the chat
 * login check. The chat path casts context to Activity.
 */
class ExpertSearchAdapter(private val context: Context, private val expertSearchView: ExpertSearchView, private val listData: ArrayList<Doctor>, private val onExpertClick:OnExpertClickListener? = null, val isFromComplex:Boolean, val isExpertActivity:Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_FOOTER = 1
        const val TYPE_EMPTY = 2
        const val TYPE_HEADER = 3
        const val TYPE_AD = 4
    }

    /**
     * Set only through setClickListener. It must be set before the user taps the header's search
     * word, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var mOnClickLister: OnWordClickListener  // 点击相关词回调

    /**
     * When not empty, this is added as a "cateId" query parameter to the link a doctor card opens.
     */
    var cateId: String? = null//分类id
    /**
     * 0 selects the list-page chat analytics event, and any other value selects the search-page
     * event.
     */
    var searchType:Int = 0//查询入口标识
    /**
     * Adapter-wide count of taps on the header word. It goes 0 to 1 to 2 and is reset to 0 when
     * the header item is removed. bindHeader only redraws and re-logs the header while this is 0.
     */
    var clickCount = 0//相关词被点击次数
    /**
     * Chooses the map-variant event names over the correction-variant ones in every header
     * analytics call.
     */
    var isMapSearch = false//是否是地图找人，默认false，搜索找人

    /**
     * Starts true, so an empty list shows the spinner footer rather than the empty view until the
     * host sets it false.
     */
    var loading = true

    override fun getItemCount(): Int {
        // One extra slot is added after the data for the footer or empty row, except when the list
        // holds exactly one item. For example, 0 items give 1 slot (footer or empty), 1 item gives
        // 1 slot (no footer), and 3 items give 4 slots with the footer at position 3.
        return if (listData.size == 1) listData.size else (listData.size + 1)
    }

    override fun getItemViewType(position: Int): Int {
        // The ad check runs before the header check, so an item at position 0 that has both
        // recommendStore and is_head_view is drawn as an ad. Only positions 0 and 1 can ever be
        // ads.
        return when {
            (position == 0 && listData.size > 0 && listData[position].recommendStore !=null) || (position == 1 && listData.size > 1 && listData[position].recommendStore !=null) -> TYPE_AD

            (position == 0 && listData.size > 0 && listData[0].is_head_view) -> TYPE_HEADER

            // The empty row needs both an empty list and loading false. For any slot past the data
            // in other cases, the footer is used.
            position >= listData.size -> if (!loading && listData.size == 0) TYPE_EMPTY else TYPE_FOOTER

            else -> TYPE_NORMAL
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // EmptyViewHolder has no branch here; its only behavior is the click listener set when it
        // is created.
        when (holder) {
            is HeaderViewHolder -> {
                bindHeader(holder)
            }
            is NormalViewHolder -> {
                bindNormal(position, holder)
            }
            is FooterViewHolder -> bindFooter(holder)
            is AdViewHolder -> bindAd(holder, listData[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> {
                val view = LayoutInflater.from(context).inflate(R.layout.consultant_expert_search_item_view, parent, false)
                return NormalViewHolder(view)
            }
            TYPE_FOOTER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.consultant_item_footer, parent, false)
                FooterViewHolder(view)
            }
            TYPE_HEADER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.consultant_expert_search_header_view, parent, false)
                HeaderViewHolder(view)
            }
            TYPE_AD -> {
                val view = LayoutInflater.from(context).inflate(R.layout.consultant_item_ad, parent, false)
                AdViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.consultant_item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val button: Button

        init {

            // The button opens an in-app web page at the configured H5 base URL with a fixed path
            // appended.
            button = itemView.findViewById<View>(R.id.btnSearchByCat) as Button
            button.setOnClickListener {
                val h5Params = H5Params(AppConfig.H5_URL + "experts/cates", null)
                NewH5Activity.launch(context, h5Params)
            }
        }
    }

    private fun bindFooter(holder: FooterViewHolder) {
        // While loading, the row is forced visible and the spinner and loading text are shown.
        // Otherwise the spinner is hidden and the end-of-list text is shown, with the row's
        // visibility left as it was.
        if (loading) {
           holder.itemView.visibility = View.VISIBLE
           holder.progressBar.visibility = View.VISIBLE
           holder.hint.text = context.getString(R.string.consultant_loading)
        } else {
           holder.progressBar.visibility = View.GONE
           holder.hint.text = context.getString(R.string.platform_no_more)
        }
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar
        val hint: TextView

        init {
            progressBar = itemView.findViewById(R.id.pbLoading)
            hint = itemView.findViewById(R.id.tvHint)
        }
    }

    //相关词PV：专家搜索结果页/搜索纠正词_相关词PV
    private fun bindHeader(holder: HeaderViewHolder) {
        // Always reads listData[0], whatever position is bound. The container, texts, page-visit
        // event and listener are all set up only while clickCount is 0.
        if (listData.size > 0 && listData[0].is_head_view && clickCount ==0) {
            holder.container.visibility = View.VISIBLE
            // The recommended phrase is built around related_word, and TextHighlighter is given
            // that same word to mark inside it.
            var headerTxt ="根据匹配，为您推荐“" + listData[0].related_word + "”的搜索结果"
            holder.relatedWord.text = TextHighlighter.highlight(headerTxt, listData[0].related_word)
            holder.searchWord.text = listData[0].search_content
            if(isMapSearch){
                Analytics.trackPageEvent("ydl_user_main_page","ydl_user_map_word_visit",listData[0].search_content,listData[0].related_word,"app")
            }else{
                Analytics.trackPageEvent("ydl_user_main_page","ydl_user_correction_word_visit",listData[0].search_content,listData[0].related_word,"app")
            }

            // The listener is reassigned on every bind and closes over this holder. The tap state
            // lives in the adapter's clickCount, not in the holder.
            holder.searchWord
                    .setOnClickListener {
                        // The listener gets whatever word the view shows at that moment. The first
                        // tap sends search_content, and the second sends related_word, because the
                        // first tap swaps the text.
                        mOnClickLister.onClick(holder.searchWord.text.toString())
                        clickCount ++
                        if(clickCount ==1){
                            headerTxt = "以下是“${listData[0].search_content}”的搜索结果"
                            holder.relatedWord.text = TextHighlighter.highlight(headerTxt, listData[0].search_content)
                            holder.tips.text = "你要找的是不是"
                            holder.searchWord.text = listData[0].related_word
                            //相关词内容点击量 /专家搜索结果页/搜索纠正词反馈_输入词
                            if(isMapSearch){
                                Analytics.trackPageEvent("ydl_user_main_page","ydl_user_map_inputword_click",listData[0].related_word, listData[0].search_content,"app")
                            }else {
                                Analytics.trackPageEvent("ydl_user_main_page","ydl_user_correction_inputword_click",listData[0].related_word, listData[0].search_content,"app")
                            }

                        }else if(clickCount ==2){
                            //相关词内容点击量 /专家搜索结果页/搜索纠正词反馈_推荐词
                            if(isMapSearch){Analytics.trackPageEvent("ydl_user_main_page","ydl_user_map_recommendword_click",listData[0].search_content,listData[0].related_word,"app")
                            }else {Analytics.trackPageEvent("ydl_user_main_page","ydl_user_correction_recommendword_click",listData[0].search_content,listData[0].related_word,"app") }

                            // Second tap: the header item is taken out of the shared list and the
                            // counter is reset. Position 0 then holds the first real result.
                            listData.removeAt(0)
                            clickCount = 0

                        }


                    }

        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout
        val relatedWord: TextView
        val searchWord: TextView
        val tips: TextView

        init {
            container =  itemView.findViewById<ConstraintLayout>(R.id.cl_search_words)
            relatedWord = itemView.findViewById(R.id.tv_search_related_word)
            tips =   itemView.findViewById<TextView>(R.id.tv_search_tips)
            searchWord = itemView.findViewById<TextView>(R.id.tv_search_word)

        }
    }


    private fun bindNormal(position: Int,holder:NormalViewHolder){
        val doctor = listData[position]
        //加载头像
        val options = ImageOptions()
        options.errorPic = R.drawable.consultant_avatar_def_circle
        options.loadingPic = R.drawable.consultant_avatar_def_circle
        // The holder's current width and height are passed as the requested image size, with the
        // default circle avatar used for both loading and error.
        expertSearchView.loadImageWithSize(doctor.head, holder.imgHead, holder.imgHead.width, holder.imgHead.height, options)
        TextHighlighter.applyDisplayStatus(context,holder.displayStatus, doctor.consult_display_status)
        holder.displayStatus.text = doctor.consult_display_status_str
        //医生姓名
        holder.name.text = doctor.doctor_name

        //设置审核标签
        if (!TextUtils.isEmpty(doctor.audit_tag)) {
            holder.auditTag.visibility = View.VISIBLE
            holder.auditTag.text = doctor.audit_tag
        } else {
            holder.auditTag.visibility = View.GONE
        }

        //地区
        if (!TextUtils.isEmpty(doctor.display_region)) {
            holder.city.text = doctor.display_region
            holder.city.visibility = View.VISIBLE
        } else {
            holder.city.visibility = View.GONE
        }

        //添加头衔
        val jobTitle = doctor.job_title
        // Joins titles with a styled separator. For ["ab","cde"]: "ab" is appended and current
        // becomes 2, the separator is placed at [2,3) and previous becomes 3, then "cde" is
        // appended with no trailing separator, giving "ab丨cde".
        if (jobTitle == null || jobTitle.isEmpty()) {
            holder.teamCertifications.visibility = View.GONE
        } else {
            holder.teamCertifications.visibility = View.VISIBLE
            //职称
            val jobTitleSp = SpannableStringBuilder()
            var previous = 0
            var current = 0
            for (i in jobTitle.indices) {
                jobTitleSp.append(jobTitle[i])
                current = previous + jobTitle[i].length
                // No separator after the last title. previous skips past the separator so the next
                // index points past the separator.
                if (i != jobTitle.size - 1) {
                    jobTitleSp.append("丨")
                    jobTitleSp.setSpan(AbsoluteSizeSpan(11, true), current, current + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    //设置字体
                    jobTitleSp.setSpan(TypefaceSpan("sans-serif-light"), current, current + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    jobTitleSp.setSpan(ForegroundColorSpan(Color.parseColor("#C3C4CC")), current, current + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    previous = current + 1
                }
            }
            holder.teamCertifications.text = jobTitleSp
        }

        //月销售时长num
        val serviceTime = doctor.sum_service_time.toInt()
        //评价数
        val evaluateNum = doctor.evaluate_num
        // Service hours and review count are shown as a pair only when both are above zero. If
        // either is zero or less, all four views are hidden.
        if(serviceTime>0&&evaluateNum>0) {
            val timeTxt = StringBuffer()
            holder.saleDurationForMonth.visibility=View.VISIBLE
            holder.saleDurationForMonthContent.visibility=View.VISIBLE
            holder.saleDurationForMonth.text = timeTxt.append(serviceTime).append("小时").toString()

            holder.zixunOrderNum.visibility=View.VISIBLE
            holder.zixinOrderNumContent.visibility=View.VISIBLE
            val evaluateSb = StringBuffer()
            holder.zixunOrderNum.text = evaluateSb.append(doctor.evaluate_num).append("条").toString()
        }else{
            holder.saleDurationForMonth.visibility=View.GONE
            holder.saleDurationForMonthContent.visibility=View.GONE
            holder.zixunOrderNum.visibility=View.GONE
            holder.zixinOrderNumContent.visibility=View.GONE
        }



        //添加标签
        holder.tagsLayout.removeAllViews()
        val tags = doctor.feature_tags
        if (tags != null && tags.isNotEmpty()) {
            holder.tagsLayout.visibility = View.VISIBLE
            //参数是写死的，需要优化下
            val maxLineWidth = ScreenUtils.screenWidth-NumberUtils.dpToPx(108).toInt()
            var currentLineWidth = 0
            for (item in tags) {
                val tagView = LayoutInflater.from(context).inflate(R.layout.consultant_item_tag, holder.tagsLayout, false)
                tagView.findViewById<TextView>(R.id.tvTag).text = item.tag_name
                // (1 shl 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it
                // measures each tag at its natural size.
                tagView.measure(View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST))
                // Adds each tag's width plus its end margin. With a 600px limit and tags of 250,
                // 250 and 150px, the totals are 250, 500 and 650, so the third tag breaks the loop
                // and only two tags are added.
                currentLineWidth += (tagView.measuredWidth + if (tagView.layoutParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(tagView.layoutParams as ViewGroup.MarginLayoutParams) else 0)
                if (currentLineWidth > maxLineWidth) {
                    // Stops at the first tag that overflows. Later tags are dropped even if they
                    // are narrower.
                    break
                }
                //标签变色
                if (item.is_highlight) {
                    tagView.findViewById<TextView>(R.id.tvTag).setBackgroundResource(R.drawable.consultant_bg_radius_line_eb892c)
                    tagView.findViewById<TextView>(R.id.tvTag).setTextColor(ContextCompat.getColor(context,R.color.color_40ACE7))
                }else{
                    tagView.findViewById<TextView>(R.id.tvTag).setBackgroundResource(R.drawable.consultant_bg_radius_line_gray_1)
                    tagView.findViewById<TextView>(R.id.tvTag).setTextColor(ContextCompat.getColor(context,R.color.color_454954))
                }
                holder.tagsLayout.addView(tagView)
            }
        } else {
            holder.tagsLayout.visibility = View.GONE
        }


        // stripTrailingZeros can give scientific form, such as 1.2E+2 for 120.00. toPlainString
        // turns that back into "120", and 99.50 becomes "99.5".
        val priceStr=BigDecimal(doctor.min_price).stripTrailingZeros().toPlainString()

        holder.price.text = priceStr

        //聊天:按钮渲染改变:start
        if(1 == doctor.open_chat_agency){
            holder.chat.text = "联系顾问"
            holder.chatCard.setCardBackgroundColor(ContextCompat.getColor(context,R.color.color_6EC8F9))
        }else {
            val status = doctor.chat_status
            if (status == 2 || status == 3) {
                holder.chat.text = "留 言"
                holder.chatCard.setCardBackgroundColor(ContextCompat.getColor(context,R.color.color_b6bece))
            } else {
                holder.chat.text = "私 聊"
                holder.chatCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_6EC8F9))
            }
        }
        //聊天:按钮渲染改变:end

        //设置 今日服务时间·以人排队，以及不显示今日服务时间·以人排队是是否要显示 标签
        var peopleInQuestionContent = ""


        // Cases: chat_num 3 with time text "T" gives "T·3" plus the inquiry suffix, chat_num 3
        // with no time text gives "3" plus the suffix, chat_num 0 with "T" gives just "T", and
        // neither gives an empty string, which hides the view.
        if (doctor.chat_num > 0) {//今日服务时间·以人排队
            if(!TextUtils.isEmpty(doctor.today_time_des)) {
                peopleInQuestionContent = doctor.today_time_des +"·"+doctor.chat_num + "人在问询"
            }else{
                peopleInQuestionContent = doctor.chat_num.toString()+ "人在问询"
            }
        }else if(!TextUtils.isEmpty(doctor.today_time_des)){//不显示今日服务时间·以人排队
            peopleInQuestionContent =  doctor.today_time_des
        }


        if (TextUtils.isEmpty(peopleInQuestionContent)) {
            holder.peopleInQuestion.visibility = View.GONE
        } else {
            holder.peopleInQuestion.visibility = View.VISIBLE
            holder.peopleInQuestion.text = peopleInQuestionContent

        }

        // attr_combine is called with isBlank directly, so a blank string hides the view.
        if(!doctor.attr_combine.isBlank()) {//是否显示 擅长标签
            holder.attrCombine.visibility = View.VISIBLE
            val combineSp = SpannableStringBuilder()
            combineSp.append(doctor.attr_combine)

            //当今日服务时间·以人排队，不显示时，不需要拼接这个
            if(!TextUtils.isEmpty(peopleInQuestionContent)){
                val current = doctor.attr_combine.length
                combineSp.append("丨")
                combineSp.setSpan(AbsoluteSizeSpan(11, true), current, current + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                //设置字体
                combineSp.setSpan(TypefaceSpan("sans-serif-light"), current, current + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                combineSp.setSpan(ForegroundColorSpan(Color.parseColor("#C3C4CC")), current, current + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            }


            holder.attrCombine.text = combineSp
        }else {
            holder.attrCombine.visibility = View.GONE
        }


        // The shared container is hidden only when both the specialty text and the inquiry text
        // are empty.
        if(!TextUtils.isEmpty(peopleInQuestionContent)||!doctor.attr_combine.isBlank()){//擅长标签、今日服务时间·以人排队，有一个显示时，该标签才显示
            holder.combineLayout.visibility = View.VISIBLE

        }
        else{//全不显示时，该标签都不显示
            holder.combineLayout.visibility = View.GONE
        }

        //营销-优惠券/礼盒内容的展示逻辑
        val promotionTips = doctor.promotion_tips
        if(promotionTips == null || promotionTips.isEmpty()){
            holder.pickedCoupon.visibility=View.GONE
        }else{
            holder.pickedCoupon.visibility = View.VISIBLE
            val promotionSp = SpannableStringBuilder()
            var current = 0
            // At most two tips are shown. With ["a","bc","d"], the result is "a丨bc", the separator
            // sits at [1,2), and "d" is ignored. A single tip is shown without a separator.
            if (promotionTips.size >=2) {
                for (i in 0 until 2) {
                    promotionSp.append(promotionTips[i])
                    current += promotionTips[i].length
                    if (i != 1) {
                        promotionSp.append("丨")
                        promotionSp.setSpan(AbsoluteSizeSpan(8, true), current, current + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        //设置字体
                        promotionSp.setSpan(TypefaceSpan("sans-serif-light"), current, current + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        promotionSp.setSpan(ForegroundColorSpan(Color.parseColor("#FFCDAD")), current, current + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        current = current + 1
                    }
                }
            } else {
                promotionSp.append(promotionTips[0])
            }
            holder.pickedCoupon.text = promotionSp
        }


        val timeConsultNumStr = doctor.time_consult_num_str
        // Hidden when the text is null or only whitespace, and shown as-is otherwise.
        if(timeConsultNumStr == null || timeConsultNumStr.isBlank()){
            holder.repeatAppointment.setVisibility(View.GONE)
        }else{
            holder.repeatAppointment.setVisibility(View.VISIBLE)
            holder.repeatAppointment.text = doctor.time_consult_num_str
        }
    }

    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nested list for the stores. bindAd sets its adapter the first time and reuses it
         * afterwards.
         */
        val storesView: RecyclerView = itemView.findViewById(R.id.rv_stores)
        /**
         * Footer link row, shown only when the city has more stores than are listed.
         */
        val cityStrokeTotalLayout: LinearLayout = itemView.findViewById(R.id.ll_city_stroke_total)
        val cityStrokeTotal: TextView = itemView.findViewById(R.id.tv_city_stroke_total)
    }


    inner class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgHead: ImageView = itemView.findViewById<ImageView>(R.id.imgHead)
        val name: TextView = itemView.findViewById<TextView>(R.id.tvName)
        val auditTag: TextView = itemView.findViewById<TextView>(R.id.audit_tag)
        val displayStatus: TextView = itemView.findViewById<TextView>(R.id.consult_display_status_str)
        val combineLayout = itemView.findViewById<LinearLayout>(R.id.ll_combine)
        //擅长标签
        val attrCombine = itemView.findViewById<TextView>(R.id.attr_combine)
        val zixunOrderNum: TextView = itemView.findViewById<TextView>(R.id.tv_zixunOrderNum)
        val zixinOrderNumContent: TextView = itemView.findViewById<TextView>(R.id.tvZixinOrderNumContent)
        val teamCertifications: TextView = itemView.findViewById<TextView>(R.id.tvTeamCertifications)
        val tagsLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_tags)
        val saleDurationForMonth: TextView = itemView.findViewById<TextView>(R.id.tvSaleDurationForMonth)//服务时长
        val saleDurationForMonthContent: TextView = itemView.findViewById<TextView>(R.id.tvSaleDurationForMonthContent)//服务时长 文字
        val price: TextView = itemView.findViewById<TextView>(R.id.tvPrice)
        val chat: TextView = itemView.findViewById<TextView>(R.id.tvChat)
        val chatCard: CardView = itemView.findViewById<CardView>(R.id.card_chat)
        val city: TextView = itemView.findViewById<TextView>(R.id.tvCity)
        val peopleInQuestion: TextView = itemView.findViewById<TextView>(R.id.people_in_question)
        //优惠券-礼盒内容展示
        val pickedCoupon = itemView.findViewById<TextView>(R.id.tv_picked_coupon)
        val repeatAppointment: TextView = itemView.findViewById<TextView>(R.id.tv_repeat_appointment)

        //点击条目，跳链接
        init {
            itemView.setOnClickListener {
                // adapterPosition can be NO_POSITION while the row is being removed or laid out
                // again, so taps then are ignored instead of indexing the list with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val doctor = listData[adapterPosition]
                    var urlFromApi = doctor.link_url
                    // cateId is read when the tap happens, not at bind time, so a later change
                    // applies to rows already on screen.
                    if (!TextUtils.isEmpty(cateId)){
                        urlFromApi = UrlUtils.addParam(urlFromApi, "cateId", cateId)
                    }
                    onExpertClick?.onClick()
                    Navigator.navigate(urlFromApi)
                    //点击统计
                    Analytics.trackEvent("synthetical_search_result_page|consult_expert_card_click",doctor.id)
                    // Exactly one doctor_card_click event is sent. Its part is the composite
                    // search page if isFromComplex, otherwise the grid list page if
                    // isExpertActivity, otherwise the plain list page. The trackPageEvent below is
                    // sent in every case.
                    if(isFromComplex){
                        EventTracker.onEvent("doctor_card_click", hashMapOf("part" to "synthetical_search_result_page","position" to "doctor_list", "element" to "doctor_card","doctor_id" to doctor.id))
                    }else{
                        if(isExpertActivity){
                            EventTracker.onEvent("doctor_card_click", hashMapOf("part" to "sudokus_consult_counselor_list_page","position" to "consult_counselor_list", "element" to "doctor_card","doctor_id" to doctor.id))
                        }else{
                            EventTracker.onEvent("doctor_card_click", hashMapOf("part" to "consult_counselor_list_page","position" to "consult_counselor_list", "element" to "doctor_card","doctor_id" to doctor.id))
                        }

                    }
                    Analytics.trackPageEvent("consult_counselor_list_page", "consult_counselor_card_click" , doctor.id , "app", "")
                }
            }

            //跳转私信聊天
            itemView.findViewById<CardView>(R.id.card_chat).setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val doctor = listData[adapterPosition]

                    // The analytics events below are sent before the login check, so taps are
                    // counted even when login stops the chat.
                    if(searchType == 0){
                        //在线页：展示专家点击私信量
                        Analytics.trackEvent("app_consult_list_page|app_consult_list_chat_click",doctor.id?:"")
                    }else{
                        //搜索页：展示专家点击私信量
                        Analytics.trackEvent("consul_search_list_page|consult__search_list_chat_click",doctor.id?:"")
                    }
                    //点击统计
                    if(isFromComplex){
                        Analytics.trackEvent("synthetical_search_result_page|consult_expert_privateChat_click",doctor.id)
                        // uid falls back to an empty string when there is no user module service
                        // or no current user.
                        EventTracker.onEvent("private_chat_click", hashMapOf("part" to "synthetical_search_result_page", "position" to "consult_doctor_list", "element" to "private_chat","uid" to (ServiceLocator.getPlatformUserModuleService()?.user?.userId ?: "")
                                ,"doctor_id" to doctor.id))
                    }else{
                        if(isExpertActivity){
                            EventTracker.onEvent("private_chat_click", hashMapOf("part" to "sudokus_consult_counselor_list_page","position" to "consult_counselor_list", "element" to "private_chat", "uid" to (ServiceLocator.getPlatformUserModuleService()?.user?.userId ?: "")
                                    ,"doctor_id" to doctor.id))
                        }else{
                            EventTracker.onEvent("private_chat_click", hashMapOf("part" to "consult_counselor_list_page","position" to "consult_counselor_list", "element" to "private_chat", "uid" to (ServiceLocator.getPlatformUserModuleService()?.user?.userId ?: "")
                                    ,"doctor_id" to doctor.id))
                        }

                    }

                    onExpertClick?.onClick()
                    // A false result stops the chat flow here. onExpertClick has already run by
                    // this point.
                    if (!ServiceLocator.getUserService().loginByOneKeyLogin(context, true)){
                        return@setOnClickListener
                    }
                    // Doctors without a uid get an error toast instead of a chat.
                    if (!TextUtils.isEmpty(doctor.uid)) {
                        val userService = ServiceLocator.getService(IUserService::class.java)
                        //在跳转聊天前，先调用检测是否绑定手机号接口，如果绑定手机号成功，可以继续聊天，否则不行
                        if (!userService.isBindPhone() && context is Activity){
                            CommonDialog(context)
                                    .setMessage("为了及时接收消息通知,请立即绑定手机")
                                    .setNegativeButton("忍痛放弃") {}
                                    .setPositiveButton("果断绑定") {
                                        userService.wxBindToInputhonePage(context as Activity)
                                    }
                                    .setCancelable(false)
                                    .show()
                            return@setOnClickListener
                        }
                        // uid is converted with toInt, and 0 is used only when uid is null.
                        ServiceLocator.getService(IImService::class.java)
                                .clickDoctorGuideJumpChat(context as Activity, 0, null, 2,
                                        doctor.uid?.toInt() ?: 0)
                        Analytics.trackEvent("ydl_user_main_page|private_chat_click")
                    }else{
                        RemindToast.showToast("请联系客服,专家参数错误！")
                    }
                }
            }
        }

    }

    /**
     * Receives the header word the user tapped. It is called for both the first and second taps.
     */
    interface OnWordClickListener{
        fun onClick(word:String)
    }

    fun setClickListener(lister: OnWordClickListener){
        mOnClickLister = lister
    }

    private fun bindAd(holder: AdViewHolder, doctor: Doctor) {
        val store = doctor.recommendStore
        // With a null store or no stores, the method returns without touching the row's views.
        if (store?.stores.isNullOrEmpty()) {
            return
        }
        // Each ad row keeps its own store adapter; later binds of that row pass the new stores to
        // it instead of making another.
        val rowStoreAdapter = holder.storesView.adapter as? ConsultantAdStoreAdapter
        if (rowStoreAdapter == null) {
            holder.storesView.adapter = ConsultantAdStoreAdapter(store!!.stores)
        } else {
            rowStoreAdapter.setNewData(store!!.stores)
        }
        // The link row appears only when storeNum is positive and larger than the listed count.
        // For example, 12 stores with 5 listed shows it, and 5 with 5 hides it.
        if (store.storeNum > 0 && store.storeNum > store.stores.size) {
            holder.cityStrokeTotalLayout.visibility = View.VISIBLE
            val total = "".plus(store.storeNum)
            val content = store.cityName + "全部 " + total + " 家线下心理健康中心"
            // The first place the count's digits appear in the text gets the color span, over as
            // many characters as the number has. For 12, that is two characters.
            val spPosition: Int = content.indexOf(total)
            val ssb = SpannableString(content)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#3E3E3E"))
            ssb.setSpan(colorSpan, spPosition, spPosition + store.storeNum.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.cityStrokeTotal.text = ssb
            holder.cityStrokeTotalLayout.setOnClickListener{
                // The H5 page opens only when bottomJumpUrl is non-null, but the click event is
                // logged on every tap.
                doctor.recommendStore?.bottomJumpUrl?.let {
                    NewH5Activity.launch(context, H5Params(it, ""))
                }
                EventTracker.onEvent("common_click", hashMapOf<String, String?>("part" to "consult_counselor_list_page","position" to "advs_area","element" to "other_store"))
            }
        } else {
            holder.cityStrokeTotalLayout.visibility = View.GONE
        }
    }
    //设置是否是地图找人，默认false，搜索找人
    fun setMapSearchFlag(isMap:Boolean){
        // Same as assigning isMapSearch. Set it before the header binds so the visit and click
        // events use the right names.
        this.isMapSearch = isMap
    }

    //查询入口
    fun setSearchTypeCode(j:Int){
        // Same as assigning searchType. It is read on each chat tap.
        this.searchType = j
    }
}
