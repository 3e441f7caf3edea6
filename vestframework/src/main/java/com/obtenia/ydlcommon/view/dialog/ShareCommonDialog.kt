/*
 * Shows a share dialog anchored to the bottom of the screen, with the share content and a type
 * code held in its arguments. The companion's create packs both into a Bundle, and onViewCreated
 * reads them back to wire a cancel action and a dtWx action that calls
 * ShareActions.shareMiniProgram. The share listener closes the dialog on a reported result and
 * shows a toast for one kind of error.
 */
package com.obtenia.ydlcommon.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.ydlcommon.actions.share.ShareActions
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.obtenia.ydlcommon.bean.ShareData
import com.obtenia.ydlcommon.databinding.DialogShareCommonBinding
import com.welreno.common.tools.ToastUtils2

import ext.orDefault

class ShareCommonDialog : BaseDialogFragmentWithViewBinding<DialogShareCommonBinding>() {
    companion object Factory {
        private const val DEFAULT_TYPE = 0//分享默认

        /**
         * Arguments are set before the fragment is shown, so they are kept if the fragment is
         * recreated. type defaults to DEFAULT_TYPE, the only value onViewCreated acts on.
         */
        fun create(shareData: ShareData, type: Int = DEFAULT_TYPE): ShareCommonDialog {
            return ShareCommonDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("shareData", shareData)
                    putInt("type", type)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogShareCommonBinding {
        return DialogShareCommonBinding.inflate(LayoutInflater.from(context))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing or wrongly typed entry gives null here, and each field passed below then falls
        // back to an empty string.
        val shareData = (arguments?.getSerializable("shareData") as? ShareData)
        val type = (arguments?.getInt("type")).orDefault()
        getBinding().tvCancel.setOnClickListener { dismiss() }
        getBinding().dtWx.setOnClickListener {
            // There is no other branch, so with any type besides DEFAULT_TYPE the click does
            // nothing.
            when (type) {
                DEFAULT_TYPE -> {
                    ShareActions.shareMiniProgram(requireActivity(), shareData?.title ?: "", shareData?.url ?: "", shareData?.desc ?: "",shareData?.cover
                        ?: "",shareData?.minProgramPath?:"",shareData?.minProgramId?:"",
                        object : UMShareListener {
                        override fun onStart(share_media: SHARE_MEDIA?) {
                        }

                        // Only a reported result closes the dialog; onStart and onCancel leave it
                        // open.
                        override fun onResult(share_media: SHARE_MEDIA?) {
                            dismiss()
                        }

                        override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
                            // An error whose text contains this code shows a toast; any other
                            // error is ignored and the dialog stays open.
                            if (throwable.toString().contains("2008")) {
                                ToastUtils2.showToast("未安装微信,请先安装微信")
                            }
                        }

                        override fun onCancel(share_media: SHARE_MEDIA?) {
                        }
                    })
                }
            }
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
