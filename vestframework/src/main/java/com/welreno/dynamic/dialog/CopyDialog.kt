/*
 * Bottom sheet spanning the full window height that copies a given text to the clipboard with a
 * toast, or just closes on cancel. newInstance puts the text into the arguments that onViewCreated
 * reads.
 */
package com.welreno.dynamic.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tamsiree.rxkit.RxClipboardTool
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.databinding.DialogCopyCommentBinding

class CopyDialog : BaseDialogFragmentWithViewBinding<DialogCopyCommentBinding>() {
    var listener: CopyListener? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments or the content key, an empty string is what gets copied.
        val content = arguments?.getString("content") ?: ""
        binding.tvCopy.setOnClickListener {
            ToastUtils2.showToast("复制成功")
            // The toast is shown before the copy, and the sheet closes right after.
            RxClipboardTool.copyText(context!!, content)
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }

    }

    companion object {
        /**
         * Stores the text under the content key that onViewCreated reads.
         */
        fun newInstance(content: String): CopyDialog {
            val args = Bundle()
            args.putString("content", content)
            val fragment = CopyDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCopyCommentBinding {
        return DialogCopyCommentBinding.inflate(inflater, container, false)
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

    interface CopyListener {
        fun onDelete()
        fun isDeletable(): Boolean
    }
}
