/*
 * Runs a chat-style intake questionnaire inside a vertical LinearLayout: prompts from the list
 * given to setData appear as left bubbles in ll_content and the user's answers as right bubbles.
 * setData records whether age and gender are already known, shows the first prompt and calls
 * proceedNext, which wires the buttons, the year picker and the category grid. Each step picks its
 * next prompt through currentIndex, which every left bubble advances. Answers collect in the *Str
 * fields and, on finish, become CollectInfoItem entries handed to sendMsgEvent, after an under-16
 * confirmation dialog when the picked year calls for one.
 */
package com.welreno.uikit.business.session.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.common.tools.ToastUtils2
import com.welreno.im.R
import com.welreno.im.router.ImRouter
import com.welreno.uikit.custom.http.response.CollectInfoItem
import kotlinx.android.synthetic.main.im_view_collect_user_infomation.view.*
import statistics.StatisticsTracker
import java.util.ArrayList
import java.util.Calendar

/**
 * Results leave the view only through the three callbacks: skipEvent from the skip dialog,
 * backEvent from the under-age dialog's return button, and sendMsgEvent with the summary text and
 * the items to submit.
 */
@SuppressLint("ViewConstructor")
class CollectUserInformationView(var mContext: Context,
                                 var skipEvent: () -> Unit,
                                 var backEvent: () -> Unit,
                                 var sendMsgEvent: (String, MutableList<CollectInfoItem>) -> Unit) : LinearLayout(mContext) {
    /**
     * Prompts in step order, copied in setData: index 0 opens, 1 asks gender, 2 age, 3 category, 4
     * the description (its answerList[0] is the reference text), 5 closes; the full flow reads up
     * to index 5.
     */
    private val resultInfoList = ArrayList<CollectInfoItem>()
    private var dialog: CommonDialog? = null
    private var ensureAgeDialog: CommonDialog? = null
    /**
     * Set only in setData; with hasAge true the start button jumps to the category prompt, with
     * only hasGender true it starts at age, and each flag keeps its item out of the list sent on
     * finish.
     */
    private var hasAge: Boolean = false
    private var hasGender: Boolean = false
    /**
     * Only the age confirm button sets it, when the computed age is 16 or less; finish reads it to
     * route through showCheckAgeEnsure.
     */
    private var isNeedShowCheckAgeDialog: Boolean = false // 是否需要显示dialog

    /**
     * Also the picker's starting year and the fallback when an exposed age can't be parsed; on
     * finish it becomes the age item's content, a birth year rather than an age.
     */
    private var year = 1994 // 出生年份
    private var ageStr = "" // 年龄
    private var genderStr = "" // 性别
    private var questionStr = "" // 问题描述
    private var questionStyleStr = "" // 问题分类

    /**
     * Counts left-side bubbles, so after a prompt it equals the index of the next prompt in
     * resultInfoList; the start button adds extra steps for questions it skips.
     */
    private var currentIndex = 0 // 记录聊天的对话框

    init {
        // Fills the parent and inflates the layout with this view as root, so the synthetic view
        // properties used below resolve against it.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        View.inflate(mContext, R.layout.im_view_collect_user_infomation, this)
        orientation = VERTICAL

        // Like the other button listeners, fast repeated taps are dropped by
        // ClickUtils.isFastClick.
        tv_skip.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            showSkipDialog() // 跳过的话需要提示一下
        }
    }

    /**
     * Appends one bubble capped at 255dp wide: bLeft puts a prompt on the left, otherwise a user
     * answer on the right.
     */
    @SuppressLint("RtlHardcoded")
    private fun addContentView(content: String, bLeft: Boolean, reference: String = "") {
        val tvContent = TextView(mContext)

        val lParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lParams.topMargin = RxImageTool.dip2px(18f)
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        tvContent.setTextColor(Color.parseColor("#242424"))
        tvContent.setPadding(RxImageTool.dip2px(13f), RxImageTool.dip2px(9f), RxImageTool.dip2px(13f), RxImageTool.dip2px(9f))
        if (bLeft) {
            tvContent.setBackgroundResource(R.drawable.im_background_collect_info_left)
            lParams.gravity = Gravity.LEFT
        } else {
            tvContent.setBackgroundResource(R.drawable.im_background_collect_info_right)
            lParams.gravity = Gravity.RIGHT
        }
        if (!TextUtils.isEmpty(reference)) {
            val pStr = "$content\n参考：\n$reference"
            val ssContent = SpannableString(pStr)
            // For content "abc" the text is "abc\n参考：\nref"; the 12dp size span starts at index 3,
            // the line break, and the grey span at index 6, the full-width colon, both running to
            // the end.
            ssContent.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), content.length + 3, pStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssContent.setSpan(AbsoluteSizeSpan(12, true), content.length, pStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvContent.text = ssContent
            tvContent.setLineSpacing(4f, 1f)
        } else {
            tvContent.text = content
        }

        tvContent.maxWidth = RxImageTool.dip2px(255f)
        tvContent.layoutParams = lParams
        ll_content.addView(tvContent)

        // Only prompts advance currentIndex, which is how later steps find their next prompt;
        // answers never do.
        if (bLeft) {
            currentIndex += 1
        }
    }

    /**
     * Hides the keyboard through the field's window token and drops its focus; used once the
     * description has been sent.
     */
    private fun hideInputMethod(editText: EditText){
        val imm: InputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
    }

    /**
     * Reads resultInfoList through currentIndex, so setData must fill that list and show prompt 0
     * before this runs.
     */
    private fun proceedNext(list: MutableList<CollectInfoItem>) {
        /**
         * 开始服务
         */
        tv_start.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // Example with neither known: prompt 0 left currentIndex at 1, prompt 1 moves it to 2,
            // so the gender handlers show prompt 2. With only gender known, prompt 2 plus the
            // extra 1 leaves 3 for the age handler; with age known, prompt 3 plus 2 leaves 4 for
            // the category callback.
            if (!hasGender && !hasAge) {
                // 同时没有年龄和性别，先输入性别，再输入年龄
                addContentView(resultInfoList[1].question!!, true)
                ll_gender.visibility = View.VISIBLE
            } else if (!hasAge) {
                // 已有性别但没有年龄，先输入年龄
                addContentView(resultInfoList[2].question!!, true)
                currentIndex += 1
                rl_age.visibility = View.VISIBLE
            } else {
                // 已有年龄，直接选择咨询类型
                addContentView(resultInfoList[3].question!!, true)
                currentIndex += 2
                rl_question_style.visibility = View.VISIBLE
            }
            tv_start.visibility = View.GONE
        }

        /**
         * 性别选择男
         */
        tv_gender_male.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener

            addContentView(tv_gender_male.text.toString(), false)
            // The gender text is stored and the next prompt shown 300 ms after the answer bubble,
            // with the age panel replacing the gender one.
            tv_gender_male.postDelayed({
                genderStr = "性别：男"
                addContentView(resultInfoList[currentIndex].question!!, true)

                ll_gender.visibility = View.GONE
                rl_age.visibility = View.VISIBLE
            }, 300)
        }

        /**
         * 性别选择女
         */
        tv_gender_fomale.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            addContentView(tv_gender_fomale.text.toString(), false)
            // Same as the male handler apart from the stored value.
            tv_gender_fomale.postDelayed({
                genderStr = "性别：女"
                addContentView(resultInfoList[currentIndex].question!!, true)

                ll_gender.visibility = View.GONE
                rl_age.visibility = View.VISIBLE
            }, 300)
        }

        /**
         * 隐藏日期选择器的第二、三列
         */
        ((date_pick.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(2).visibility = View.GONE
        ((date_pick.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).visibility = View.GONE
        /**
         * 选择年龄
         */
        date_pick.init(year, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) { _, y, _, _ ->
            year = y
        }
        // The picker can't go past the current moment, so a picked year is never later than the
        // current one.
        date_pick.maxDate = Calendar.getInstance().timeInMillis

        tv_age_ensure.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // Age is the difference of calendar years, ignoring month and day: a year 16 before
            // the current one gives 16 and sets the flag below, while 17 does not.
            ageStr = "年龄：${Calendar.getInstance().get(Calendar.YEAR) - year}岁"
            if (Calendar.getInstance().get(Calendar.YEAR) - year <= 16) {
                isNeedShowCheckAgeDialog = true
            }
            // The answer bubble shows the picked birth year, not the computed age.
            addContentView("$year" + "年", false)
            tv_age_ensure.postDelayed({
                addContentView(resultInfoList[currentIndex].question!!, true)

                rl_age.visibility = View.GONE
                rl_question_style.visibility = View.VISIBLE
            }, 300)
        }


        // 提问类型
        if (list.size > 3) {
            // The callback receives the tapped option text, echoes it as an answer and then shows
            // the description prompt with its answerList[0] as reference.
            val adapter = CollectInfoStyleAdapter(list[3].answerList!!) { string ->
                addContentView(string, false)
                rl_question_style.postDelayed({
                    questionStyleStr = "咨询类型：$string"
                    addContentView(resultInfoList[currentIndex].question!!, true, resultInfoList[currentIndex].answerList!![0])

                    rl_question_style.visibility = View.GONE
                    ll_input.visibility = View.VISIBLE
                    // Nested in the 300 ms delay, the keyboard is requested about 400 ms after the
                    // tap and the scroll to the bottom comes at about 600 ms.
                    rl_question_style.postDelayed({
                        showInputMethod(et_input)
                    }, 100)
                    scrollView.postDelayed({
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                    }, 300)
                }, 300)
            }
            // Three category options per row.
            val layoutManager = GridLayoutManager(mContext, 3)
            rl_question_style.layoutManager = layoutManager
            rl_question_style.adapter = adapter
        } else {
            // With no entry at index 3 there are no category options, so the grid stays hidden.
            rl_question_style.visibility = View.GONE
        }

        tv_send.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // Input is trimmed first, so whitespace-only text counts as empty and only a toast is
            // shown.
            val trim = et_input.text.toString().trim()
            if (TextUtils.isEmpty(trim)) {
                ToastUtils2.showToast("请输入内容")
                return@setOnClickListener
            } else {
                questionStr = "问题描述：$trim"
                addContentView(trim, false)

                // After the delay the closing prompt appears, the finish button replaces the input
                // row and the keyboard is closed.
                tv_send.postDelayed({
                    addContentView(resultInfoList[currentIndex].question!!, true)

                    ll_input.visibility = View.GONE
                    tv_finish.visibility = View.VISIBLE
                    hideInputMethod(et_input)
                }, 300)
            }
        }

        tv_finish.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // A preset age or gender contributes the line setData built for it.
            val asString = "$ageStr\n$genderStr\n$questionStyleStr\n$questionStr"
            // The values depend on the "性别：", "咨询类型：" and "问题描述：" prefixes set above. The type
            // reads only the text up to any later full-width colon, and a missing colon there throws.
            val genderItem = CollectInfoItem(list[1].userInfoType, "", mutableListOf(), genderStr.substringAfter("："))
            // The age item carries the birth year, not the age shown in the summary.
            val ageItem = CollectInfoItem(list[2].userInfoType, "", mutableListOf(), year.toString())
            val questionStyleItem = CollectInfoItem(list[3].userInfoType, "", mutableListOf(), questionStyleStr.split("：")[1])
            val questionDescItem = CollectInfoItem(list[4].userInfoType, "", mutableListOf(), questionStr.substringAfter("："))
            // Gender and age come first, only when not preset; category and description are always
            // added.
            val listParams = ArrayList<CollectInfoItem>()
            if (!hasGender) {
                listParams.add(genderItem)
            }

            if (!hasAge) {
                listParams.add(ageItem)
            }
            listParams.add(questionStyleItem)
            listParams.add(questionDescItem)

            // Under-age answers go through the confirmation dialog, which calls sendMsgEvent only
            // when the user continues.
            if (isNeedShowCheckAgeDialog) {
                showCheckAgeEnsure(asString, listParams)
            } else {
                sendMsgEvent.invoke(asString, listParams)
            }
        }
    }

    /**
     * The dialog is built once as not cancelable and reused. Return calls backEvent; continue
     * stores "ensure" in SpUtils under a key built from the current user's uid and then submits.
     * Each outcome is tracked with StatisticsTracker.
     */
    private fun showCheckAgeEnsure(asString: String, listParams: MutableList<CollectInfoItem>) {
        if (ensureAgeDialog == null) ensureAgeDialog = CommonDialog.create(mContext)
                .leftButton("返回") {
                    backEvent.invoke()
                    ensureAgeDialog!!.dismiss()
                    StatisticsTracker.trackEvent("under_age_alert_page|under_age_alert_return_click")
                }
                .rightButton("继续") {
                    // getUserInfo is force-unwrapped, so a missing user throws here before
                    // anything is stored or sent.
                    val userInfo = ImRouter.getUserInfo()!!
                    SpUtils.put("chat_age_ensure_${userInfo.uid}", "ensure")
                    sendMsgEvent.invoke(asString, listParams)
                    ensureAgeDialog!!.dismiss()
                    StatisticsTracker.trackEvent("under_age_alert_page|under_age_alert_continue_clcik")
                }
                .message("由于您未满16周岁，如需咨询需要在家长陪同下进行")
                .textColor(R.color.im_color_242424)
                .cancelable(false)
        // The visit event is tracked only when the dialog actually opens, not on calls while it is
        // already showing.
        if (!ensureAgeDialog!!.isShowing) {
            ensureAgeDialog!!.show()
            StatisticsTracker.trackEvent("under_age_alert_page|under_age_alert_page_visit")
        }
    }


    /**
     * Focuses the field before asking InputMethodManager to show the keyboard for it.
     */
    private fun showInputMethod(mEditText: EditText) {
        mEditText.requestFocus()
        val inputManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(mEditText, 0)
    }

    /**
     * Copies the prompts and scans the exposure list for a non-empty "age" entry, read as a year
     * number, and a non-empty "gener" entry, used as gender text; later matching entries overwrite
     * earlier ones.
     */
    fun setData(list: MutableList<CollectInfoItem>, exposureList: MutableList<CollectInfoItem>?) {
        this.resultInfoList.clear()
        this.resultInfoList.addAll(list)

        if (exposureList != null && !exposureList.isEmpty()) {
            val size = exposureList.size
            for (i in 0 until size) {
                if (TextUtils.equals("age", exposureList[i].userInfoType) && !TextUtils.isEmpty(exposureList[i].content)) {
                    hasAge = true
                    // A non-numeric year falls back to the default instead of failing, while
                    // hasAge stays true.
                    year = try {
                        exposureList[i].content!!.toInt()
                    } catch (e: Exception) {
                        1994
                    }
                    ageStr = "年龄：${Calendar.getInstance().get(Calendar.YEAR) - year}岁"
                }
                if (TextUtils.equals("gener", exposureList[i].userInfoType) && !TextUtils.isEmpty(exposureList[i].content)) {
                    hasGender = true
                    this.genderStr = "性别：${exposureList[i].content}"
                }
            }
        }

        // Prompt 0 moves currentIndex from 0 to 1, the value the start button's branches build on.
        addContentView(resultInfoList[0].question!!, true)
        proceedNext(list)
    }

    /**
     * Also callable from outside the view; created once and reused. "下次吧" only calls skipEvent and
     * does not dismiss the dialog itself, while "继续填写" just closes it.
     */
    fun showSkipDialog() {
        if (dialog == null) dialog = CommonDialog.create(mContext)
                .leftButton("下次吧") {
                    skipEvent.invoke()
                }
                .rightButton("继续填写") {
                    dialog!!.dismiss()
                }
                .message("这个过程可以帮助您更快地改变当前的现状，确定要跳过吗？")
                .textColor(R.color.im_color_242424)
                .cancelable(true)
        // Show is skipped while the dialog is already visible, so repeated taps don't open it
        // twice.
        if (!dialog!!.isShowing) dialog!!.show()
    }
}
