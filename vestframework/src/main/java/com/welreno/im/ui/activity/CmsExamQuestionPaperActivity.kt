/*
 * Runs a questionnaire before a chat, shown as a chat transcript, and then opens a chat session.
 * The screen loads a question paper. If the paper has a question chain, the user steps through it
 * and each answer is uploaded to an exam that is created for the visit. Otherwise the user answers
 * a series of extra questions and then types free text. The answers are kept in two request lists.
 * Those lists are uploaded only when a target uid is set, and then openChat is called. Routing
 * data lives in the companion object and is shared by every launch, so the last start call decides
 * where the chat goes.
 */
package com.welreno.im.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.AppDataStore
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.utils.KeyboardUtils
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.common.tools.ToastUtils2
import com.welreno.im.R
import com.welreno.im.helper.ImRouterHelper
import com.welreno.im.http.ImRetrofitApi
import com.welreno.im.router.ImRouter
import com.welreno.uikit.business.session.view.question.QuestionAdapter
import com.welreno.uikit.business.session.view.question.QuestionItem
import com.welreno.uikit.business.session.view.question.QuestionListener
import com.welreno.uikit.custom.http.ExamApi
import com.welreno.uikit.custom.http.response.question.QuestionsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.im_view_question_infomation.*
import lingxi.AnswerItem
import xc.AnswerQuestionRequest
import xc.CreateExamsRequest
import model.QuestionOption
import exam.PreExamQuestionPaper
import xc.QuestionChain
import xc.Type70Request
import xc.Type71Request
import expert.ExpertInfo

/**
 * Holds the whole flow in one Activity. The chatItems list drives what is shown. The input panel
 * cl_input is shown or hidden depending on which kind of answer is expected next.
 */
class CmsExamQuestionPaperActivity : BaseActivity() {

    /**
     * Becomes true only in showInputQuestion. After that, tv_send stores the typed text with
     * submitCurrentInput instead of submitting the selected options.
     */
    private var inputMode: Boolean = false
    private var hasPaper: Boolean = false //是否有试卷
    /**
     * Backing list handed to QuestionAdapter by reference. Every add or change is followed by
     * notifyDataSetChanged, so the list and the adapter stay in step.
     */
    private var chatItems = ArrayList<QuestionItem>()
    private lateinit var questionAdapter: QuestionAdapter
    /**
     * Together with currentQuestion, this holds a choice made in onOtherOptionSelected until
     * tv_send submits it along with the typed text.
     */
    private var selectedOptions = ArrayList<QuestionOption>()
    private var currentQuestion: QuestionsBean? = null
    private var questionBundle: PreExamQuestionPaper? = null
    /**
     * Cached answers to chain questions. They are uploaded through saveMessages only when
     * targetUid is non-empty.
     */
    private var answerRequests = ArrayList<Type70Request>()
    /**
     * Cached answers to extra questions and the free-text entry. Element 0 supplies the cateId for
     * a later free-text entry.
     */
    private var type71Requests = ArrayList<Type71Request>()
    /**
     * Scratch text used by the quick-insert chips to build the new edit box content.
     */
    private var problemDraft = ""
    private var exitDialog: CommonDialog? = null
    /**
     * Empty until createExam stores the id it receives. It is sent with every answerQuestion call
     * and in every AnswerQuestionRequest.
     */
    private var examId = ""
    private var otherText = ""

    companion object Launcher {

        private const val radioType = "radio"

        /**
         * Companion fields are static. They outlive the Activity, and each start method overwrites
         * only the fields it sets.
         */
        private var source: Int = 0
        private var expertInfo: ExpertInfo? = null
        private var targetUid: String? = null
        private var location: Int = 0
        private var channel2: String? = null

        @JvmStatic
        fun start(context: Context, location: Int, channel: String?) {
            val intent = Intent(context, CmsExamQuestionPaperActivity::class.java)
            // Only location and channel2 are set here; targetUid and expertInfo are cleared so the
            // chat is routed to a counselor.
            targetUid = null
            expertInfo = null
            this.location = location
            channel2 = channel
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithExpert(context: Context, toUid: String, expertInfo: ExpertInfo, source: Int) {
            val intent = Intent(context, CmsExamQuestionPaperActivity::class.java)
            // The location and channel2 values from an earlier launch stay in place, but
            // submitSurveyAndOpenChat ignores them once targetUid is non-empty.
            this.expertInfo = expertInfo
            targetUid = toUid
            this.source = source
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithUid(context: Context, uid: String?, location: Int, channel: String?) {
            val intent = Intent(context, CmsExamQuestionPaperActivity::class.java)
            targetUid = uid
            this.location = location
            channel2 = channel
            context.startActivity(intent)
        }

    }

    override fun layoutResId(): Int {
        return R.layout.im_view_question_infomation
    }

    /**
     * Clears the answer caches first, because answers from an earlier visit would otherwise be
     * uploaded again. The adapter must exist before loadQuestionPaper adds items and calls
     * notifyDataSetChanged.
     */
    override fun initDataAndEvent() {
        answerRequests.clear() //清除答案集合
        type71Requests.clear() //清除前置问题集合
        setRecycleView()
        clickEvent()
        loadQuestionPaper()
    }

    private fun clickEvent() {

        // Records the click in two tracking calls and closes the screen without opening a chat.
        left_back_btn.setOnClickListener { view ->
            analytics.Analytics.track("daoyi_consult_assess_page|return_click")
            EventTracker.onEvent("common_click", arrayOf(hashMapOf(
                    "part" to "daoyi_consult_assess_page",
                    "position" to "top_left_corner",
                    "element" to "goback"
            )))
            finish()
        }

        //跳过
        tv_skip.setOnClickListener { v ->

            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            } else {
                analytics.Analytics.track("daoyi_consult_assess_page|skip_click")
                EventTracker.onEvent("common_click", arrayOf(hashMapOf(
                        "part" to "daoyi_consult_assess_page",
                        "position" to "top_right_corner",
                        "element" to "skip"
                )))
                showSkipDialog()
            }
        }

        //进入聊天
        tv_finish.setOnClickListener { v ->
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            } else {
                analytics.Analytics.track("daoyi_consult_assess_page|go_communication_click")
                submitSurveyAndOpenChat(false, 1)
            }
        }

        //提交  答案01
        tv_send.setOnClickListener { v ->
            if (inputMode) {
                submitCurrentInput()
            } else {
                currentQuestion?.let { submitAnswer(selectedOptions, it, et_input_problem.text.toString()) }
            }
            clearInput()
        }

        // 输入目前遇到的问题
        tv_cur_problem.setOnClickListener { v ->
            problemDraft = et_input_problem.text.toString()
            if (!TextUtils.isEmpty(problemDraft)) problemDraft += "\n\n"
            et_input_problem.setText(problemDraft + tv_cur_problem.text + "：")
            et_input_problem.setSelection(et_input_problem.text.toString().length)
            recycle.smoothScrollToPosition(chatItems.size - 1)
        }

        //  目前状况持续时长
        tv_duration.setOnClickListener { v ->
            problemDraft = et_input_problem.text.toString()
            if (!TextUtils.isEmpty(problemDraft)) problemDraft += "\n\n"
            et_input_problem.setText(problemDraft + tv_duration.text + "：")
            et_input_problem.setSelection(et_input_problem.text.toString().length)
            recycle.smoothScrollToPosition(chatItems.size - 1)
        }


        //  目前状况对情绪的影响程度
        tv_problem_impact.setOnClickListener { v ->

            problemDraft = et_input_problem.text.toString()
            if (!TextUtils.isEmpty(problemDraft)) problemDraft += "\n\n"
            et_input_problem.setText(problemDraft + tv_problem_impact.text + "：")
            et_input_problem.setSelection(et_input_problem.text.toString().length)
            recycle.smoothScrollToPosition(chatItems.size - 1)

        }

        //监听文本输入变化
        et_input_problem.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // For example, "\n\n" is cleared but "a\n" is kept. setText("") fires this
                // callback again with empty text, which fails the first check, so the callback
                // does not loop.
                if (s.isNotEmpty() && s.contains("\n")) {
                    if (TextUtils.isEmpty(s.toString().replace("\n", ""))) {
                        et_input_problem.setText("")
                        return
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Once the edit box grows to three or more lines and the list can still scroll
                // down, the list moves to its last item.
                if (et_input_problem.lineCount >= 3 && recycle.canScrollVertically(1)) {
                    recycle.smoothScrollToPosition(chatItems.size - 1)
                }
            }

        })

        //全局监听键盘状态事件
        KeyboardUtils.registerKeyboardListener(mContext, object : KeyboardUtils.KeyboardListener {
            override fun onKeyboardHide(i: Int) {

            }

            // Jumps to the last item whenever the soft keyboard appears.
            override fun onKeyboardShow(i: Int) {
                recycle.scrollToPosition(chatItems.size - 1)
            }
        })

        //触摸空白处隐藏键盘
        recycle.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isOutsideEditText(et_input_problem, event)) {
                        hideKeyboard(et_input_problem)
                    }
                    return@setOnTouchListener true

                }
            }
            false
        }

    }


    //第01步：加载试卷
    @SuppressLint("CheckResult")
    public fun loadQuestionPaper() {
        //请求加载试卷
        ExamApi.getInstance().getPreExamQuestionPaper()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    if (resp.data != null) {
                        //加载试卷
                        questionBundle = resp.data as PreExamQuestionPaper?
                        chatItems.clear()
                        // The opening message is added before either branch, so it always sits
                        // first in the cleared transcript.
                        addRobotMessage(questionBundle!!.questions[0].question) //序言
                        // With a question paper, the chain head is shown and createExam runs in
                        // parallel. Without one, the extra questions start at index 0.
                        if ((resp.data as PreExamQuestionPaper).questionPaper != null) {
                            hasPaper = true
                            addChainQuestions()
                            createExam()
                        } else {
                            hasPaper = false
                            showExtraQuestion(0)
                        }
                    } else {
                        //加载异常
                        openChatFallback()
                    }

                }, { e ->
                    openChatFallback()
                })

    }

    /**
     * Handles an answer to a chain question. The bubble is added first so it appears above the
     * next question. Clearing comes last because optionItems can be selectedOptions itself, and
     * the steps before it read that list.
     */
    private fun submitAnswer(optionItems: List<QuestionOption>, bean: QuestionsBean, otherInput: String) {

        //气泡加载OptionItem
        addOptionBubble(optionItems, otherInput)
        //提交答案
        submitAnswer70(bean, optionItems, otherInput)
        //加载下一个问题
        showNextQuestion(bean, optionItems)
        selectedOptions.clear()
        currentQuestion = null
    }

    /**
     * 更新 提交答案
     * submitAnswer70
     */
    @SuppressLint("CheckResult")
    private fun submitAnswer70(bean: QuestionsBean, optionItems: List<QuestionOption>, otherInput: String) {
        val request = buildAnswerRequest(bean, optionItems, otherInput)

        //缓存最后的答案  7.0结构
        addType70Request(request)

        val jsonStr = JSON.toJSONString(request)
        ExamApi.getInstance()
                .answerQuestion(examId, jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
        recycle.scrollToPosition(chatItems.size - 1)
    }


    /**
     * 答题请求结构
     */
    private fun buildAnswerRequest(bean: QuestionsBean, optionItems: List<QuestionOption>, otherInput: String): AnswerQuestionRequest {
        val request = AnswerQuestionRequest()
        request.examId = examId
        request.questionId = bean.id
        request.questionPaperId = bean.questionPaperId
        request.uid = ImRouter.userInfo?.uid

        //答案列表
        val answers = ArrayList<AnswerItem>()
        optionItems.forEach {
            val item = AnswerItem().apply {
                name = it.name
                optionId = it.id
                relates = it.relates
            }
            val optionName = item.name
            if ("其他" == optionName && otherInput.isNotEmpty()) {
                item.other = otherInput
            }
            answers.add(item)
        }
        request.answers = answers

        return request
    }

    /**
     * 创建考试  并获取examId
     */
    @SuppressLint("CheckResult")
    private fun createExam() {

        val request = CreateExamsRequest()
        request.name = questionBundle?.questionPaper?.name
        request.questionPaperId = questionBundle?.questionPaper?.id
        request.type = "first_entry_lingxi"
        request.uid = ImRouter.userInfo?.uid

        ExamApi.getInstance()
                .createExams(JSON.toJSONString(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { resp ->
                            if (resp.data != null) {
                                examId = resp.data as String
                            } else {
                                openChatFallback()
                            }
                        },
                        { e -> openChatFallback() }
                )

    }


    /**
     * 提交问卷消息并打开聊天
     */
    @SuppressLint("CheckResult")
    private fun submitSurveyAndOpenChat(skipReqSurvey: Boolean, operation: Int) {

        if (!TextUtils.isEmpty(targetUid)) {
            //添加答题提交问卷
            ExamApi.getInstance()
                    .saveMessages(JSON.toJSONString(answerRequests))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ }, { })
            //添加前置问卷
            ExamApi.getInstance()
                    .saveMessages(JSON.toJSONString(type71Requests))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ }, { })
        }

        // The LinkedHashMap instances keep insertion order. For example, a counselor route gives
        // {"chatCounselor":{"location":3,"ffrom":<channelName>,"ffrom2":<channel2>},"chatSurvey":{"skipReqSurvey":false,"operation":1}}.
        // ffrom2 is left out when channel2 is null or empty.
        val map = LinkedHashMap<String, Any>()
        val skipMap = LinkedHashMap<String, Any>()
        skipMap["skipReqSurvey"] = skipReqSurvey
        skipMap["operation"] = operation

        val counselorMap = LinkedHashMap<String, Any>()
        if (TextUtils.isEmpty(targetUid)) {

            counselorMap["location"] = location
            counselorMap["ffrom"] = AppDataStore.ram.channelName

            channel2.let {
                if (!TextUtils.isEmpty(it)) {
                    counselorMap["ffrom2"] = it!!
                }
            }
            map["chatCounselor"] = counselorMap
        } else {
            // The !! cannot throw here, because this branch runs only when
            // TextUtils.isEmpty(targetUid) is false.
            counselorMap["doctorUid"] = targetUid!!
            map["chatUser"] = counselorMap
        }

        map["chatSurvey"] = skipMap

        ImRetrofitApi.getInstance()
                .openChat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    if (resp.code == 200) {
                        resp.data.let {
                            //绑定成功跳转咨询间

                            it.chatUserRes?.let { res ->
                                ImRouterHelper.startP2PSession(this,
                                        res.chatUid,
                                        res.role, 0)
                            }

                        }
                        finish()
                    } else {
                        ToastUtils2.showToast(resp.msg)
                        finish()
                    }
                }, { e ->
                    ToastUtils2.showToast(e.message ?: "")
                    finish()
                })

    }

    /**
     * 1、首先加载气泡
     */
    private fun addOptionBubble(optionItems: List<QuestionOption>, otherInput: String) {
        // 拼接所选选项名称
        var optionNames = ""
        optionItems.forEach {
            optionNames += "#" + it.name + "  "
        }
        if ("#其他" == optionNames)
            optionNames = "其他"
        else if (!optionNames.contains("其他") || otherInput.isEmpty()) {
            optionNames = optionNames.substring(1)
            optionNames = optionNames.replace("#", "、")
        }
        addUserMessage(optionNames.trim(), otherInput)  //同步气泡
        chatItems.forEachIndexed { index, chatItem ->
            chatItem.multiChoiceEnabled = false  //同步状态
            chatItem.singleChoiceEnabled = false
            chatItem.hintChoiceEnabled = false
        }
    }

    /**
     * 根据所选选项加载问题链中的下一个问题，没有则结束问卷
     */
    private fun showNextQuestion(bean: QuestionsBean, optionItems: List<QuestionOption>) {
        val item = QuestionItem()
        val chain = questionBundle!!.questionPaper.questionChains[bean.id]
        val nextQuestionId = chain?.options?.get(optionItems[0].id)
        val nextQuestion = questionBundle!!.questionPaper.questions[nextQuestionId]
        if (nextQuestion != null) {
            item.question = nextQuestion
            // Radio questions get type 3. If they have an image or url they get type 7 instead,
            // and the skip button is hidden. Any other type gets type 4 and has multiple choice
            // turned on.
            if (radioType == nextQuestion.type) {
                //单选类型
                if (TextUtils.isEmpty(nextQuestion.image) && TextUtils.isEmpty(nextQuestion.url)) {
                    item.type = 3
                } else {
                    tv_skip.visibility = View.GONE //隐藏跳过按钮
                    item.type = 7
                }
            } else {
                //多选类型
                item.type = 4
                item.multiChoiceEnabled = true
            }
            chatItems.add(item)
        } else {
            addRobotMessage(questionBundle!!.questions[2].question)
            submitSurveyAndOpenChat(false, 1)
            tv_skip.visibility = View.GONE
        }
        questionAdapter.notifyDataSetChanged()
        recycle.scrollToPosition(chatItems.size - 1)
    }

    /**
     * 保存类型70请求
     */
    private fun addType70Request(request: AnswerQuestionRequest) {
        val type70Request = Type70Request()
        type70Request.data = request
        type70Request.fromUid = ImRouter.userInfo?.uid
        type70Request.toUid = targetUid
        answerRequests.add(type70Request)
    }

    /**
     * 保存类型71请求
     */
    private fun addType71Request(problem: String, id: String) {
        val type71Request = Type71Request()
        val type71RequestData = Type71Request.Type71Data()
        type71RequestData.answer = problem
        type71RequestData.cateId = id
        type71Request.data = type71RequestData
        type71Request.toUid = targetUid
        type71Request.fromUid = ImRouter.userInfo?.uid
        type71Requests.add(type71Request)
    }


    @SuppressLint("CheckResult")
    private fun openChatFallback() {

        val map = LinkedHashMap<String, Any>()
        val skipMap = LinkedHashMap<String, Any>()
        val counselorMap = LinkedHashMap<String, Any>()

        // The fallback always reports the survey as skipped with operation 2, sets up the route
        // the same way as submitSurveyAndOpenChat, and never uploads the cached answers.
        skipMap["skipReqSurvey"] = true
        skipMap["operation"] = 2

        if (TextUtils.isEmpty(targetUid)) {
            counselorMap["location"] = location
            counselorMap["ffrom"] = AppDataStore.ram.channelName

            channel2.let {
                if (!TextUtils.isEmpty(it)) {
                    counselorMap["ffrom2"] = it!!
                }
            }
            map["chatCounselor"] = counselorMap
        } else {
            counselorMap["doctorUid"] = targetUid!!
            map["chatUser"] = counselorMap
        }

        map["chatSurvey"] = skipMap

        ImRetrofitApi.getInstance()
                .openChat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp: HttpResponse<v9.OpenChatResponse> ->

                    if (resp.code == 200) {
                        resp.data.let {
                            //绑定成功跳转咨询间

                            it.chatUserRes?.let { res ->
                                ImRouterHelper.startP2PSession(this,
                                        res.chatUid,
                                        res.role, 0)
                            }

                        }
                        finish()
                    } else {
                        ToastUtils2.showToast(resp.msg)
                        finish()
                    }
                }, { e ->
                    ToastUtils2.showToast(e.message ?: "")
                    finish()
                })

    }


    /**
     * Empties the edit box, drops the keyboard and focus, and hides the input panel. It does not
     * reset inputMode, selectedOptions or currentQuestion.
     */
    private fun clearInput() {
        et_input_problem.setText("")
        hideKeyboard(et_input_problem)
        cl_input.visibility = View.GONE
    }

    private fun hideKeyboard(editText: EditText) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()

    }

    /**
     * 初始化问卷列表及气泡事件回调
     */
    private fun setRecycleView() {
        val mLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recycle.layoutManager = mLayoutManager
        questionAdapter = QuestionAdapter(chatItems)
        recycle.adapter = questionAdapter

        //气泡事件回调
        questionAdapter.setAnswerListener(object : QuestionListener {

            /**
             * 附加问题作答
             */
            override fun onHintAnswer(list: List<QuestionOption>, bean: QuestionsBean, index: Int) {
                var otherTemp = ""
                list.forEachIndexed { index, chatItem ->
                    if ("其他" == chatItem.name) {
                        otherTemp = et_input_problem.text.toString()
                    }
                }
                addOptionBubble(list, otherTemp)
                //缓存附加问题答案
                addType71Request(list[0].name, list[0].id)  //前一个问题
                showExtraQuestion(index + 1)
            }

            /**
             * 长按气泡事件
             */
            override fun onOtherOptionSelected(list: List<QuestionOption>, bean: QuestionsBean) {
                selectedOptions.clear()
                selectedOptions.addAll(list)
                currentQuestion = bean
                cl_input.visibility = View.VISIBLE
                tv_problem.visibility = View.VISIBLE
                hsv_problem_tips.visibility = View.GONE
                var baseStr = "已选：" //气泡内容
                list.forEachIndexed { index, chatItem ->
                    baseStr += "# ${chatItem.name}"
                }
                tv_problem.text = baseStr
                et_input_problem.setHint("请输入其他事件......")
                showKeyboard(et_input_problem)

            }

            /**
             *     提交答案  气泡
             */
            override fun onAnswer(list: List<QuestionOption>, bean: QuestionsBean) {

                list.forEachIndexed { index, optionItem ->
                    EventTracker.onEvent("opt_click", arrayOf(hashMapOf(
                            "part" to "daoyi_consult_assess_page",
                            "position" to "question_area",
                            "element" to "option",
                            "title" to bean.name,
                            "choice" to optionItem.name
                    )))
                }

                var otherTemp = ""
                list.forEachIndexed { index, chatItem ->
                    if ("其他" == chatItem.name) {
                        otherTemp = et_input_problem.text.toString()
                    }
                }
                submitAnswer(list, bean, otherTemp)
                clearInput()
            }


            /**
             * 编辑输入
             */
            override fun onNoteClick() {
                cl_input.visibility = View.VISIBLE
                tv_problem.visibility = View.GONE
                hsv_problem_tips.visibility = View.VISIBLE
                et_input_problem.setHint("请简单描述遇到的问题……\n\n\n")
                showKeyboard(et_input_problem)
            }

            /**
             * 撤回编辑
             */
            override fun onOtherOptionUnchecked() {
                clearInput()
            }
        })
    }

    /**
     * Stores the typed text as a type 71 answer. It borrows the cateId of the first cached type 71
     * entry, so if ids "a" then "b" were cached, it uses "a". With no entries it uses "". It then
     * shows the text and the closing message, turns off note clicks, and opens the chat.
     */
    private fun submitCurrentInput() {
        otherText = et_input_problem.text.toString()//获取EditText编辑内容
        if (type71Requests.size > 0) {
            val cateId = type71Requests[0].data.cateId
            addType71Request(et_input_problem.text.toString(), cateId)
        } else {
            addType71Request(et_input_problem.text.toString(), "")
        }
        tv_skip.visibility = View.GONE

        addUserMessage(otherText, "")
        addRobotMessage(questionBundle!!.questions[2].question)

        recycle.scrollToPosition(chatItems.size - 1)

        chatItems.forEachIndexed { index, item ->
            chatItems[index].noteClickable = false //区分 输入状态中
        }
        submitSurveyAndOpenChat(false, 1)
    }

    /**
     * Type 1 items carry only leftText and are added at the end of the transcript.
     */
    private fun addRobotMessage(content: String) {
        val item = QuestionItem()
        item.leftText = content
        item.type = 1
        chatItems.add(item)
        questionAdapter.notifyDataSetChanged()
    }

    /**
     * Type 2 items carry the user's text in rightText and any "other" input in rightSubText.
     */
    private fun addUserMessage(content: String, otherContent: String) {
        val item = QuestionItem()
        item.rightText = content
        item.rightSubText = otherContent
        item.type = 2
        chatItems.add(item)
        questionAdapter.notifyDataSetChanged()
    }

    /**
     * Looks up the chain's question by questionId and types the item with the same rules as
     * showNextQuestion.
     */
    private fun addChainItem(chain: QuestionChain, item: QuestionItem) {
        val questionBean = questionBundle!!.questionPaper.questions[chain.questionId]
        item.question = questionBean
        if (radioType == questionBean?.type) {
            //相等 单选类型
            if (TextUtils.isEmpty(questionBean.image) && TextUtils.isEmpty(questionBean.url)) {
                item.type = 3
            } else {
                tv_skip.visibility = View.GONE //隐藏跳过按钮
                item.type = 7
            }
        } else {
            //多选类型
            item.type = 4
            item.multiChoiceEnabled = true
        }
        chatItems.add(item)
        questionAdapter.notifyDataSetChanged()
    }

    /**
     * Adds an item for every chain marked head, in the order of the values of questionChains.
     */
    private fun addChainQuestions() {
        val item = QuestionItem()
        questionBundle!!.questionPaper.questionChains.values.forEach {
            if (it.head) {
                addChainItem(it, item)
            }
        }
    }

    /**
     * 显示其他输入框
     */
    private fun showInputQuestion() {
        // The last step of the path without a paper. It adds a type 5 note item built from
        // questions[1] and sets inputMode, so tv_send now routes to submitCurrentInput. It also
        // opens the panel with the tips row and the keyboard.
        val item = QuestionItem()
        item.noteInfo = questionBundle!!.questions[1]
        item.type = 5
        chatItems.add(item)
        inputMode = true
        cl_input.visibility = View.VISIBLE
        tv_problem.visibility = View.GONE
        hsv_problem_tips.visibility = View.VISIBLE

        et_input_problem.setHint("请简单描述遇到的问题……\n\n\n")
        showKeyboard(et_input_problem)
        // The scroll runs 500 ms later on a new Handler, after the panel and keyboard have been
        // asked to appear.
        Handler().postDelayed({ recycle.scrollToPosition(chatItems.size - 1) }, 500)
    }

    private fun showKeyboard(editText: EditText) {
        // Focus is requested first, because showSoftInput is aimed at this view.
        editText.requestFocus()
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Walks extraQuestions by index. For example, with two entries the calls with 0 and 1 add type
     * 6 items, and the call with 2 shows the input box. With an empty list, index 0 goes straight
     * to the input box.
     */
    private fun showExtraQuestion(index: Int) {

        if (index < questionBundle!!.extraQuestions.size) {
            //补充问题
            val item = QuestionItem()
            item.question = questionBundle!!.extraQuestions[index]
            item.hint = index  //附加问题次序
            item.type = 6
            chatItems.add(item)
            questionAdapter.notifyDataSetChanged()
        } else {
            //输入框
            showInputQuestion()
        }
    }

    /**
     * Returns false for a null view or one that is not an EditText. Otherwise it checks the touch
     * against the view's window bounds with strict comparisons, so a touch on the edge counts as
     * outside.
     */
    private fun isOutsideEditText(v: View?, ev: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()

            return if (ev.x > left && ev.x < right && ev.y > top && ev.y < bottom) {
                false
            } else {
                true
            }
        }
        return false
    }

    /**
     * 跳过问卷确认弹框
     */
    private fun showSkipDialog() {
        if (null == exitDialog) {
            exitDialog = CommonDialog.newInstance(mContext)
                    .setLeftButton("下次吧") { v ->
                        openChatFallback()
                    }
                    .setRightButton("继续填写") { v ->
                        exitDialog!!.dismiss()
                    }
                    .setMessage("这个过程可以帮助您更快地改变当前的现状，确定要跳过吗？")
                    .setRightButtonColor(R.color.im_color_242424)
                    .setCancelable(true)
        }
        if (!exitDialog!!.isShowing) {
            exitDialog!!.show()
        }
    }

    /**
     * The progress dialog is dismissed after super.finish on every path that closes the screen.
     */
    override fun finish() {
        super.finish()
        dismissProgressDialog()
    }

    /**
     * A relaunch into this instance can come from a start call that has already changed the shared
     * companion fields. The caches are cleared so that answers from before are not uploaded for
     * the new route.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        answerRequests.clear() //清除答案集合
        type71Requests.clear() //清除前置问题集合
    }

}
