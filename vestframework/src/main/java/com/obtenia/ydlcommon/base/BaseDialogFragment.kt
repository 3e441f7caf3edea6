/*
 * Gives dialogs one shell: no title bar, a transparent window background so the layout's own shape
 * shows, full width, and gravity and height taken from overridable hooks.
 */
package com.obtenia.ydlcommon.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/** A dialog laid out from [layoutResId], full width, [dialogHeight] high, placed by [gravity]. */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun layoutResId(): Int

    open fun gravity(): Int = Gravity.CENTER

    open fun dialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature has to be requested before the window's content is set, which is why
        // it happens here, before inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(layoutResId(), container, false)
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because that is when the dialog's window exists; it is applied again
        // on every start.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(gravity())
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight())
        }
    }
}
