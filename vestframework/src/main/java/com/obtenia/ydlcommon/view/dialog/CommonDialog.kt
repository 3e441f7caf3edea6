/*
 * Wraps a platform Dialog with a fixed layout and a chain of setters that fill its title, message,
 * icon and two buttons by view id. Each setter works on the dialog's views directly, so the
 * setters may be called in any order, before or after show(). The text helper makes a view visible
 * as it fills it, and the button helper dismisses the dialog after the caller's action.
 */
package com.obtenia.ydlcommon.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.obtenia.ydlcommon.R

/**
 * The app's two-button alert: title, message, a negative and a positive button; each button
 * closes it after its action.
 */
class CommonDialog(context: Context?) {
    /**
     * A null context throws here, at construction.
     */
    private val dialog = Dialog(context!!).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.platform_common_dialog)
    }

    fun setTitle(title: String): CommonDialog {
        text(R.id.platform_dialog_title, title)
        return this
    }

    fun setMessage(message: String): CommonDialog {
        text(R.id.platform_dialog_message, message)
        return this
    }

    /**
     * This is another name for setMessage, and setOutsideCancelable is likewise another name for
     * setCanceledOnTouchOutside.
     */
    fun setMessageText(message: String): CommonDialog = setMessage(message)

    /**
     * The colour setters take a colour resource id, resolved through ContextCompat against the
     * dialog's context, not a colour value.
     */
    fun setTitleColor(@ColorRes color: Int): CommonDialog = color(R.id.platform_dialog_title, color)

    fun setMessageColor(@ColorRes color: Int): CommonDialog = color(R.id.platform_dialog_message, color)

    fun setMessageGravity(gravity: Int): CommonDialog {
        dialog.findViewById<TextView>(R.id.platform_dialog_message).gravity = gravity
        return this
    }

    /**
     * The Java-style listener is adapted to the Kotlin lambda; with a null one the button still
     * appears and only closes the dialog.
     */
    fun setLeftButton(text: String, listener: View.OnClickListener?): CommonDialog =
        setNegativeButton(text) { listener?.onClick(it) }

    fun setRightButton(text: String, listener: View.OnClickListener?): CommonDialog =
        setPositiveButton(text) { listener?.onClick(it) }

    fun setLeftButtonColor(@ColorRes color: Int): CommonDialog = color(R.id.platform_dialog_negative, color)

    fun setRightButtonColor(@ColorRes color: Int): CommonDialog = color(R.id.platform_dialog_positive, color)

    fun setRightButtonBackground(@ColorRes color: Int): CommonDialog {
        // The resource is set as the background as it stands, so either a colour or a drawable
        // resource works here.
        dialog.findViewById<TextView>(R.id.platform_dialog_positive).setBackgroundResource(color)
        return this
    }


    /** The picture above the message. */
    fun setIcon(drawableRes: Int): CommonDialog {
        dialog.findViewById<ImageView>(R.id.platform_dialog_icon).apply {
            setImageResource(drawableRes)
            visibility = View.VISIBLE
        }
        return this
    }

    /** Tints the picture in the alert colour while [error] holds. */
    fun setErrorState(error: Boolean): CommonDialog {
        val icon = dialog.findViewById<ImageView>(R.id.platform_dialog_icon)
        // Passing false clears any tint, so the icon shows in its own colours again.
        if (error) icon.setColorFilter(ContextCompat.getColor(dialog.context, R.color.platform_price_color)) else icon.clearColorFilter()
        return this
    }

    fun setNegativeButton(text: String, listener: ((View) -> Unit)?): CommonDialog = button(R.id.platform_dialog_negative, text, listener)

    fun setPositiveButton(text: String, listener: ((View) -> Unit)?): CommonDialog = button(R.id.platform_dialog_positive, text, listener)

    fun setCancelable(cancelable: Boolean): CommonDialog {
        dialog.setCancelable(cancelable)
        return this
    }

    fun setCanceledOnTouchOutside(cancel: Boolean): CommonDialog {
        dialog.setCanceledOnTouchOutside(cancel)
        return this
    }

    fun setOutsideCancelable(cancel: Boolean): CommonDialog = setCanceledOnTouchOutside(cancel)

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener): CommonDialog {
        dialog.setOnDismissListener(listener)
        return this
    }

    fun show() {
        dialog.show()
    }

    private fun color(id: Int, @ColorRes color: Int): CommonDialog {
        dialog.findViewById<TextView>(id).setTextColor(ContextCompat.getColor(dialog.context, color))
        return this
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun dismiss() {
        dialog.dismiss()
    }

    private fun text(id: Int, value: String) {
        dialog.findViewById<TextView>(id).apply {
            text = value
            // VISIBLE is set whatever the layout gave the view, so a part shows once it is filled.
            visibility = View.VISIBLE
        }
    }

    private fun button(id: Int, label: String, listener: ((View) -> Unit)?): CommonDialog {
        text(id, label)
        // On every tap the caller's action runs first, and then the dialog is dismissed.
        dialog.findViewById<TextView>(id).setOnClickListener {
            listener?.invoke(it)
            dialog.dismiss()
        }
        return this
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context?): CommonDialog = CommonDialog(context)
    }
}
