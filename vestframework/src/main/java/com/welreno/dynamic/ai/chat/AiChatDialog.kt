/*
 * A bottom-anchored dialog runs a voice chat with an AI model: SpeechHelper recognizes speech into
 * a question, the shared activity-scoped AiChatViewModel sends it, and the reply is shown,
 * optionally spoken, and can be liked or disliked. The view moves between listening
 * (showListening), thinking (showThinking) and reply (showAiReply) layouts, and which one is
 * active is read back only from view visibility, chiefly clAiTip. Recognition results start a
 * single 60-second countdown that sends the question at zero. Replies and like states arrive
 * through LiveData observed on the view lifecycle, and mute state is kept in ivHorn's tag.
 */
package com.welreno.dynamic.ai.chat

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.obtenia.ydlcommon.utils.LogUtils
import com.welreno.dynamic.R
import com.welreno.dynamic.ai.speech.SpeechHelper
import com.welreno.dynamic.databinding.DialogAiChatBinding

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import utils.NumberUtils
import utils.ViewVisibilityUtils

class AiChatDialog : BaseDialogFragmentWithViewBinding<DialogAiChatBinding>() {

    /**
     * Id of the reply currently shown; set in showAiReply and passed to every isLike call.
     */
    private var messageId: Int = 0
    /**
     * Last like state from mLikeLD: 1 liked, 0 neutral, anything else drawn as disliked; the click
     * handlers read it to pick the next state.
     */
    private var favourite: Int = 0
    /**
     * Accumulates partial recognition fragments in arrival order; reset by clearAskText.
     */
    private var askText: String = ""
    private val chatViewModel: AiChatViewModel by activityViewModels()

    /**
     * Built on first use and configured from the model config: the first argument joins key1 and
     * key2, and any missing value becomes an empty string.
     */
    private val speechHelperLazy = lazy {
        SpeechHelper().apply {
            val configJsonObj = chatViewModel.mAiModel?.configJsonObj
            configure(
                (configJsonObj?.key1 ?: "") + (configJsonObj?.key2 ?: ""),
                (configJsonObj?.region ?: ""),
                (configJsonObj?.voiceName ?: "")
            )
        }
    }

    /** 整个弹窗生命周期共享的订阅池，onDestroyView 时统一 clear */
    private val disposables = CompositeDisposable()

    /** 60 秒倒计时订阅 */
    private var countdownDisposable: Disposable? = null
    /**
     * Countdown length in seconds; intervalRange emits 61 ticks, 0 through 60.
     */
    private val countdownTotal = 60

    private val speechHelper get() = speechHelperLazy.value


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAiChatBinding {
        return DialogAiChatBinding.inflate(inflater)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        ivHorn.setOnClickListener {
            // A null tag means sound on; the first tap stores 1, swaps the icon and stops
            // playback, the next tap clears it. Unmuting does not restart playback.
            if (it.tag == null) {
                it.tag = 1
                ivHorn.setImageResource(R.drawable.icon_horn_close)
                speechHelper.stopPlaying()
            } else {
                it.tag = null
                ivHorn.setImageResource(R.drawable.icon_horn_open)
            }
        }
        ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        ivZan.setOnClickListener {
            // Toggles like: from neutral (0) or disliked (2) it requests 1, from liked it requests
            // 0. The third argument is always -1 here.
            if (favourite == 0 || favourite == 2) {
                chatViewModel.isLike(messageId, 1, -1)
            } else {
                chatViewModel.isLike(messageId, 0, -1)
            }
        }
        ivCai.setOnClickListener {
            // Mirror of the like toggle: from 0 or 1 it requests 2, from 2 it requests 0.
            if (favourite == 0 || favourite == 1) {
                chatViewModel.isLike(messageId, 2, -1)
            } else {
                chatViewModel.isLike(messageId, 0, -1)
            }
        }
        tvListen.setOnClickListener {
            if (ivHorn.tag == null) {
                playReply()
            } else {
                ToastUtils.showShort("当前语音播放已关闭，开启后可以再听哦。")
            }
        }
        tvAgain.setOnClickListener {
            // 清空上次问题，停止倒计时
            clearAskText()
            // Speech recognition is left running, so new results start a fresh countdown.
            stopCountdown()
        }
        llSend.setOnClickListener {
            // Only an empty text is rejected; whitespace still counts as content.
            if (tvAskAi.text.isEmpty()) {
                ToastUtils.showShort("不能发送空白哦，可以说说你最近的情况，我在听呢~")
                return@setOnClickListener
            }
            sendQuestion()
        }
        ivAudio.setOnClickListener {
            // Stops playback and returns to listening, which also clears the previous question.
            speechHelper.stopPlaying()
            showListening()
        }
        // Scales a 154-unit height on a 375-wide design; a 1080 px screen gives 1080 / 375 * 154 =
        // 443.52, truncated to 443.
        val maxHeight = (ScreenUtils.getScreenWidth() / 375.0 * 154).toInt()
        tvAiReply.maxHeight = maxHeight
        tvAskAi.maxHeight = maxHeight

        tvAiName.text = chatViewModel.mAiModel?.modelName ?: ""

        showListening()

        // Every non-null result switches the dialog to the reply layout.
        chatViewModel.mChatListLD.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            showAiReply(result.data)
        }
        chatViewModel.mLikeLD.observe(viewLifecycleOwner) { msg ->
            updateLikeState(msg)
        }
    }

    override fun getDialogHeight(): Int {
        // Same 375-wide scaling; 1080 px gives 1543.68, truncated to 1543.
        return (ScreenUtils.getScreenWidth() / 375.0 * 536).toInt()
    }

    override fun getDialogWidth(): Int {
        // Full screen width minus 20dp margin on each side.
        return ScreenUtils.getScreenWidth() - NumberUtils.dp2px(40).toInt()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getDialogOffset(): Int {
        return NumberUtils.dp2px(44).toInt()
    }

    /**
     * Pending sendMsg subscriptions and the countdown are cancelled and the speech engine released
     * before the view goes away.
     */
    override fun onDestroyView() {
        disposables.clear()
        stopCountdown()
        speechHelper.stopListening()
        speechHelper.release()
        super.onDestroyView()
    }

    /**
     * 进入聆听状态并开始语音识别
     */
    private fun showListening() = with(viewBinding) {
        //问句
        ViewVisibilityUtils.show(groupAsk)
        //中间
        ViewVisibilityUtils.show(clAiTip)
        // Reply text and reply buttons are hidden while listening.
        ViewVisibilityUtils.hide(tvAiReply)
        ViewVisibilityUtils.hide(groupRepley)
        //ai加载和波纹
        ViewVisibilityUtils.hide(ivAudio)
        iconListen.setImageResource(R.drawable.icon_listen)
        tvAiTip.text = "我在听"
        loadAnimator.startAnimation()
        soundWave.playAnimation()
        //简单问句
        tvAskAi.apply {
            // Wipes both the shown question and the accumulated askText.
            clearAskText()
            setBackgroundResource(0)
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER

            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Bias 0.5 centres the question bubble; reassigning layoutParams applies the
                // change.
                horizontalBias = 0.5f
            }.let {
                layoutParams = it
            }

        }
        startSpeechRecognition()
    }

    /**
     * 开始语音识别，识别结果填入问句
     */
    private fun startSpeechRecognition() {
        // Callbacks may arrive off the main thread, so view updates are posted to the UI thread.
        speechHelper.startListening(object : SpeechHelper.Listener<String> {
            override fun onError(it: String?) {
                ToastUtils.showShort("语音识别暂时不可用")
                LogUtils.error("AiChatDialog", it ?: "")
            }

            override fun onPartialResult(msg: String?) {
                if (msg.isNullOrEmpty()) return
                requireActivity().runOnUiThread {
                    // Starting is a no-op while a countdown runs, so each fragment does not
                    // restart it.
                    startCountdown()
                    // Fragments are appended, so the question grows with each partial result.
                    askText += msg
                    viewBinding.tvAskAi.text = askText
                }
            }

            override fun onResult(resutls: String?) {
                if (resutls.isNullOrEmpty()) return
                requireActivity().runOnUiThread {
                    startCountdown()
                    // The final result replaces the shown text but leaves askText as it was.
                    viewBinding.tvAskAi.text = resutls
                }
            }
        })
    }

    private fun startCountdown() {
        // Guard keeps only one countdown subscription alive.
        if (countdownDisposable == null) {
            ViewVisibilityUtils.show(viewBinding.tvCountdown)
            //rxjava intervalRange(初始值,次数,延迟多久开始,间隔,时间单位)
            countdownDisposable = Observable.intervalRange(
                0, (countdownTotal + 1).toLong(), 0L, 1, TimeUnit.SECONDS
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { count ->
                        val remain = countdownTotal - count
                        // Tick 0 shows 60s, tick 59 shows 1s, tick 60 gives remain 0.
                        viewBinding.tvCountdown.text = "还剩 ${remain}s 自动发送"
                        if (remain <= 0) {
                            // sendQuestion calls stopCountdown, which disposes this subscription
                            // so it sends once.
                            sendQuestion()
                        }
                    }
                )
        }
    }

    private fun stopCountdown() {
        ViewVisibilityUtils.hide(viewBinding.tvCountdown)
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    /**
    回复问题后的按钮可用状态
     */
    private fun setAudioEnabled(enabled: Boolean) = with(viewBinding) {
        // Disabled state is shown at 0.2 alpha.
        ivAudio.alpha = if (enabled) 1.0f else 0.2f
        ivAudio.isEnabled = enabled
    }

    private fun showThinking() = with(viewBinding) {
        //输入框
        ViewVisibilityUtils.hide(groupAsk)
        //中间
        ViewVisibilityUtils.show(clAiTip)
        ViewVisibilityUtils.hide(tvAiReply)
        ViewVisibilityUtils.hide(groupRepley)
        //ai加载和波纹
        ViewVisibilityUtils.show(ivAudio)
        iconListen.setImageResource(R.drawable.icon_think)
        tvAiTip.text = "思考中"
        loadAnimator.startAnimation()
        // Sound wave stops while the model is thinking; the loader keeps animating.
        soundWave.cancelAnimation()
        //简单问句
        tvAskAi.apply {
            setBackgroundResource(R.drawable.bg_16_19ffc972)
            gravity = Gravity.START

            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Bias 1 pushes the question bubble to the end side with its own background.
                horizontalBias = 1f
            }.let {
                layoutParams = it
            }
        }
        // The audio button stays unusable until the reply arrives.
        setAudioEnabled(false)
    }

    private fun sendQuestion() {
        // Recognition and countdown are halted first so the question text stops changing and the
        // timer cannot send again.
        speechHelper.stopListening()
        stopCountdown()
        // The subscription joins disposables, so it is cancelled if the view is destroyed before
        // the reply.
        chatViewModel.sendMsg(viewBinding.tvAskAi.text.toString(), disposables)
        showThinking()
    }

    /**
     * AI 回答返回：展示回答与赞踩按钮，未关闭语音时自动播放
     */
    private fun showAiReply(msg: AiChatMsg) {
        messageId = msg.id
        // Resets the like state for the new message; the reply to this isLike call comes back
        // through mLikeLD and updateLikeState.
        favourite = 0
        chatViewModel.isLike(messageId, 0, -1)
        //问句
        ViewVisibilityUtils.hide(viewBinding.groupAsk)
        //中间隐藏
        ViewVisibilityUtils.hide(viewBinding.clAiTip)
        //回答聊天框
        viewBinding.tvAiReply.text = msg.aiSide
        ViewVisibilityUtils.show(viewBinding.tvAiReply)
        ViewVisibilityUtils.show(viewBinding.ivAudio)
        viewBinding.soundWave.cancelAnimation()
        // The audio button stays disabled until playback finishes; when muted or on a fallback
        // reply it is enabled at once.
        setAudioEnabled(false)
        //赞踩和听听看，需要过滤以下错误回复
        if (msg.aiSide == "不好意思，不太理解你刚刚说的内容，可以再换个方式说说吗？"
            || msg.aiSide == "十分抱歉，我的状态有些不稳定，正在自我调整中，请稍后再试试~"
        ) {
            // These two fixed texts are matched exactly; for them like, dislike and listen are
            // hidden and nothing is spoken.
            ViewVisibilityUtils.hide(viewBinding.groupRepley)
            setAudioEnabled(true)
        } else {
            ViewVisibilityUtils.show(viewBinding.groupRepley)
            // Auto-play only when not muted; when muted the audio button is enabled at once.
            if (viewBinding.ivHorn.tag == null) {
                playReply()
            } else {
                setAudioEnabled(true)
            }
        }
    }

    /**
     * 播放回答语音，播放结束后恢复按钮
     */
    private fun playReply() {
        // Listen button is hidden during playback and shown again by enableAudioIfIdle.
        ViewVisibilityUtils.hide(viewBinding.tvListen)
        speechHelper.speak(viewBinding.tvAiReply.text.toString())
        { v -> onReplyReady(v) }
    }

    /** 语音播放结束回调，切回主线程处理 */
    private fun onReplyReady(v: Void?) {
        // The speech callback may run off the main thread.
        requireActivity().runOnUiThread { enableAudioIfIdle() }
    }

    /**
     * 仅在不处于聆听/思考状态时恢复语音按钮和重听按钮
     */
    private fun enableAudioIfIdle() {
        // A visible clAiTip means listening or thinking, so a late playback end does not re-enable
        // buttons in those states.
        if (viewBinding.clAiTip.visibility != View.VISIBLE) {
            setAudioEnabled(true)
            ViewVisibilityUtils.show(viewBinding.tvListen)
        }
    }

    /**
     * 清空问句
     */
    private fun clearAskText() {
        viewBinding.tvAskAi.text = ""
        askText = ""
    }

    /**
     *赞踩状态展示
     */
    private fun updateLikeState(msg: AiChatMsg?) {
        // A null message or null favourite maps to -1 and is ignored, so msg is non-null below.
        if (NumberUtils.orDefault(msg?.favourite, -1) == -1) {
            return
        }
        favourite = msg!!.favourite
        with(viewBinding) {
            // The else branch covers 2 and any other value as disliked; the active icon gets full
            // alpha, the other 0.6.
            when (favourite) {
                1 -> {
                    ivZan.setImageResource(R.drawable.ai_ic_chat_zan1)
                    ivZan.alpha = 1f
                    ivCai.setImageResource(R.drawable.ai_ic_chat_cai)
                    ivCai.alpha = 0.6f
                }
                0 -> {
                    ivZan.setImageResource(R.drawable.ai_ic_chat_zan)
                    ivZan.alpha = 0.6f
                    ivCai.setImageResource(R.drawable.ai_ic_chat_cai)
                    ivCai.alpha = 0.6f
                }
                else -> {
                    ivCai.setImageResource(R.drawable.ai_ic_chat_cai1)
                    ivCai.alpha = 1f
                    ivZan.setImageResource(R.drawable.ai_ic_chat_zan)
                    ivZan.alpha = 0.6f
                }
            }
        }
    }
}
