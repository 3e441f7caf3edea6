/*
 * The same dialog shell as BaseDialogFragment, but built from a view binding, with width, vertical
 * offset and theme also open to override. The binding is held in _binding from onCreateView until
 * onDestroyView. binding, viewBinding and getBinding all read it and throw when it is null.
 * onCreate applies a nonzero theme, and onStart styles, sizes and offsets the window.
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
import androidx.viewbinding.ViewBinding

/**
 * A dialog laid out by its view binding ([createBinding]), placed by [getGravity] and sized by
 * [getDialogWidth] and [getWindowHeight].
 */
abstract class BaseDialogFragmentWithViewBinding<VB : ViewBinding> : DialogFragment() {

    private var _binding: VB? = null

    val binding: VB
        /**
         * The JVM name keeps this getter from clashing with the getBinding function declared
         * below.
         */
        @JvmName("requireBinding") get() = _binding!!

    protected val viewBinding: VB get() = binding

    fun getBinding(): VB = binding

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB?

    open fun getGravity(): Int = Gravity.CENTER

    open fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getWindowHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Defaults to getWindowHeight, so a subclass can override either one.
     */
    open fun getDialogHeight(): Int = getWindowHeight()

    /** How far the window stands off the edge its gravity puts it at. */
    open fun getDialogOffset(): Int = 0

    /** The dialog's theme, or 0 for the default one. */
    open fun getThemeResId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate.
        if (getThemeResId() != 0) setStyle(STYLE_NORMAL, getThemeResId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = createBinding(inflater, container)
        return _binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(getGravity())
            setLayout(getDialogWidth(), getDialogHeight())
            // y is assigned back through attributes so the window takes the offset; it is measured
            // in pixels from the gravity edge.
            attributes = attributes.apply { y = getDialogOffset() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
