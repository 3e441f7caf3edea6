/*
 * One shared instance keeps one dialog. initDialog builds it, getDialog hands it to the caller to
 * show, and the agree button posts the user's uid on an IO thread.
 */
package com.welreno.user.widget.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.text.Html
import com.welreno.user.UserManager
import com.welreno.user.http.UserApi2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The updated privacy policy that a signed-in user has not agreed to yet. It can't be dismissed;
 * agreeing is sent to the backend and kept in the user's info, declining closes it until the
 * next time the main screen shows it.
 */
class PrivacyDialogManager private constructor() {
    private var dialog: Dialog? = null

    fun getDialog(): Dialog? = dialog

    fun initDialog(activity: Activity, content: String, time: String) {
        // Each call replaces any dialog built before. The content is rendered as HTML, and either
        // button closes the dialog.
        dialog = AlertDialog.Builder(activity)
            .setTitle("隐私政策更新 $time")
            .setMessage(Html.fromHtml(content))
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> agree() }
            .setNegativeButton("不同意", null)
            .create()
    }

    @SuppressLint("CheckResult")
    private fun agree() {
        // Without stored user info nothing is sent, and the dialog stays as built.
        val info = UserManager.getUserResponse()?.userInfo ?: return
        UserApi2.getInstance().privacyAgree(info.uid ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only code 200 changes anything: the stored status becomes agreed and getDialog
                // returns null afterwards. Any other code or a network error leaves both as they
                // were.
                if (it.code == 200) {
                    info.privacyAgreementStatus = 1
                    UserManager.updateUserInfoSp(info)
                    dialog = null
                }
            }, { })
    }

    companion object {
        private val instance = PrivacyDialogManager()

        @JvmStatic
        fun getInstance(): PrivacyDialogManager = instance
    }
}
