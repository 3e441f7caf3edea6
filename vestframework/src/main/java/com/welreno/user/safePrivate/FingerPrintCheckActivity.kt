/*
 * Locks the app behind a fingerprint check, with a fallback to the login screen. initDataAndEvent
 * reads whether the screen came from the background, then init binds the views, loads the avatar
 * and calls checkFingerPrint at once; the check button can call it again. checkFingerPrint will
 * not start a scan when no fingerprint is enrolled, when this screen's retries are used up, or
 * while the stored error lockout is still running. Otherwise it shows a verifying dialog and
 * starts a scan on FingerPrintUtil's shared instance, whose listener either records the success
 * and finishes, counts failures down toward a login prompt, or shows the too-many-errors text.
 * Back is swallowed, so leaving needs a passed check or the login route.
 */
package com.welreno.user.safePrivate

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.view.CircleImageView
import com.obtenia.ydlcommon.view.TitleBar
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.user.R
import com.welreno.user.UserManager
import com.welreno.user.ui.login.RegisterAndLoginActivity
import hd.ImDataManager
import com.obtenia.ydlcommon.bean.StatusViewOptions

/**
 * 指纹解锁页面
 */
class FingerPrintCheckActivity : BaseActivity(), View.OnClickListener {

    /**
     * When true, a passed check only closes this screen instead of also opening the splash flow.
     */
    var isFromBackground: Boolean = false
    lateinit var title_bar: TitleBar
    var headImage: CircleImageView? = null
    var checkButton: TextView? = null
    var loginButton: TextView? = null
    /**
     * Lives only in this instance, so a new instance starts again at 3; each failed scan takes
     * one.
     */
    var retryCount = 3//错误校验次数


    fun checkFingerPrint() {
        val hasFingerprint = FingerPrintUtil.instance.hasEnrolledFingerprint()
        // A null result means the fingerprint manager was never set up, and it is handled the same
        // as having no enrolled fingerprint.
        if (hasFingerprint == null || !hasFingerprint!!) {
            CommonDialog(mContext)
                    .setMessage("\n您的指纹信息发生变更,请在手机中重新添加指纹后返回解锁,或切换登录方式")
                    .setPositiveButton("确定") { it: View? -> onConfirmClicked(it) }
                    .setCancelable(false)
                    .show()
            return
        }
        //如果错误校验次数已用完
        if (retryCount < 1) {
            CommonDialog(mContext).setMessage(FingerPrintUtil.getVerifyAccountMessage())
                    .setMessageColor(R.color.platform_price_color)
                    .setPositiveButton("确定") { view: View? -> onGoLoginClicked(view) }
                    .setCancelable(false).show()
            return
        }
        //如果错误锁定时间还没过
        if (!FingerPrintUtil.isErrorLockExpired()) {
            CommonDialog(mContext).setIcon(com.welreno.user.R.drawable.user_lock_ico_zhiwen)
                    .setMessage(FingerPrintUtil.getTooManyErrorsMessage())
                    .setMessageColor(R.color.platform_price_color)
                    .setPositiveButton("取消") { view: View? -> onCancelFingerPrintClicked(view) }.show()
            return
        }
        var dialog: CommonDialog? = CommonDialog(mContext).setIcon(com.welreno.user.R.drawable.user_lock_ico_zhiwen)
                .setMessage("验证已有手机指纹")
                .setPositiveButton("取消") { view: View? -> onCancelClicked(view) }
                .setOnDismissListener { dialogInterface: DialogInterface? -> onVerifyDialogDismissed(dialogInterface) }
        dialog!!.show()
        FingerPrintUtil.instance.startFingerPrint(object : FingerPrintUtil.FingerPrintAuthListener {
            override fun onSuccess() {
                // Through FingerPrintUtil, this also clears the gesture tries count.
                FingerPrintUtil.instance.setUnlockCheckSuccessTime(System.currentTimeMillis())//验证成功时间
                if (!isFromBackground) {
                    ImDataManager.splashIntent(this@FingerPrintCheckActivity)
                }
                // The dialog is left alone once the activity is finishing. Dismissing it also
                // fires the listener that cancels the scan.
                if (!isFinishing) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                }
                finish()
            }

            override fun onFailed() {
                if (dialog != null) {
                    dialog?.setMessage(FingerPrintUtil.getRetryMessage())?.setMessageColor(R.color.platform_price_color)
                    dialog?.setErrorState(true)
                }
                // Starting from 3, the third failure brings the count to 0 and ends this attempt:
                // the scan is cancelled, the dialog dismissed and the login prompt shown.
                retryCount--//重试次数
                //如果重试次数已用完
                if (retryCount < 1) {
                    FingerPrintUtil.instance.cancelFingerPrint()
                    dialog?.dismiss()
                    CommonDialog(mContext).setMessage(FingerPrintUtil.getVerifyAccountMessage())
                            .setMessageColor(R.color.platform_price_color)
                            .setPositiveButton("确定") { view1 ->
                                //跳转到登录页面
                                RegisterAndLoginActivity.start(this@FingerPrintCheckActivity)
                            }
                            .setCancelable(false).show()
                }
            }

            override fun onError() {
                // Only the dialog text changes here; the dialog stays up and the failure count is
                // left as it is.
                dialog?.setMessage(FingerPrintUtil.getTooManyErrorsMessage())?.setMessageColor(R.color.platform_price_color)
            }
        })
    }


    fun init() {
        title_bar = findViewById<TitleBar>(R.id.title_bar)
        headImage = findViewById(R.id.head_img)
        checkButton = findViewById(R.id.text_check)
        loginButton = findViewById(R.id.text_login)

        //加载头像
        val userResponse = UserManager.getUserResponse()
        val head = userResponse?.userInfo?.head
        if (!TextUtils.isEmpty(head)) {
            headImage?.let { ImageLoader2.with(mContext).load(head).into(it) }
        }
        //监听
        checkButton?.setOnClickListener(this)
        loginButton?.setOnClickListener(this)
        checkFingerPrint()
    }

    override fun layoutResId(): Int {
        return R.layout.user_activity_finger_print_check
    }

    override fun initDataAndEvent() {
        isFromBackground = intent.getBooleanExtra("isFromBackground", false)
        init()
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    /**
     * The check button reruns the whole check, so the enrolment, retry and lockout gates are
     * tested again.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.text_check -> checkFingerPrint()
            R.id.text_login -> {
                // Opens login without finishing this screen.
                RegisterAndLoginActivity.start(this)

            }
        }
    }

    private fun onConfirmClicked(view: View?) {
    }

    private fun onGoLoginClicked(view: View?) {
        //跳转到登录页面
        RegisterAndLoginActivity.start(this)
    }

    private fun onCancelFingerPrintClicked(view: View?) {

        // Closing the lockout dialog also cancels any scan still running.
        FingerPrintUtil.instance.cancelFingerPrint()
    }

    private fun onCancelClicked(view: View?) {
    }

    private fun onVerifyDialogDismissed(dialogInterface: DialogInterface?) {
        FingerPrintUtil.instance.cancelFingerPrint()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Not calling super stops the back key from closing the lock screen.
     */
    override fun onBackPressed() {
        //禁止返回键
    }
}
