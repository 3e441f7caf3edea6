/*
 * A bottom-anchored dialog for writing and publishing a comment. newInstance packs the inputs into
 * the fragment arguments, and onViewCreated reads them back and wires up the text field, zoom
 * toggle, emoji panel and publish button. The draft is saved in MMKV under lastInputKey after
 * every edit and restored on open, so unsent text survives closing the dialog. Publishing goes
 * through the view model, and its LiveData result arrives in onPublishResult. On success that
 * method hands the comment to publishCallback, clears the saved draft and dismisses.
 */
package com.welreno.dynamic.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.tamsiree.rxkit.RxKeyboardTool
import com.tencent.mmkv.MMKV
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.utils.ExpandTextUtils
import com.obtenia.ydlcommon.view.YDLDefaultProgressBar
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.R
import com.welreno.dynamic.common.emoji.EmojiInputListener
import com.welreno.dynamic.databinding.DialogPublishCommentBinding
import com.welreno.dynamic.common.tool.CommunityConfig as CommentDataHolder
import com.welreno.dynamic.viewmodel.CommentViewModel
import com.welreno.user.api.service.IUserService
import community.Comment
import service.ServiceLocator
import api.ApiResult
import ext.orDefault
import utils.ViewVisibilityUtils
import java.util.HashMap

class PublishCommentDialog :
        BaseDialogFragmentWithViewBinding<DialogPublishCommentBinding>() {

    /**
     * Created lazily on first access, so the view model first exists when onViewCreated observes
     * mPublishLiveData.
     */
    private val viewModel: CommentViewModel by viewModels {
        BaseViewModel.provideViewModel(CommentViewModel(this))
    }

    /**
     * Starts false, so the first tap on ivZoom stretches the window to full height.
     */
    private var expanded = false
    /**
     * Invoked only after a successful publish that carries data; when it is null the new comment
     * is simply dropped.
     */
    private var publishCallback: ((Comment) -> Unit)? = null

    companion object {
        /**
         * A single constant key shared by every instance, whatever the entityId, so only one draft
         * is ever stored.
         */
        val lastInputKey = "COMMUNITY_LAST_INPUT_COMMENT"

        /**
         * The three strings default to empty, and an empty hint keeps the layout's own hint.
         */
        fun newInstance(
                type: Int,
                parentId: Int = -1,
                entityId: Int,
                hint: String = "",
                position: String = "",
                element: String = ""
        ): PublishCommentDialog {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("parentId", parentId)
            bundle.putInt("entityId", entityId)
            bundle.putString("hint", hint)
            bundle.putString("position", position)
            bundle.putString("element", element)

            val dialog = PublishCommentDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bundle.getInt returns 0 for a missing key; orDefault covers a null arguments bundle.
        val type = arguments?.getInt("type").orDefault()
        val parentId = arguments?.getInt("parentId").orDefault()
        val entityId = arguments?.getInt("entityId").orDefault()
        val hint = arguments?.getString("hint").orEmpty()
        val position = arguments?.getString("position").orEmpty()
        val element = arguments?.getString("element").orEmpty()

        if (hint.isNotEmpty()) {
            binding.et.hint = hint
        }

        // 恢复之前的输入内容
        val preText = MMKV.defaultMMKV().getString(lastInputKey, "")
        // This runs before the TextWatcher is attached, so restoring the draft neither saves it
        // again nor applies the length cap.
        binding.et.setText(preText)
        if (!TextUtils.isEmpty(preText)) {
            binding.tvPublish.isEnabled = true
            binding.tvPublish.alpha = 1f
        }

        // 自动打开软键盘
        RxKeyboardTool.showSoftInput(requireContext(), binding.et)

        // 控制dialog最大化和最小化
        binding.ivZoom.setOnClickListener { _ ->
            expanded = !expanded
            // The flag flips even when there is no window, and the next tap then acts on the
            // flipped value.
            val window = dialog?.window ?: return@setOnClickListener
            if (expanded) {
                // 拉伸高度，全屏
                window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
                binding.ivZoom.setImageResource(R.drawable.zoom_out)
            } else {
                // 恢复原有高度
                window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                binding.ivZoom.setImageResource(R.drawable.zoom_in)
            }
            // Reassigning attributes pushes the changed height to the window manager; changing the
            // object alone does not redraw the window.
            window.attributes = window.attributes
        }

        // 文字输入监听
        val maxLength = CommentDataHolder.mData?.contentMaxWordCount ?: 10000
        binding.et.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

                // 检测字数限制
                if (charSequence?.length.orDefault() > maxLength) {
                    ToastUtils2.showToast("字数最多${maxLength}字")

                    // The watcher is detached during the replacement so that setText does not call
                    // onTextChanged again, and it is reattached afterwards.
                    binding.et.removeTextChangedListener(this)

                    binding.et.setText(
                            ExpandTextUtils.expandText(
                                    context,
                                    charSequence?.subSequence(0, maxLength)?.toString(),
                                    binding.et.textSize.toInt()
                            )
                    )

                    // Puts the cursor at the end of the kept text.
                    binding.et.setSelection(maxLength)
                    binding.et.addTextChangedListener(this)
                }
            }

            override fun afterTextChanged(s: Editable?) {

                // 根据输入是否为空控制发送按钮可用不
                if (s?.trim()?.length.orDefault() > 0) {
                    binding.tvPublish.isEnabled = true
                    binding.tvPublish.alpha = 1f
                } else {
                    binding.tvPublish.isEnabled = false
                    binding.tvPublish.alpha = .5f
                }

                // 缓存评论数据
                MMKV.defaultMMKV().putString(lastInputKey, s.toString())
            }
        })

        // 点击发表评论
        binding.tvPublish.setOnClickListener { _ ->
            onSendComment(type, parentId, entityId, position, element)
        }
        // Every emission, whatever its status, dismisses the progress bar shown by onSendComment.
        viewModel.mPublishLiveData.observe(viewLifecycleOwner, { result -> onPublishResult(result) })

        // Switches between the emoji panel and the soft keyboard, and the icon shows what the next
        // tap brings back.
        binding.ivEmoji.setOnClickListener { _ ->
            if (binding.emojiPv.visibility == View.VISIBLE) {
                ViewVisibilityUtils.hide(binding.emojiPv)
                RxKeyboardTool.showSoftInput(requireContext(), binding.et)
                binding.ivEmoji.setImageResource(R.drawable.dynamic_edict_ico_emoji)
            } else {
                ViewVisibilityUtils.show(binding.emojiPv)
                RxKeyboardTool.hideSoftInput(binding.et)
                binding.ivEmoji.setImageResource(R.drawable.dynamic_icon_keyboard_close)
            }
        }
        // Focusing the field hides the panel so that the panel and the keyboard are not shown
        // together.
        binding.et.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus){
                ViewVisibilityUtils.hide(binding.emojiPv)
            }
        }
        binding.emojiPv.setInputListener(object : EmojiInputListener {
            override fun insertEmoji(key: String?) {
                // "/DEL" is the panel's delete key, sent as a backspace key event; any other key
                // is expanded to an image at the field's text size and appended.
                if (key == "/DEL") {
                    binding.et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                } else {
                    binding.et.append(ExpandTextUtils.expandText(context, key, binding.et.textSize.toInt()))
                }
            }

        })
    }

    /**
     * The callback is held only in this field and is not stored in the arguments.
     */
    fun setPublishCallback(callback: ((Comment) -> Unit)?) {
        this.publishCallback = callback
    }

    fun getPublishCallback(): ((Comment) -> Unit)? {
        return this.publishCallback
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogPublishCommentBinding {
        return DialogPublishCommentBinding.inflate(inflater, container, false)
    }

    override fun getThemeResId(): Int {
        return R.style.softInputBottomUpDialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    private fun onSendComment(type: Int, parentId: Int, entityId: Int, position: String, element: String) {
        // Taps within ClickUtils' fast-click window are ignored, so one tap sends one request.
        if (ClickUtils.isFastClick()) return
        // Dismissed in onPublishResult when the view model answers.
        YDLDefaultProgressBar.show(childFragmentManager, 2)
        viewModel.publishComment(
                type = type,
                parentId = parentId,
                entityId = entityId,
                content = binding.et.text.toString()
        )
        // Tracked when the request is sent, before the outcome is known; publisher is empty when
        // no user info exists.
        EventTracker.onEvent("content_click", arrayOf(HashMap<String, String>().apply {
            put("part", "post_detail_$entityId")
            put("position", position)
            put("element", element)
            put("content", binding.et.text.toString())
            put("publisher", ServiceLocator.getService(IUserService::class.java).userInfo?.uid ?: "")
        }))
    }

    private fun onPublishResult(comment: ApiResult<Comment>?) {
        YDLDefaultProgressBar.dismissProgress()
        // A null result still dismisses the progress bar and leaves the dialog open.
        val result = comment ?: return
        when (result.status) {
            ApiRequestStatus.SUCCESS -> {
                // A success without data keeps the dialog open and the draft saved.
                val newComment = result.data ?: return
                publishCallback?.invoke(newComment)
                // The draft is cleared only after a real success, so a failed send keeps the text
                // for a retry.
                MMKV.defaultMMKV().removeValueForKey(lastInputKey)
                dismiss()
            }
            ApiRequestStatus.ERROR -> {
                ToastUtils2.showToast(result.errorMsg)
            }
            else -> {
            }
        }
    }
}
