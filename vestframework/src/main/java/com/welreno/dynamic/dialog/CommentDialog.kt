/*
 * Bottom sheet of actions on one piece of content: copy its text, cancel, and either delete or
 * report it, depending on what the listener says. The text, id and target type come from the
 * arguments set by newInstance. Delete or report first needs login through the user service.
 * Delete then asks for confirmation and calls CommentViewModel, whose LiveData result closes the
 * sheet and, on success, tells the listener.
 */
package com.welreno.dynamic.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.tamsiree.rxkit.RxClipboardTool
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.view.YDLDefaultProgressBar
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import ad.OneKeyLoginListener
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.databinding.DialogCommentBinding
import com.welreno.dynamic.viewmodel.CommentViewModel
import com.welreno.user.api.service.IUserService
import service.ServiceLocator
import ext.hide
import ext.orDefault

class CommentDialog : BaseDialogFragmentWithViewBinding<DialogCommentBinding>() {
    /**
     * The view model is built through BaseViewModel's factory and is created lazily on first use.
     */
    private val viewModel: CommentViewModel by viewModels { BaseViewModel.provideViewModel(CommentViewModel(this)) }
    var listener: CommentListener? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments give an empty text, and the two ids fall back through orDefault when
        // the bundle is absent.
        val content = arguments?.getString("content") ?: ""
        val contentId = (arguments?.getInt("contentId")).orDefault()
        val targetType = (arguments?.getInt("targetType")).orDefault()
        binding.tvCopy.setOnClickListener {
            ToastUtils2.showToast("复制成功")
            RxClipboardTool.copyText(context!!, content)
            dismiss()
        }
        val service = ServiceLocator.getService(IUserService::class.java)
        // The label comes from isDeletable when the view is created; with no listener, the report
        // label is used.
        binding.tvCustom.text = if (listener?.isDeletable() == true) "删除" else "举报"
        binding.tvCustom.setOnClickListener {
            // The login call picks the branch: false leaves the tap without effect, and true runs
            // delete or report straight away.
            if (!service.loginByOneKeyLoginCallBack(requireContext(), true, object : OneKeyLoginListener {
                    override fun onLoginCancel() {

                    }

                    override fun onLoginSuccess() {
                        binding.tvCustom.text = if (listener?.isDeletable() == true) "删除" else "举报"
                    }
                })) {
                // Not logged in yet; the label is refreshed once login succeeds
            } else {
                // isDeletable is asked again at tap time, so the action follows the listener's
                // current answer rather than the label on screen.
                if (listener?.isDeletable() == true) {
                    CommonDialog(context)
                        .setTitle("确定删除内容吗?")
                        .setMessage("删除后不可恢复")
                        .setNegativeButton("取消") {

                        }
                        .setPositiveButton("确定") {
                            YDLDefaultProgressBar.show(childFragmentManager, 2)
                            viewModel.deleteComment(contentId)
                            // The window is hidden instead of dismissed, so the fragment and its
                            // view-lifecycle observer stay alive until the delete result arrives.
                            dialog?.window?.decorView?.hide()
                        }
                        .show()
                } else {
                    // The report dialog is shown on the parent fragment manager before this dialog
                    // is dismissed.
                    ToReportDialog().newInstance(contentId, targetType).showNow(parentFragmentManager, "reportdialog")
                    dismiss()
                }
            }
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        // Each result closes the progress bar. A null value stops there and leaves the sheet
        // hidden, while any other status dismisses it, and only SUCCESS notifies the listener and
        // shows a toast.
        viewModel.mDeleteLiveData.observe(viewLifecycleOwner) {
            YDLDefaultProgressBar.dismissProgress()
            if (it == null) return@observe
            when (it.status) {
                ApiRequestStatus.SUCCESS -> {
                    listener?.onDelete()
                    ToastUtils2.showToast("已删除")
                }
                else -> {}
            }
            dismiss()
        }

    }

    companion object {
        /**
         * These bundle keys must match the ones read in onViewCreated.
         */
        fun newInstance(content: String, contentId: Int, targetType: Int): CommentDialog {
            val args = Bundle()
            args.putString("content", content)
            args.putInt("contentId", contentId)
            args.putInt("targetType", targetType)
            val fragment = CommentDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCommentBinding {
        return DialogCommentBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    interface CommentListener {
        fun onDelete()
        fun isDeletable(): Boolean
    }
}
