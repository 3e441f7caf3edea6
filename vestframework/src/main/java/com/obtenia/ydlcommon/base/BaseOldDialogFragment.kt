/*
 * Styles dialogs of the platform's android.app.DialogFragment. The title is removed when the
 * dialog is built. On every start, the window gets a transparent background and is pinned full
 * width to the bottom, as tall as its content.
 */
package com.obtenia.ydlcommon.base

import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog of the platform's fragment manager (the older API, shown with getFragmentManager()):
 * no title, full width at the bottom of the screen.
 */
@Suppress("DEPRECATION")
abstract class BaseOldDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
