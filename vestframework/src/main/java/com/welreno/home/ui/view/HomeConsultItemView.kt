/*
 * Shows one consultant card filled from a ConsultItem in bindData: avatar, status badge, name,
 * title, service-hour and review counts, feature tags and an inquiry line. bindData also installs
 * two click handlers. Tapping the card tracks the click and, when uid and link_url are both
 * present, hands off to IConsultantService. Tapping the chat button tracks the click, then
 * requires login and a bound phone before opening a chat through IImService. Every field has both
 * a present and an absent branch, and the tag row is cleared first, so the card can be rebound to
 * another item.
 */
package com.welreno.home.ui.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydl_image.config.ImageOptions
import com.obtenia.ydlcommon.data.http.api.EventTracker as AnalyticsTracker
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.consultant.api.IConsultantService
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.im.api.service.IImService
import com.welreno.user.api.service.IUserService
import kotlinx.android.synthetic.main.home_consult_item_view.view.*
import service.ServiceLocator
import service.ServiceLocator as ModuleServiceProvider
import analytics.Analytics
import homebean.ConsultItem
import imageloader.ImageLoader

class HomeConsultItemView : FrameLayout {

    private var homeEvent: HomeEventListener? = null

    private val cardMaxWidth = RxImageTool.dp2px(70f)

    constructor(context: Context, homeEvent: HomeEventListener?) : super(context){
        this.homeEvent = homeEvent
        initView()
    }

    private fun initView() {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.home_consult_item_view, this)
    }

    fun bindData(item: ConsultItem?, position: Int, isLast: Boolean, source: String?) {
        // A null item hides the whole card and leaves its contents untouched.
        if (item == null){
            visibility = GONE
            return
        }

        // The default circular avatar is shown while the image loads and when the load fails.
        ImageLoader.load(context, item.head, imgHead, ImageOptions().apply {
            this.errorPic = R.drawable.home_avatar_def_circle
            this.loadingPic = R.drawable.home_avatar_def_circle
        })

        item.let {
            // The badge background is picked by status code: 1 and 5 share one color, 6 has its
            // own, and every other value, including unknown codes, gets the third.
            when(it.consult_display_status){
                1,5 -> {
                    consult_display_status_str.setBackgroundColor(ContextCompat.getColor(context, R.color.home_color_f5a082_90))
                }
                6 -> {
                    consult_display_status_str.setBackgroundColor(ContextCompat.getColor(context, R.color.home_color_b6bece_90))
                }
                else -> {
                    consult_display_status_str.setBackgroundColor(ContextCompat.getColor(context, R.color.home_color_6ec8f9_90))
                }
            }
        }
        consult_display_status_str.text = item.consult_display_status_str

        tvName.text = item.doctor_name
        if (! TextUtils.isEmpty(item.audit_tag)){
            audit_tag.visibility = View.VISIBLE
            audit_tag.text = item.audit_tag
        }else{
            audit_tag.visibility = View.GONE
        }

        if (TextUtils.isEmpty(item.job_title_str)){
            tvTeamCertifications.visibility = View.GONE
        }else{
            tvTeamCertifications.visibility = View.VISIBLE
            tvTeamCertifications.text = item.job_title_str
        }

        // The two figures appear only together. With 3 hours and 12 reviews the labels read "3小时"
        // and "12条"; if either value is zero or less, both labels and both captions are hidden.
        val sumServiceTime = item.sum_service_time.toInt()
        val evaluate_num = item.evaluate_num

        if (sumServiceTime > 0 && evaluate_num > 0) {
            tvSaleDurationForMonth.visibility = View.VISIBLE
            tvSaleDurationForMonthContent.visibility = View.VISIBLE
            val builder = StringBuffer()
            tvSaleDurationForMonth.text = builder.append(sumServiceTime).append("小时").toString()

            tv_zixunOrderNum.visibility = View.VISIBLE
            tvZixinOrderNumContent.visibility = View.VISIBLE
            val evaluateBuilder = StringBuffer()
            tv_zixunOrderNum.text = evaluateBuilder.append(item.evaluate_num).append("条").toString()
        } else {
            tvSaleDurationForMonth.visibility = View.GONE
            tvSaleDurationForMonthContent.visibility = View.GONE
            tv_zixunOrderNum.visibility = View.GONE
            tvZixinOrderNumContent.visibility = View.GONE
        }

        // Cleared on every bind so that tags from a previous item do not pile up.
        ll_tags.removeAllViews()
        val tags = item.feature_tags
        if (tags != null && tags.size > 0) {
            ll_tags.visibility = View.VISIBLE
            for (i in tags.indices) {
                // Inflated with attachToRoot set to false so ll_tags supplies the layout params;
                // the view is then added explicitly further down.
                val itemView = LayoutInflater.from(context).inflate(R.layout.home_item_tag, ll_tags, false)
                val tvTag = itemView.findViewById<TextView>(R.id.tvTag)
                val tag = tags[i].tag_name
                if (tvTag != null) {
                    tvTag.text = tag
                }
                val is_highlight = tags[i].is_highlight
                // Highlighted tags get the orange outline and text color, and the others get the
                // gray outline and dimmed text.
                if (is_highlight) {
                    tvTag.setBackgroundResource(R.drawable.home_bg_radius_line_eb892c)
                    tvTag.setTextColor(ContextCompat.getColor(context, R.color.color_EB892C))
                } else {
                    tvTag.setBackgroundResource(R.drawable.home_bg_radius_line_gray_1)
                    tvTag.setTextColor(ContextCompat.getColor(context, R.color.home_color_1c1f28_50))
                }

                ll_tags.addView(itemView)
            }
        } else {
            ll_tags.visibility = View.GONE
        }

        attr_combine.text = item.attr_combine

        tvChat.text = "私 聊"

        card_chat.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_6EC8F9))
        val chat_num = item.chat_num
        // The inquiry line combines chat_num and today_time_des. 4 and "X" give "4人在问询·X", 0 and
        // "X" give "X", 4 with empty text gives "4人在问询", and 0 with empty text leaves the string
        // blank, which hides the line.
        var peopleInquiryCounts = ""
        if (chat_num > 0){
            peopleInquiryCounts = if (!TextUtils.isEmpty(item.today_time_des)){
                "${item.chat_num}人在问询·${item.today_time_des}"
            }else{
                "${item.chat_num}人在问询"
            }
        }else{
            if (!TextUtils.isEmpty(item.today_time_des)) {
                peopleInquiryCounts = item.today_time_des!!
            }
        }

        if (TextUtils.isEmpty(peopleInquiryCounts)){
            people_in_question.visibility = View.GONE
        }else{
            people_in_question.visibility = View.VISIBLE
            people_in_question.text = peopleInquiryCounts
        }

        // Each bind sets a new listener that replaces the previous one and captures this item.
        setOnClickListener {
            //埋点
            item.uid?.let {
                Analytics.trackClick("ydl_user_main_page|ydl_user_expert_introduction_click", "$it")
            }

            //埋点
            val options = hashMapOf<String, Any>()
            options["part"] = "ydl_user_main_page"
            options["position"] = "consult_u"
            options["element"] = "doctor_card"
            options["doctor_id"] = item.id
            AnalyticsTracker.onEvent("doctor_card_click", options)

            // Navigation happens only when uid and link_url are both non-empty. uid must be
            // numeric text because it is parsed with toInt, and context must be an Activity for
            // the cast.
            if (!item.uid.isNullOrEmpty() && !item.link_url.isNullOrEmpty()) {

                val consultantService = ServiceLocator.getService(IConsultantService::class.java)
                consultantService.dueToTypeJumpAutoOrGuide(context as Activity,
                        11,
                        item.uid!!.toInt(),
                        item.link_url
                        )
            }
        }

        card_chat.setOnClickListener {
            //埋点
            val options = hashMapOf<String, Any>()
            options["part"] = "ydl_user_main_page"
            options["position"] = "consult_u"
            options["element"] = "private_chat"

            val userService = ServiceLocator.getUserModuleService()
            // When the user service or the user is absent, the event is still sent, with an empty
            // uid.
            val loginID = userService?.user?.userId ?: ""

            options["uid"] = loginID
            options["doctor_id"] = item.id
            AnalyticsTracker.onEvent("private_chat_click", options)

            // ModuleServiceProvider is an import alias of ServiceLocator, so this lookup goes
            // through the same locator used above.
            val userService2 = ModuleServiceProvider.getService(IUserService::class.java)

            // The tracking event has already been sent at this point, so a click is counted even
            // when login does not succeed; a false result ends the handler here.
            if (!userService2.loginByOneKeyLogin(context, true)) {
                return@setOnClickListener
            }
            // Without a bound phone the chat is not opened, and the non-cancelable dialog either
            // does nothing or opens the phone-binding page. When context is not an Activity this
            // check is skipped and the flow continues.
            if (!userService2.isBindPhone() && context is Activity) {
                CommonDialog(context)
                        .setMessage("为了及时接收消息通知,请立即绑定手机")
                        .setNegativeButton("忍痛放弃") { v -> }
                        .setPositiveButton("果断绑定") { v -> userService2.wxBindToInputhonePage(context as Activity) }
                        .apply { setCancelable(false) }
                        .show()
                return@setOnClickListener
            }
            // The chat opens only for a non-empty uid, which is parsed to an Int as in the card
            // click, and the second click event is tracked only after the jump call.
            if (!item.uid.isNullOrEmpty()){
                val imIservice = ModuleServiceProvider.getService(IImService::class.java)
                imIservice.clickDoctorGuideJumpChat(context as Activity,
                        11,
                        null,
                        2,
                        item.uid!!.toInt())

                //埋点
                Analytics.trackClick("ydl_user_main_page|private_chat_click")
            }
        }
    }

}
