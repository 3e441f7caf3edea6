/*
 * Bottom dialog that shows the text from the "content" argument, with a close button. newInstance
 * puts that text in the arguments, so it is still there when the system recreates the dialog. The
 * width is fixed rather than following the screen.
 */
package com.welreno.dynamic.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.welreno.dynamic.databinding.DynamicDialogIntroductionBinding
import utils.NumberUtils

class IntroductionDialog : BaseDialogFragmentWithViewBinding<DynamicDialogIntroductionBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog built without newInstance, or with no "content" entry, shows empty text.
        val string = arguments?.getString("content") ?: ""
        getBinding().ibClose.setOnClickListener {
            dismiss()
        }
        getBinding().tvIntroduction.setText(string)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DynamicDialogIntroductionBinding {
        return DynamicDialogIntroductionBinding.inflate(LayoutInflater.from(context))
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }



    companion object{
        fun newInstance(content:String):IntroductionDialog{
            val bundle = Bundle()
            bundle.putString("content",content)
            val introductionDialog = IntroductionDialog()
            introductionDialog.arguments = bundle
            return introductionDialog
        }
    }

    override fun getDialogWidth(): Int {
        // The width is 414 dp converted to pixels, and toInt drops any fractional part.
        return NumberUtils.dp2px(414).toInt()
    }

}
