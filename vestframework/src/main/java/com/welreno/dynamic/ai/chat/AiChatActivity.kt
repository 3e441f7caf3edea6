/*
 * Runs a chat screen with an AI model. It reads the model and the user's time balance from the
 * launch intent, themes the views from the model's colour config, and sends typed or voice
 * messages through AiChatViewModel, whose LiveData results drive the message list, the minute
 * countdown and whether input is enabled. A heartbeat reports chat time while the screen is
 * resumed and the task dialog is closed. onResume starts the heartbeat and refetches user info,
 * and onPause stops it. The shared state is the view model's mAiUserInfo and isWaitingReply, which
 * updateSendState reads to decide whether sending is allowed.
 */
package com.welreno.dynamic.ai.chat

import android.Manifest
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.tamsiree.rxkit.RxImageTool
import com.tencent.mmkv.MMKV
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.view.dialog.ShareCommonDialog
import com.welreno.common.tools.Logger
import com.welreno.dynamic.R
import com.welreno.dynamic.bean.ActionContentJsonObj
import com.welreno.dynamic.bean.AiAboutUserInfo
import com.welreno.dynamic.bean.AiModel
import com.welreno.dynamic.databinding.AiChatActivityBinding
import com.welreno.dynamic.dialog.AiTaskDialog
import com.welreno.user.api.service.IUserService
import service.ServiceLocator
import ext.colorOrDefault
import ext.dpToPx
import ext.intOrDefault
import ext.show
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * AI聊天页面
 */
@Route(path = AiChatActivity.ROUTE_PATH)
class AiChatActivity : BaseActivityWithViewBinding<AiChatActivityBinding>(), View.OnClickListener {

    companion object {
        private const val TAG = "AiChatActivity"
        const val ROUTE_PATH = "/ai/home"
        const val EXTRA_AI_INFO = "aiInfo"
        const val EXTRA_AI_MODE = "aiMode"

        /**
         * Both values may be null. initViewAndData reads them back under the same two keys, so a
         * null here leaves mAiModel or mAiUserInfo null, and the null-safe reads below then yield
         * null or fall back.
         */
        fun launch(aiInfo: AiAboutUserInfo?, aiModel: AiModel?) {
            ARouter.getInstance().build(ROUTE_PATH).withParcelable(EXTRA_AI_INFO, aiInfo).withParcelable(EXTRA_AI_MODE, aiModel).navigation()
        }

        /**
         * Fragment tag of the voice dialog. updateSendState looks the dialog up by the same text
         * written as a literal, and the chat observer checks it to hold back replies while that
         * dialog is visible.
         */
        private const val AI_CHAT_TAG = "aiChat"
    }

    /**
     * Built on first use, and through viewModel it also triggers the view model's lazy creation.
     * contentUI attaches it to the list only while the list has no adapter.
     */
    private val recordAdapter: AiChatRecordAdapter by lazy {
        AiChatRecordAdapter(viewModel = viewModel, owner = this)
    }

    /**
     * The factory wraps an AiChatViewModel that holds this activity as owner, and
     * ViewModelProvider keys the result by class.
     */
    private val viewModel: AiChatViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModel.provideViewModel(AiChatViewModel(owner = this))
        ).get(AiChatViewModel::class.java)
    }

    /**
     * Non-null only between startHeartbeat and stopHeartbeat. Both methods test it, so a second
     * timer is never started and no end report is sent when no timer is running.
     */
    private var heartbeatDisposable: Disposable? = null
    /**
     * Created on the first countdown tap and reused afterwards. Its dismiss callback restarts the
     * heartbeat.
     */
    private var taskDialog: AiTaskDialog? = null
    private var buyTimePopup: PopupWindow? = null

    // 标记是否已经显示过提醒弹窗
    private var buyTimePopShown = false


    /**
     * 根据配置设置主题色
     */
    private fun colorUI() {
        // The adapter gets the same chat colour set so the messages match. Every colour below
        // comes from it, and a missing entry falls back to the resource colour passed to
        // colorOrDefault.
        recordAdapter.chatRgb = viewModel.mAiModel?.colorJsonObj?.chat
        val chatRgb = viewModel.mAiModel?.colorJsonObj?.chat
        //标题颜色
        val textColor = chatRgb?.textRGB?.let { Color.parseColor(it) }.colorOrDefault(R.color.color_6a3c25)
        binding.ivBack.imageTintList = ColorStateList.valueOf(textColor)
        binding.tvCountdown.setTextColor(textColor)
        TextViewCompat.setCompoundDrawableTintList(
            binding.tvCountdown,
            ColorStateList.valueOf(textColor)
        )
        // 姓名颜色
        binding.tvAiName.setTextColor(textColor)
        //温馨提示颜色
        binding.tvTip.setTextColor(textColor)
        //购买记录颜色
        binding.tvBuyRecords.setTextColor(textColor)
        //发送颜色
        binding.btnSend.setTextColor(textColor)
        //按钮背景色
        val btnBgColor = chatRgb?.btnBgRGB?.let { Color.parseColor(it) }.colorOrDefault(R.color.color_FFC972)

        // 设置 EditText 光标颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // textCursorDrawable has a setter only from Android Q, hence the version check. The
            // cursor is 2dp wide and drawn in the button colour.
            val cursorDrawable = GradientDrawable().apply {
                setSize(dpToPx(2).toInt(), -1) // 光标粗细和高度
                setColor(btnBgColor) // 设置为主题色
            }
            binding.et.textCursorDrawable = cursorDrawable
        }

        //更新时长
        val updateTipBg = GradientDrawable().apply {
            setColor(btnBgColor)
            // cornerRadii takes eight values, an x and a y radius for each of the four corners, so
            // eight equal 4dp values round every corner alike.
            cornerRadii = floatArrayOf(
                dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4),
                dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4)
            )
        }
        binding.tvCountdown.background = updateTipBg

        // 设置发送键
        val btnSendBg = GradientDrawable().apply {
            setColor(btnBgColor)
            // The same eight-value layout rounds every corner of the send button by 19dp.
            cornerRadii = floatArrayOf(
                dpToPx(19), dpToPx(19), dpToPx(19), dpToPx(19),
                dpToPx(19), dpToPx(19), dpToPx(19), dpToPx(19)
            )
        }
        binding.btnSend.background = btnSendBg
        //页面背景色
        val bgColor = chatRgb?.bgRGB?.let { Color.parseColor(it) }.colorOrDefault(R.color.color_ece4d8)
        binding.cl.setBackgroundColor(bgColor)


    }

    @SuppressLint("SetTextI18n")
    private fun contentUI() {
        // The welcome item is added only while the list has no adapter, so repeat calls from the
        // user-info observer do not add it again. A missing welcome text gives an empty AI
        // message.
        if (binding.rv.adapter == null) {
            val welcomeMessage = ChatMessage(content = viewModel.mAiModel?.aiWelcomeContent ?: "")
            val welcomeMessageItem = ChatItem(welcomeMessage, isAiSide = true, isTyping = false)
            recordAdapter.addMessage(welcomeMessageItem)
            binding.rv.adapter = recordAdapter
        }
        binding.tvAiName.text = viewModel.mAiModel?.modelName
        Glide.with(this@AiChatActivity).load(viewModel.mAiModel?.minPicture).into(binding.ivAiAvatar)

        // Shows the remaining minutes from the latest user info. The heartbeat and share observers
        // later rewrite this same label.
        binding.tvCountdown.text = "${viewModel.mAiUserInfo?.allCanChatTime}分钟"

        binding.tvTip.text = viewModel.mAiModel?.configJsonObj?.intro
        binding.et.hint = viewModel.mAiModel?.configJsonObj?.placeholder
        val paddingWatcher = PaddingTextWatcher(binding)
        binding.et.addTextChangedListener(paddingWatcher)

        // Runs after user info is replaced, so a zero balance disables input and closes the voice
        // dialog.
        updateSendState()

        // 首次进入或接口返回时长0时，展示提醒
        if (viewModel.mAiUserInfo?.allCanChatTime == 0 || !buyTimePopShown) {

            // The popup is inflated once and reused on later calls.
            if (buyTimePopup == null) {
                val contentView = LayoutInflater.from(this).inflate(R.layout.popup_buy_time_tips, null)
                buyTimePopup = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT).apply {
                    isOutsideTouchable = true
                    isFocusable = true

                }
            }
            // The popup is shown when allCanChatTime is 0 or the stored flag was never set, so a
            // zero balance re-shows it on every contentUI call even after the flag is saved. The
            // shift of -RxImageTool.dip2px(10f) moves it left of tvCountdown's left edge.
            buyTimePopup!!.showAsDropDown(
                binding.tvCountdown,
                -RxImageTool.dip2px(10f),
                0
            )

            // Only the stored flag changes here. buyTimePopShown was read once in initViewAndData,
            // so it keeps the value that was stored before this screen opened.
            MMKV.defaultMMKV().encode("buy_time_pop_is_show", true)
        }

    }

    /**
     * 停止发送心跳
     */
    private fun stopHeartbeat() {
        // 如果心跳没启动，直接返回无操作
        if (heartbeatDisposable == null) return

        // Sends report type 2 before disposing the timer, and only when a timer was running. So
        // onPause after the task dialog has already stopped the heartbeat sends nothing more.
        viewModel.aiChatHeat(2) // 结束心跳
        heartbeatDisposable?.dispose()
        heartbeatDisposable = null

    }

    /**
     * 开始发送心跳（63秒/次）
     */
    private fun startHeartbeat() {
        // A balance that intOrDefault turns into zero or less keeps the heartbeat off. The second
        // check stops onResume and the dialog's onDismiss from stacking timers.
        if (intOrDefault(viewModel.mAiUserInfo?.allCanChatTime) <= 0) return
        if (heartbeatDisposable != null) return

        // 进入页面立即上报并开始计时
        viewModel.aiChatHeat(1)
        // interval(63, 63) waits 63 seconds before its first tick. Report 1 therefore covers
        // entry, and each later tick sends report 3 on the main thread, where the heartbeat
        // observer updates the views.
        heartbeatDisposable = Observable.interval(63, 63, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.aiChatHeat(3) // 定时上报心跳
            }

    }

    /**
     * 更新输入/发送按钮的可用状态
     */
    private fun updateSendState() {
        // With no time left, a toast shows and the voice dialog, found by its tag, is dismissed
        // with state loss allowed, so the dismissal does not fail if the activity state was
        // already saved.
        val hasTime = intOrDefault(viewModel.mAiUserInfo?.allCanChatTime) > 0
        if (!hasTime) {
            ToastUtils.showShort("已无可用时长，明天再来哦~")
            // 关闭已弹出的对话框
            val dialog =
                supportFragmentManager.findFragmentByTag("aiChat") as? DialogFragment
            if (dialog != null && dialog.isVisible) {
                dialog.dismissAllowingStateLoss()
            }
        }
        // Input stays disabled while a reply is pending, even with time left. All three controls
        // share one enabled flag and drop to 0.5 alpha when disabled.
        val isEnabled = hasTime && !viewModel.isWaitingReply
        binding.btnSend.isEnabled = isEnabled
        binding.btnSend.alpha = if (isEnabled) 1F else 0.5F
        binding.et.isEnabled = isEnabled
        binding.et.alpha = if (isEnabled) 1F else 0.5F
        binding.ivAudio.isEnabled = isEnabled
        binding.ivAudio.alpha = if (isEnabled) 1F else 0.5F


    }

    /**
     * 统一的消息发送逻辑
     */
    private fun sendMessage(msg: String) {
        // msgEvent runs on every call, including empty text and calls made while a reply is
        // pending, before those cases return.
        viewModel.msgEvent(msg, 1)
        if (viewModel.isWaitingReply) {
            Logger.info(TAG, "isWaitingReply :true")
            return
        }
        if (!TextUtils.isEmpty(msg)) {
            // The second item is an AI-side typing placeholder. The chat observer later hands the
            // reply to replaceLastMessage while this placeholder is the newest item.
            val chatList = arrayListOf(
                ChatItem(message = ChatMessage(content = msg)),
                ChatItem(isAiSide = true, isTyping = true, message = ChatMessage(content = "话就在嘴边，马上就说出口了")),
            )
            // Set before updateSendState so the send controls are disabled at once. Only the chat
            // observer clears it.
            viewModel.isWaitingReply = true
            //更新按钮状态
            updateSendState()
            recordAdapter.addMessages(chatList)
            // With two items added to a list of three, itemCount is 5 and the scroll targets index
            // 4, the placeholder.
            binding.rv.smoothScrollToPosition(recordAdapter.itemCount - 1)
            viewModel.sendMsg(msg)
            binding.et.setText("")
        } else {
            Logger.info(TAG, "msg is empty")
        }
    }

    override fun turnOnImmersiveStatusBar(): Boolean = true
    @SuppressLint("SetTextI18n")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Both come from the launch extras. colorUI and the observers below read them, so they
        // must be set first.
        viewModel.mAiModel = intent?.getParcelableExtra(EXTRA_AI_MODE)
        viewModel.mAiUserInfo = intent?.getParcelableExtra(EXTRA_AI_INFO)

        //初始化购买时长提醒弹窗按钮展示状态
        buyTimePopShown = MMKV.defaultMMKV().decodeBool("buy_time_pop_is_show", false)
        colorUI()
        // 语音转换
        val hasAudio = viewModel.mAiModel?.configJsonObj?.hasAudio == true
        // The microphone button is shown and clickable only when the model config has hasAudio
        // true. A null config leaves the button in its layout state.
        if (hasAudio) {
            binding.ivAudio.show()
            binding.ivAudio.setOnClickListener(this)
        }
        //收到消息
        viewModel.mChatListLD.observe(this) { chatItem ->
            if (chatItem == null) {
                return@observe
            }

            // 当语音弹窗显示时，不更新最后一条消息
            val dialog =
                supportFragmentManager.findFragmentByTag(AI_CHAT_TAG)
            // While the voice dialog is up the item is not applied, so isWaitingReply and the
            // placeholder stay as they are.
            if (dialog != null && dialog.isVisible) {
                return@observe
            }
            viewModel.msgEvent((chatItem.message as ChatMessage).aiSide, 4)
            // The adapter's disposable is released and the wait flag is cleared before
            // updateSendState runs at the end, so that call sees the cleared flag and re-enables
            // input.
            recordAdapter.releaseDisposable()
            viewModel.isWaitingReply = false
            // 更新最后一条消息
            recordAdapter.replaceLastMessage(chatItem)
            binding.rv.smoothScrollToPosition(recordAdapter.itemCount - 1)
            updateSendState()
        }

        //分享充值
        viewModel.mAiShareLD.observe(this) {
            // On success the new info replaces the view model's copy, is posted on EventBus and
            // goes to the task dialog if it exists. updateSendState runs even when the data is
            // null.
            if (it?.status == ApiRequestStatus.SUCCESS) {
                val data = it.data
                if (data != null) {
                    viewModel.mAiUserInfo = data
                    EventBus.getDefault().post(data)
                    taskDialog?.updateUserInfo(data)
                    binding.tvCountdown.text = "${data.allCanChatTime}分钟"
                }
                updateSendState()
            }
        }
        //心跳
        viewModel.mChatHeartLD.observe(this) {
            when (it?.status) {
                ApiRequestStatus.SUCCESS -> {
                    // Success takes the server's remaining minutes as given. Null data gives a
                    // null balance, which updateSendState reads through intOrDefault.
                    viewModel.mAiUserInfo?.let { info ->
                        info.allCanChatTime = it.data?.allCanChatTime
                        binding.tvCountdown.text = "${info.allCanChatTime}分钟"
                        updateSendState()
                    }
                }
                ApiRequestStatus.ERROR -> {
                    viewModel.mAiUserInfo?.let { info ->
                        info.allCanChatTime = info.allCanChatTime!! - 1
                        binding.tvCountdown.text = "${info.allCanChatTime}分钟"
                        updateSendState()
                    }
                }
                else -> {}
            }
        }

        // iv_audio is wired earlier, and only when audio is enabled. These four listeners are
        // always set.
        binding.ivBack.setOnClickListener(this)
        binding.btnSend.setOnClickListener(this)
        binding.tvCountdown.setOnClickListener(this)
        binding.tvBuyRecords.setOnClickListener(this)



    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.tv_countdown -> {
                // Without user info the tap does nothing, which also covers the non-null
                // assertions below.
                viewModel.mAiUserInfo ?: return
                if (taskDialog == null) {
                    taskDialog = AiTaskDialog(viewModel.mAiUserInfo!!).apply {
                        listener = object : AiTaskDialog.TaskListener {
                            override fun onShare(info: ActionContentJsonObj?) {
                                if (info != null) {
                                    if (info.client) {
                                        // For client shares the text shareUid=<uid> is appended
                                        // directly after the existing path. For example, pages/a?
                                        // becomes pages/a?shareUid=42.
                                        info.share?.minProgramPath = "${info.share?.minProgramPath}shareUid=${ServiceLocator.getService(
                                            IUserService::class.java).userInfo?.uid}"
                                    }
                                    info.share?.let { this@AiChatActivity.showFragment(ShareCommonDialog.create(it), "share") }
                                }
                                // The share task request goes out even when info is null, and its
                                // result arrives through mAiShareLD.
                                viewModel.aiChatShareTask()
                            }

                            override fun onDismiss() {
                                startHeartbeat()
                            }
                        }
                    }

                }
                // The heartbeat pauses while the task dialog is open and restarts from onDismiss.
                // updateUserInfo refreshes the reused dialog with the current balance.
                stopHeartbeat()
                showFragment(taskDialog, "aiTaskShareDialog")
                taskDialog?.updateUserInfo(viewModel.mAiUserInfo!!)
            }
            R.id.btn_send -> sendMessage(binding.et.text.toString())
            R.id.tv_buy_records -> {
                // Opens the purchase record page as H5, with the URL built by appending a fixed
                // path to AppConfig.MH5_URL.
                NewH5Activity.launch(this, H5Params(AppConfig.MH5_URL + "ydl-h5-ssr/listen/aiOrder/list", null))
            }
            R.id.iv_audio -> {
                // The voice dialog opens only once RECORD_AUDIO is granted. A permanent denial
                // sends the user to the app settings, while an ordinary denial does nothing.
                val isAudioPermission = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)
                if (!isAudioPermission) {
                    PermissionUtils.permission(Manifest.permission.RECORD_AUDIO).callback(object :
                        PermissionUtils.FullCallback {
                        override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                            // 权限申请被拒绝时执行的操作
                            if (deniedForever.isNotEmpty()) {
                                ToastUtils.showShort("请在应用权限中打开麦克风权限")
                                PermissionUtils.launchAppDetailsSettings()
                            }
                        }
                        //用户授予了指定权限的操作
                        override fun onGranted(granted: MutableList<String>) {
                            showAiChatDialog()
                        }
                    }).request()
                } else {
                    showAiChatDialog()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the timer and sends the end report whenever the screen leaves the foreground.
        // onResume starts it again.
        stopHeartbeat()
    }

    override fun onResume() {
        super.onResume()
        // The observer is registered only on the first onResume. Every later mAiUserLD value
        // runs contentUI, and contentUI adds another PaddingTextWatcher each time.
        if (!viewModel.mAiUserLD.hasObservers()) {
            viewModel.mAiUserLD.observe(this) {
                if (it?.status == ApiRequestStatus.SUCCESS) {
                    viewModel.mAiUserInfo = it?.data
                    contentUI()
                } else if (it?.status == ApiRequestStatus.ERROR && !it.errorMsg.isNullOrBlank()) {
                    ToastUtils.showShort(it.errorMsg)
                }
            }
        }
        // Each resume refetches user info, and a successful fetch reruns contentUI. startHeartbeat
        // then reads the balance already held, which may still be the launch value before the
        // fetch returns.
        viewModel.getAiAboutUserInfo()
        startHeartbeat()
        viewModel.resume()
    }


    /**
     * 底部语音弹窗
     */
    private fun showAiChatDialog() {
        showFragment(AiChatDialog(), AI_CHAT_TAG)
    }

    override fun getViewBinding(): AiChatActivityBinding = AiChatActivityBinding.inflate(LayoutInflater.from(this))

    override fun onBackPressed() {
        // The current user info, when present, is posted so other screens can pick up the
        // remaining time before this page closes.
        viewModel.mAiUserInfo?.let { EventBus.getDefault().post(it) }
        // viewModel.finish runs before the superclass closes the activity.
        viewModel.finish()
        super.onBackPressed()
    }

    /**
     * Reads the line count of binding.et after every edit. Horizontal padding is kept as it is.
     */
    class PaddingTextWatcher(private val binding: AiChatActivityBinding) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * A single line gives fl 4dp of top and bottom padding, and two or more lines give it
         * 12dp.
         */
        override fun afterTextChanged(s: Editable?) {
            // 更新 paddingTop 和 paddingBottom
            binding.fl.setPadding(
                binding.fl.paddingLeft,
                if (binding.et.getLineCount() == 1) dpToPx(4).toInt() else dpToPx(12).toInt(),
                binding.fl.paddingRight,
                if (binding.et.getLineCount() == 1) dpToPx(4).toInt() else dpToPx(12).toInt()
            )
        }
    }


}
