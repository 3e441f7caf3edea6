/*
 * Shows a screen of selectable AI chat models, themes the page with the selected model's colours
 * and images, and sends the main button either into a chat or into a share-to-unlock flow. Data
 * comes from AiModelViewModel through four LiveData streams observed in initViewAndData: the model
 * list, the user's AI info, one refreshed model, and the share-task result. mAiModel holds the
 * current selection and is read by colorUI and contentUI, so it must be set before they run.
 * mGoToAiChat carries a pending chat launch across the asynchronous user-info load. EventBus is
 * registered at setup and unregistered in onDestroy, and the onEvent handlers react to user-info
 * and login messages.
 */
package com.welreno.dynamic.ai

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.view.YDLDefaultProgressBar
import com.obtenia.ydlcommon.view.dialog.ShareCommonDialog
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.AiModelAdapter
import com.welreno.dynamic.ai.chat.AiChatActivity
import com.welreno.dynamic.bean.ActionContentJsonObj
import com.welreno.dynamic.bean.AiAboutUserInfo
import com.welreno.dynamic.bean.AiModel
import com.welreno.dynamic.databinding.ActivityAiModelBinding
import com.welreno.dynamic.dialog.AiTaskDialog
import com.welreno.dynamic.viewmodel.AiModelViewModel
import com.welreno.user.api.service.IUserService
import de.greenrobot.event.EventBus
import zc.EventMessage
import service.ServiceLocator.getService
import ext.dpToPx
import ext.gone
import ext.invisible
import ext.show
import ext.toIntOrDefault
import ext.toIntOrZero

class AiModelActivity : BaseActivityWithViewBinding<ActivityAiModelBinding>() {
    companion object {
    }

    private val mViewModel: AiModelViewModel by viewModels { BaseViewModel.provideViewModel(AiModelViewModel(this))}
    /**
     * Created lazily on first use in initViewAndData. Its mAction callback receives the tapped
     * model, makes it current, repaints colours and content from it, and then requests a fresh
     * copy whose result arrives through mAiModelLD.
     */
    private val mAdapter by lazy {
        AiModelAdapter().apply {
            mAction = {
                mAiModel = it
                colorUI()
                contentUI()
                loadAiModel()
            }
        }
    }
    private var mAiModel: AiModel? = null
    private var mAiUserInfo: AiAboutUserInfo? = null
    private var mAiTaskDialog: AiTaskDialog? = null
    /**
     * Set by loadAiAboutUserInfo. When it is true, the next successful user-info result calls
     * goToAiChat, which resets it to false.
     */
    private var mGoToAiChat = false
    override fun getViewBinding(): ActivityAiModelBinding = ActivityAiModelBinding.inflate(LayoutInflater.from(this))

    @SuppressLint("SetTextI18n")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        // The close button plays the reverse pair, anim_stay then bottom_out, so the page slides
        // in and out from the bottom.
        overridePendingTransition(R.anim.bottom_in, R.anim.anim_stay)
        EventBus.getDefault().register(this)
        binding.rv.adapter = mAdapter
        // Progress is shown before the first list and user-info requests, and every SUCCESS and
        // ERROR branch below dismisses it.
        YDLDefaultProgressBar.show(supportFragmentManager, 3)
        mViewModel.mAiModelListLD.observe(this) {
            when (it?.status) {
                ApiRequestStatus.SUCCESS -> {
                    YDLDefaultProgressBar.dismissProgress()
                    it.data?.let { data ->
                        binding.include.scrollView.gone()
                        binding.tvName.text = data.homeTitle
                        // Warms Glide's cache with every model's background and large image, so
                        // switching the selection can draw them without a new download.
                        preLoad(data.list)
                        // Keep the current model selected if it is still in the list, otherwise take the first one
                        mAiModel = data.list?.let { list ->
                            val index = if (mAiModel != null) list.indexOfFirst { model ->
                                model.id.toIntOrDefault(-1) > -1 && model.id == mAiModel?.id
                            }.let { found -> if (found == -1) 0 else found } else 0
                            // Example: if the previous selection had id "7" and it now sits at
                            // index 2, index 2 is kept; if "7" is gone, indexOfFirst gives -1 and
                            // index 0 is used. An id that does not parse to a non-negative int
                            // never matches. An empty list makes getOrNull return null, so
                            // mAiModel becomes null.
                            list.getOrNull(index)
                        }
                        // Runs before the extra entry is appended, so the theme is read from the
                        // real selected model.
                        colorUI()
                        // Appends a synthetic last item that carries only suggestJumpUrl and a
                        // fixed label. Because it is added after the selection is chosen, it is
                        // never picked as the default.
                        data.list?.add(AiModel(suggestJumpUrl = data.suggestJumpUrl, modelName = "更多探索"))
                        // The adapter receives the selected model's home text colour as an int. An
                        // unparseable textRGB string makes Color.parseColor throw.
                        mAdapter.setList(mAiModel?.colorJsonObj?.home?.textRGB?.let { rgb -> Color.parseColor(rgb) }.toIntOrZero(), data.list)
                        contentUI()
                    }
                }
                // On failure the embedded empty-state view is shown with a retry button. The retry
                // reloads only the model list, not the user info.
                ApiRequestStatus.ERROR -> {
                    YDLDefaultProgressBar.dismissProgress()
                    binding.include.scrollView.show()
                    binding.include.ivEmpty.setImageResource(R.drawable.icon_network)
                    binding.include.tvEmpty.text = "网络开小差咯"
                    binding.include.tvEmptyButton.show()
                    binding.include.tvEmptyButton.text = "重新加载"
                    binding.include.tvEmptyButton.setOnClickListener { YDLDefaultProgressBar.show(supportFragmentManager, 2);loadAiModelList() }
                }
                else -> {}
            }
        }
        // A successful result updates the remaining-free-minutes label. If a chat launch is
        // pending, it also opens the chat.
        mViewModel.mAiUserLD.observe(this) {
            when (it?.status) {
                ApiRequestStatus.SUCCESS -> {
                    YDLDefaultProgressBar.dismissProgress()
                    binding.tvCountdown.show()
                    mAiUserInfo = it.data
                    mAiUserInfo?.apply {
                        binding.tvCountdown.text = "剩余免费${this.allCanChatTime}分钟"
                    }
                    if (mGoToAiChat) {
                        goToAiChat()
                    }
                }
                ApiRequestStatus.ERROR -> {
                    YDLDefaultProgressBar.dismissProgress()
                    // When the error message is blank, the progress is closed and nothing is
                    // shown.
                    if (it.errorMsg.isNotBlank()) {
                        ToastUtils.showShort(it.errorMsg)
                    }
                }
                else -> {}
            }
        }
        mViewModel.mAiModelLD.observe(this) {
            if (it?.status == ApiRequestStatus.SUCCESS) {
                val data = it.data
                // The current selection is replaced only when the returned model has the same id
                // and that id parses to a non-negative int. A late reply for a model the user has
                // already moved away from only updates its adapter row.
                if (mAiModel?.id.toIntOrDefault(-1) > -1 && mAiModel?.id == data?.id) {
                    mAiModel = data
                    colorUI()
                    contentUI()
                }
                mAdapter.updateElement(data)
            }
        }
        // The returned user info is posted on EventBus. The task dialog is refreshed in place only
        // while it is showing.
        mViewModel.mAiShareLD.observe(this) {
            when (it?.status) {
                ApiRequestStatus.SUCCESS -> {
                    val userInfo = it.data
                    userInfo?.apply {
                        EventBus.getDefault().post(userInfo)
                        if (mAiTaskDialog?.dialog?.isShowing == true) mAiTaskDialog?.updateUserInfo(this)
                    }
                }
                else -> {}
            }
        }
        loadAiModelList()
        loadAiAboutUserInfo()
        // Logged-out users get the countdown hidden, but it still keeps its layout space.
        if (!isLogin()) binding.tvCountdown.invisible()
        binding.ivClose.setOnClickListener { finish();overridePendingTransition(R.anim.anim_stay, R.anim.bottom_out) }
        // checkLogin(this, true) must return true before the chat flow starts.
        binding.button.setOnClickListener { if (getService(IUserService::class.java).checkLogin(this, true)) goToAiChat() }
        // The task dialog is built once and reused, and each tap pushes the latest user info into
        // it before showing it. A tap before user info has loaded does nothing.
        binding.tvCountdown.setOnClickListener {
            val userInfo = mAiUserInfo
            if (userInfo != null) {
                if (mAiTaskDialog == null) {
                    mAiTaskDialog = AiTaskDialog(mAiUserInfo!!).apply {
                        listener = object : AiTaskDialog.TaskListener {
                            override fun onDismiss() {}

                            override fun onShare(it: ActionContentJsonObj?) {
                                share(it)
                            }
                        }
                    }
                }
                mAiTaskDialog?.updateUserInfo(userInfo)
                showFragment(mAiTaskDialog,"aiTaskShareDialog")
            }
        }
    }

    private fun goToAiChat() {
        // The pending-chat flag is cleared first. When mAiUserInfo is missing,
        // loadAiAboutUserInfo(true) below sets it again, so the user-info observer opens the chat
        // once the info arrives.
        mGoToAiChat = false
        // Records the click with the current description and tip texts as title and choice.
        EventTracker.onEvent("opt_click",
            hashMapOf<String, Any?>(
                Pair("title",binding.tvDesc.text),
                Pair("choice",binding.tvTip.text),
                Pair("part","ai_chat_front_boot"),
                "position" to "choice_area",
                "element" to "choice"))
        // A locked model, or a null mAiModel, goes to share instead of the chat. share(null) only
        // starts aiChatShareTask.
        if (mAiModel?.alreadyUnlockFlag == true) {
            if (mAiUserInfo != null) {
                AiChatActivity.launch(mAiUserInfo!!,mAiModel)
            }else {
                YDLDefaultProgressBar.show(supportFragmentManager, 2)
                loadAiAboutUserInfo(true)
            }
        }else {
            mAiModel?.actionContentJsonObj.let { share(it) }
        }
    }

    /**
     * DiskCacheStrategy.DATA stores the original downloaded data rather than transformed results.
     */
    private fun preLoad(list: MutableList<AiModel>?) {
        list?.forEach {
            Glide.with(this).load(it.backgroundPicture).diskCacheStrategy(DiskCacheStrategy.DATA).preload()
            Glide.with(this).load(it.maxPicture).diskCacheStrategy(DiskCacheStrategy.DATA).preload()
        }
    }

    /**
     * Text and button colours both come from colorJsonObj.home. When mAiModel or a colour string
     * is null, the value passes through toIntOrZero.
     */
    internal fun colorUI() {
        mAiModel.apply {
            val colorInt = this?.colorJsonObj?.home?.textRGB?.let { Color.parseColor(it) }.toIntOrZero()
            binding.tvCountdown.apply {
                setTextColor(colorInt)
                TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(colorInt))
            }
            binding.tvName.setTextColor(colorInt)
            binding.ivShare.imageTintList = ColorStateList.valueOf(colorInt)
            binding.tvTip.setTextColor(colorInt)
            binding.tvPlatform.setTextColor(colorInt)
            val btnBgColor = this?.colorJsonObj?.home?.btnBgRGB?.let { Color.parseColor(it) }.toIntOrZero()
            binding.tvCountdown.background = GradientDrawable().apply {
                setColor(btnBgColor)
                // cornerRadii takes four (x, y) pairs for top-left, top-right, bottom-right and
                // bottom-left, so eight equal values round all corners alike: 4dp here and 22dp on
                // the button.
                cornerRadii = floatArrayOf(dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4))
            }
            binding.button.background = GradientDrawable().apply {
                setColor(btnBgColor)
                cornerRadii = floatArrayOf(dpToPx(22),dpToPx(22),dpToPx(22),dpToPx(22),dpToPx(22),dpToPx(22),dpToPx(22),dpToPx(22))
            }

        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    internal fun contentUI() {
        // A full refresh lets the adapter redraw its selection state for the new mAiModel.
        mAdapter.notifyDataSetChanged()
        binding.apply {
            // A custom target is used because the picture becomes the background of the ScrollView
            // binding.sl. On a failed load or a clear, the previous background stays.
            Glide.with(this@AiModelActivity).load(mAiModel?.backgroundPicture).dontAnimate().into(object :CustomViewTarget<ScrollView, Drawable>(binding.sl) {
                override fun onLoadFailed(errorDrawable: Drawable?) {}
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }
                override fun onResourceCleared(placeholder: Drawable?) {}
            })
            Glide.with(this@AiModelActivity).load(mAiModel?.maxPicture).dontAnimate().into(iv)
            tvDesc.text = mAiModel?.modelDesc
            // Unlocked models show the chat button label and its right icon. Locked models show
            // the lock and share icons and a progress text such as "(1/3)", built from
            // alreadyUnlockNum and lockNum.
            if (mAiModel?.alreadyUnlockFlag == true) {
                ivIcon.show()
                ivLock.gone()
                ivShare.gone()
                tvTip.text = mAiModel?.chatButtonContent
                Glide.with(this@AiModelActivity).load(mAiModel?.configJsonObj?.chatButtonRightIcon).into(ivIcon)
            }else {
                ivIcon.gone()
                ivLock.show()
                ivShare.show()
                tvTip.text = "分享解锁 (${mAiModel?.alreadyUnlockNum}/${mAiModel?.lockNum})"
            }
        }
    }

     /**
      * aiChatShareTask is requested on every call, even when the content or its share payload is
      * null. Its result arrives through mAiShareLD.
      */
     internal fun share(it: ActionContentJsonObj?) {
        mViewModel.aiChatShareTask()
        it?.apply {
            if (client) {
                // Tag the mini program path with the sharing user's id
                share?.apply {
                    // The uid is appended straight after the existing path with no separator
                    // added, so minProgramPath must already end with whatever delimiter the query
                    // needs.
                    minProgramPath = "${minProgramPath}shareUid=${getService(IUserService::class.java).userInfo?.uid}"
                }
            }
            share?.let {
                showFragment(ShareCommonDialog.create(it),"share")
            }
        }
    }

    private fun loadAiModel() {
        // The current model's id is converted with toIntOrZero before the request.
        mViewModel.getAiModel((mAiModel?.id).toIntOrZero())
    }

    private fun loadAiModelList() {
        mViewModel.getAiModelList()
    }

    /**
     * The flag is stored even when the user is logged out. It then stays set until goToAiChat
     * clears it.
     */
    private fun loadAiAboutUserInfo(goToAiChat: Boolean = false) {
        mGoToAiChat = goToAiChat
        if (isLogin()) {
            mViewModel.getAiAboutUserInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("SetTextI18n")
    fun onEvent(event: AiAboutUserInfo) {
        mAiUserInfo = event
        mAiUserInfo?.apply {
            binding.tvCountdown.text = "剩余免费${this.allCanChatTime}分钟"
        }
        loadAiModel()
    }

    /**
     * On a "login" action, user info is requested with the pending-chat flag set, so a successful
     * load opens the chat directly. The current model is also refetched.
     */
    fun onEvent(event: EventMessage) {
        when (event.action){
            "login" -> {
                loadAiAboutUserInfo(true)
                loadAiModel()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A page-visit event is logged on every resume, not only on the first display.
        EventTracker.onEvent("page_visit", hashMapOf<String, Any?>(Pair("part", "ai_chat_front_boot"),
            "position" to "",
            "element" to ""))
    }

    override fun turnOnImmersiveStatusBar(): Boolean = true

}
