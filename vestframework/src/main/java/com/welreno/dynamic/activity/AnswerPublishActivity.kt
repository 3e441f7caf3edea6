/*
 * Publishes an answer to one question: the question id and text come from the launching intent,
 * the text is shown at the top and the user types an answer into an input. A text watcher keeps
 * the answer between the configured maximum and a 20-character minimum, recolors the publish
 * button and updates the counter. Publishing goes through AnswerPublishViewModel, and its result
 * LiveData either closes the screen or shows the error. CommunityViewModel is asked to load
 * community data when the screen opens.
 */
package com.welreno.dynamic.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ExpandTextUtils
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.R
import com.welreno.dynamic.databinding.ActivityAnswerPublishBinding
import com.welreno.dynamic.viewmodel.AnswerPublishViewModel
import com.welreno.dynamic.viewmodel.CommunityViewModel
import com.welreno.dynamic.common.tool.CommunityConfig as QuestionPaperStore
import ext.orDefault
import kotlinx.android.synthetic.main.activity_answer_publish.et_answer

/**
 * @content: 发布答案
 *
 */
class AnswerPublishActivity : BaseActivityWithViewBinding<ActivityAnswerPublishBinding>() {
    companion object Launcher {
        /**
         * Callers should open the screen through this method so that both extras are set under the
         * keys read in initViewAndData.
         */
        fun start(context: Context, questionId: Int, questionContent: String) {
            val intent = Intent(context, AnswerPublishActivity::class.java)
            intent.putExtra(EXTRA_QUESTION_ID, questionId)
            intent.putExtra(EXTRA_QUESTION_CONTENT, questionContent)
            context.startActivity(intent)
        }

        const val EXTRA_QUESTION_ID = "question_id"
        const val EXTRA_QUESTION_CONTENT = "question_content"
    }

    /**
     * An id of 0 means the extra was missing, because 0 is the default passed to getIntExtra.
     */
    private var questionId: Int = 0
    private var questionContent: String? = null
    private val answerVM: AnswerPublishViewModel by viewModels { BaseViewModel.provideViewModel(AnswerPublishViewModel(this)) }
    private val communityVM: CommunityViewModel by viewModels { BaseViewModel.provideViewModel(CommunityViewModel(this)) }
    /**
     * Set on each publish attempt and cleared only on an error result, so repeated taps cannot
     * send duplicate requests.
     */
    private var submitting = false
    @SuppressLint("SetTextI18n")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        questionId = intent.getIntExtra(EXTRA_QUESTION_ID, 0)
        questionContent = intent.getStringExtra(EXTRA_QUESTION_CONTENT)
        if (questionId == 0) {
            ToastUtils2.showToast("问题id不存在")
            finish()
        }
        binding.tvQuestion.text = ExpandTextUtils.formatText(
                this,
                questionContent,
                binding.tvQuestion.textSize.toInt()
        )
        binding.ivClose.setOnClickListener {
            finish()
        }
        KeyboardUtils.showSoftInput(binding.etAnswer)
        // Falls back to 10000 when no community config has been loaded.
        val answerMaxWordCount = QuestionPaperStore.mData?.answerMaxWordCount ?: 10000
        binding.tvCount.text = "0/${answerMaxWordCount}"
        binding.etAnswer.addTextChangedListener(object : TextWatcher {
            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button's look tracks the 20-character minimum that the publish click also
                // checks, e.g. 19 characters shows the dimmed style and 20 shows the active one.
                if (s?.length.orDefault() >= 20) {
                    binding.tvPublish.background = getDrawable(R.drawable.dynamic_bg_publish_button)
                    binding.tvPublish.setTextColor(resources.getColor(R.color.dynamic_white))
                } else if (s?.length.orDefault() < 20) {
                    binding.tvPublish.background = getDrawable(R.drawable.bg_publish)
                    binding.tvPublish.setTextColor(resources.getColor(R.color.color_7fffffff))
                }
                // Input over the limit is cut back, e.g. a paste that reaches 10005 characters
                // with a limit of 10000 leaves the first 10000 with the cursor at the end.
                if (s?.length.orDefault() > answerMaxWordCount) {
                    ToastUtils2.showToast("字数最多${answerMaxWordCount}字")
                    // The watcher is detached during setText so that replacing the text does not
                    // call this method again.
                    binding.etAnswer.removeTextChangedListener(this)
                    val newStr = s?.subSequence(0, answerMaxWordCount)?.toString()
                    binding.etAnswer.setText(newStr)
                    binding.etAnswer.setSelection(answerMaxWordCount)
                    binding.etAnswer.addTextChangedListener(this)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.tvCount.text = "${s.toString().length}" + "/${answerMaxWordCount}"
            }

        })
        binding.tvPublish.setOnClickListener {
            // Only the minimum is checked here, because the watcher already keeps the text at or
            // below the maximum.
            if (binding.etAnswer.text.length < 20) {
                ToastUtils2.showToast("请输入20~${answerMaxWordCount}字")
                return@setOnClickListener
            }
            submitAnswer(et_answer.text.toString(), questionId)
        }
        //关闭提示
        binding.ivCloseTip.setOnClickListener {
            binding.rlTip.visibility = View.GONE
        }
        // Tapping the title while the tip is showing shakes the tip to draw attention; if the tip
        // was closed, the tap shows it again.
        binding.llTitle.setOnClickListener {
            if (binding.rlTip.visibility == View.VISIBLE) {
                val shakeAnim =
                        AnimationUtils.loadAnimation(this@AnswerPublishActivity,
                                R.anim.user_shake_input)
                binding.rlTip.startAnimation(shakeAnim)
            } else {
                binding.rlTip.visibility = View.VISIBLE
            }

        }
        //初始化社区
        communityVM.getCommunityData()
        // Focus is requested again after 300 ms, once the layout has settled after the soft
        // keyboard was requested above.
        binding.etAnswer.postDelayed({ focusAnswerInput() }, 300)
    }

    private fun submitAnswer(content: String, questionId: Int) {
        // Taps while a request is in flight are ignored, and the observer is attached only once,
        // so each result is handled a single time.
        if (submitting) return
        submitting = true
        // From the second attempt on the observer is already attached, so only the request is sent
        // again.
        if (answerVM.mAnswerPublishViewModel.hasObservers()) return answerVM.replyQuestion(content, questionId)
        answerVM.mAnswerPublishViewModel.observe(this@AnswerPublishActivity, { it ->
            if (it == null) return@observe
            when (it.status) {
                ApiRequestStatus.LOADING -> {
                }
                ApiRequestStatus.SUCCESS -> {
                    ToastUtils2.showToast("感谢你的回答")
                    finish()
                }
                ApiRequestStatus.ERROR -> {
                    // Clearing the flag lets the user retry after a failure; on success the screen
                    // closes, so the flag is left set.
                    submitting = false
                    ToastUtils2.showToast(it.errorMsg)
                }
                else -> {}
            }

        })
        answerVM.replyQuestion(content, questionId)
    }

    private fun focusAnswerInput() {
        binding.etAnswer.requestFocus()
    }

    override fun getViewBinding(): ActivityAnswerPublishBinding {
        return ActivityAnswerPublishBinding.inflate(LayoutInflater.from(this))
    }

    override fun setStatusBarBlackFont(): Boolean {
        return true
    }

    override fun turnOnImmersiveStatusBar(): Boolean {
        return true
    }
}
