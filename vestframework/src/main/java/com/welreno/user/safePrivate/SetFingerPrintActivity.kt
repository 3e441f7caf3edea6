/*
 * Asks the user to confirm an existing device fingerprint in a dialog, and turns on fingerprint
 * unlock when the check passes. Opening the screen runs init through initDataAndEvent, and init
 * starts the check at once. Tapping text_check starts it again. Each run builds and shows its own
 * CommonDialog. Closing that dialog cancels the scan through FingerPrintUtil. So every path that
 * ends the dialog also stops listening for a finger. A success enables the feature, and an error
 * stores the error time in the user setting. Both close the activity.
 */
package com.welreno.user.safePrivate

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.view.TitleBar
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.UserManager
import com.welreno.user.ui.login.RegisterAndLoginActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions

class SetFingerPrintActivity :BaseActivity(), View.OnClickListener {

    var titleBar: TitleBar? = null
    var textCheck: TextView? = null

    /**
     * 指纹验证界面
     */
    fun showFingerPrintVerify() {
        var dialog: CommonDialog? = null
        // The dialog is shown before the lock check. That way the too-many-errors message can be
        // shown in it rather than showing nothing.
        dialog = CommonDialog(mContext).setIcon(R.drawable.user_lock_ico_zhiwen)
                .setMessage("验证已有手机指纹")
                .setPositiveButton("取消") { view -> onCancelClick(view) }
                .setOnDismissListener { dialog -> onDialogDismiss(dialog) }
        dialog.show()
        val manager = FingerPrintUtil.instance
        // While the earlier error lock is still active, no scan is started. The message is swapped
        // for the lock notice, and any scan is cancelled.
        if (!FingerPrintUtil.isErrorLockExpired()) {
            dialog?.run {
                setMessage(FingerPrintUtil.getTooManyErrorsMessage())
                setMessageColor(R.color.platform_price_color)
                manager.cancelFingerPrint()
            }
            return
        }
        manager.startFingerPrint(object : FingerPrintUtil.FingerPrintAuthListener {
            override fun onSuccess() {
                ToastUtils2.showToast("设置成功")
                // The feature is enabled and the scan cancelled before finish(), so no callback
                // can still be pending after the activity closes.
                manager.setFingerPrintEnabled(true)
                manager.cancelFingerPrint()
                UserManager.getUserSetting()?.let {
                    it.meSafePrivateIsClick = true
                }
                finish()
            }

            override fun onFailed() {
                // A failed match keeps the dialog open with a retry message. The dialog becomes
                // cancelable, so the user can try again or back out.
                dialog?.run {
                    setMessage(FingerPrintUtil.getRetryMessage()).setMessageColor(R.color.platform_price_color)
                    setCancelable(true)
                }
            }

            override fun onError() {
                dialog?.run {
                    setMessage(FingerPrintUtil.getTooManyErrorsMessage())
                    dismiss()
                }
                ToastUtils2.showToast(FingerPrintUtil.getLockedMessage())
                UserManager.getUserSetting()?.let {
                    // Stores when the error happened on the user setting, if one exists. If
                    // getUserSetting returns null, the time is not stored.
                    it.fingerErrorTime = System.currentTimeMillis()
                }
                finish()
            }
        })
    }

    fun init() {
        titleBar = findViewById(R.id.title_bar)
        textCheck = findViewById(R.id.text_check)
        textCheck?.setOnClickListener(this)
        showFingerPrintVerify()
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun layoutResId() = R.layout.user_activity_finger_print_set

    override fun initDataAndEvent() {
        init()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.text_check -> showFingerPrintVerify()
            R.id.text_login -> RegisterAndLoginActivity.start(this)
        }
    }


    private fun onCancelClick(view: View) {

    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including the one in onError, so the scan is always cancelled
        // once the dialog is gone.
        FingerPrintUtil.instance.cancelFingerPrint()
    }

}
