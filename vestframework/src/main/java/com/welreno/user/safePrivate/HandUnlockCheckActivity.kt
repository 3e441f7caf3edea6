/*
 * Gesture lock screen shown when a logged-in user has fingerprint or gesture unlock turned on.
 * initDataAndEvent reads the background flag, then the shouldCheckUnlock getter picks the path:
 * skip the lock, hand off to FingerPrintCheckActivity, or stay here. When it stays, init wires the
 * Lock9View and, if both methods are on, first opens a fingerprint dialog over the pattern grid. A
 * pass by either method records the success time, opens the splash screen unless the lock was
 * opened from background, and finishes. Wrong patterns use up the stored try count, and at zero
 * the user is logged out and both methods are cleared.
 */
package com.welreno.user.safePrivate

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.view.CircleImageView
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.obtenia.ydlcommon.view.shoushi.Lock9View
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.LoginUtils
import com.welreno.user.R
import com.welreno.user.UserManager
import com.welreno.user.ui.login.RegisterAndLoginActivity
import hd.ImDataManager
import com.obtenia.ydlcommon.bean.StatusViewOptions

/**
 * 手势解锁账号
 */
class HandUnlockCheckActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set to true only by shouldCheckUnlock, when both fingerprint and gesture unlock are on; init
     * reads it to decide whether to show the fingerprint dialog.
     */
    var isFingerprintEnabled: Boolean = false
    /**
     * Taken from the intent extra of the same name. When true, a passed check only closes this
     * screen instead of also opening the splash screen, and the value is passed on to
     * FingerPrintCheckActivity.
     */
    var isFromBackground: Boolean = false

    /**
     * These views are looked up in initDataAndEvent and init, so they stay null when no check is
     * needed; every use goes through a safe call.
     */
    var headImage: CircleImageView? = null
    var tipText: TextView? = null
    var forgetText: TextView? = null
    var loginText: TextView? = null
    var lock9View: Lock9View? = null
    /**
     * Counts down on each wrong pattern of 4 or more points; at 0 the user is logged out and both
     * unlock methods are cleared. Patterns shorter than 4 do not use up a try. The count is kept in
     * the user's settings, so a reopened lock screen goes on from it; a passed check restores it.
     */
    var failCount: Int = UserManager.getUserSetting()?.gestureTriesLeft ?: 5// 剩余尝试次数

    /*判断是否应该进行手势密码解锁或指纹验证
     * 1.满足登录信息存在、指纹/手势验证开启则展开验证
     * 2.手势开启，指纹开启，以指纹优先，指纹验证出错时改用手势密码
     * 3.手势未开启，指纹开启，进入指纹验证页面
     * 4.手势开启，指纹未开启，则只进行手势验证
     */
    private val shouldCheckUnlock: Boolean
        get() {
            val isFpEnable = FingerPrintUtil.instance.isFingerPrintEnabled
            // Gesture unlock counts as on whenever the stored pattern is anything other than the
            // empty string.
            val isGestureEnable = FingerPrintUtil.instance.gesturePassword != ""
            if (!UserManager.isLoggedIn()) {//未登录
                return false
            } else if (isFpEnable && isGestureEnable) {//指纹开启
                // Both on: fingerprint is tried first, and the grid below the dialog is the
                // fallback.
                isFingerprintEnabled = true
                return true
            } else if (isFpEnable && !isGestureEnable) {//指纹开启
                val intent = Intent(mContext, FingerPrintCheckActivity::class.java)
                intent.putExtra("isFromBackground", isFromBackground)
                startActivity(intent)
                finish()
                return true
            } else if (!isFpEnable && isGestureEnable) {//指纹未开启，手势开启，显示手势锁屏
                return true
            }
            return false
        }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun layoutResId(): Int {
        return R.layout.user_activity_hand_unlock
    }

    override fun initDataAndEvent() {
        // Must be read before shouldCheckUnlock runs, because its fingerprint-only branch copies
        // this flag into the next intent.
        isFromBackground = intent.getBooleanExtra("isFromBackground", false)
        tipText = findViewById(R.id.text_tip)
        // No check needed: a normal launch continues to the splash screen, while a return from
        // background only closes the lock.
        if (!shouldCheckUnlock) {
            if (!isFromBackground) {
                ImDataManager.splashIntent(this@HandUnlockCheckActivity)
            }
            finish()
            return
        }
        init()

    }

    fun init() {
        lock9View = findViewById(R.id.lock9View)
        headImage = findViewById(R.id.head_img)
        val userResponse = UserManager.getUserResponse()
        val url = userResponse?.userInfo?.head
        if (!TextUtils.isEmpty(url)) {
            headImage?.let {
                ImageLoader2.with(mContext).load(url).into(it)
            }
        }
        forgetText = findViewById(R.id.text_forget)
        loginText = findViewById(R.id.text_login)
        forgetText?.setOnClickListener(this)
        loginText?.setOnClickListener(this)
        // The stored pattern is given to the view as its success pass; the match that decides pass
        // or fail is done in onComplete below.
        lock9View?.setSuccessPass(FingerPrintUtil.instance.gesturePassword!!)
        lock9View?.setCallBack(object : Lock9View.PasswordCallback {
            override fun onStart() {
            }

            override fun onComplete(password:String) {
                if (password.length < 4) {
                    ToastUtils2.showToast("连接点不能少于4个")
                } else if (FingerPrintUtil.instance.gesturePassword == password) {
                    FingerPrintUtil.instance.setUnlockCheckSuccessTime(System.currentTimeMillis())
                    if (!isFromBackground) {
                        ImDataManager.splashIntent(this@HandUnlockCheckActivity)
                    }
                    finish()
                } else {
                    failCount--
                    if (failCount < 0) {
                        failCount = 0
                    }
                    UserManager.getUserSetting()?.gestureTriesLeft = failCount
                    tipText?.setText("手势错误，剩余尝试机会" + failCount + "次")
                    // Worked case: starting from 5, the fifth wrong pattern brings the count to 0
                    // and takes this branch.
                    if (failCount < 1) {
                        // Logging out before the dialog shows means that, on the next launch,
                        // shouldCheckUnlock fails its logged-in check and skips the lock.
                        LoginUtils.logout(this@HandUnlockCheckActivity)
                        FingerPrintUtil.instance.setFingerPrintEnabled(false)
                        FingerPrintUtil.instance.setGesturePassword("")
                        CommonDialog(mContext)
                                .setMessage(FingerPrintUtil.getVerifyAccountMessage())
                                .setPositiveButton("确定") {
                                    // Every activity in the stack is closed before the login
                                    // screen opens, so login is left as the only screen.
                                    ActivityStack.finishAll()
                                    RegisterAndLoginActivity.start(this@HandUnlockCheckActivity)
                                }
                                .setCancelable(false)
                                .show()
                    }
                }

            }
        })

        // Kept in a var so the fingerprint callbacks can dismiss it, and onSuccess can drop the
        // reference.
        var dialog: CommonDialog? = null
        if (isFingerprintEnabled) {   // 已开启指纹解锁功能
            // A null enrollment answer is handled like no enrolled fingerprint: the dialog's
            // button does nothing, and init returns without starting the reader, leaving only the
            // pattern grid.
            if (FingerPrintUtil.instance.hasEnrolledFingerprint()==null || !FingerPrintUtil.instance.hasEnrolledFingerprint()!!) {

                CommonDialog(mContext)
                        .setMessage("\n您的指纹信息发生变更,请在手机中" +
                                "重新添加指纹后返回解锁,或切换登录方式")
                        .setPositiveButton("确定") {

                        }.setCancelable(false)
                        .show()
                return
            }
            dialog = CommonDialog(mContext)
                    .setIcon(R.drawable.user_lock_ico_zhiwen)
                    .setMessage("验证手机已有指纹")
                    .setNegativeButton("取消") {
                        FingerPrintUtil.instance.cancelFingerPrint()
                    }
                    .setCancelable(false)
            dialog?.show()

            // While the lock from earlier fingerprint errors has not expired, the dialog shows the
            // too-many-errors message and the reader is never started; the user can only cancel
            // and use the pattern.
            if (!FingerPrintUtil.isErrorLockExpired()) {
                dialog?.setMessage(FingerPrintUtil.getTooManyErrorsMessage())?.setMessageColor(R.color.platform_price_color)
                return
            }

            FingerPrintUtil.instance.startFingerPrint(object : FingerPrintUtil.FingerPrintAuthListener {
                override fun onSuccess() {
                    FingerPrintUtil.instance.setUnlockCheckSuccessTime(System.currentTimeMillis())
                    if (!isFromBackground) {
                        ImDataManager.splashIntent(this@HandUnlockCheckActivity)
                    }
                    if (dialog != null) {
                        // Dismiss is skipped once the activity is finishing, and the reference is
                        // cleared either way.
                        if (!mContext.isFinishing) {
                            dialog?.dismiss()
                        }
                        dialog = null
                    }
                    finish()
                }

                override fun onFailed() {
                    // A rejected finger keeps the dialog open and marks it as in error, rather
                    // than falling back to the pattern.
                    dialog?.setMessage(FingerPrintUtil.getRetryMessage())?.setMessageColor(R.color.platform_price_color)
                    dialog?.setErrorState(true)
                }

                override fun onError() {
                    // A reader error cancels fingerprint, closes the dialog and points the user to
                    // the pattern grid.
                    tipText?.setText("请使用手势解锁")
                    FingerPrintUtil.instance.cancelFingerPrint()
                    if (dialog != null && !mContext.isFinishing) {
                        dialog?.dismiss()
                    }
                }
            })
        }
    }

    /**
     * Unlike the lockout dialog, the login link here does not clear the activity stack before
     * opening the login screen.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.text_forget -> {
                CheckPasswordActivity.start(mContext)
            }
            R.id.text_login -> RegisterAndLoginActivity.start(this@HandUnlockCheckActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // When the screen resumes with no tries left, for example from a count of 0 saved in the
        // settings, the dialog is shown again. This dialog only opens login; it neither logs out
        // nor clears the stack.
        if (failCount < 1) {
            CommonDialog(mContext)
                    .setMessage(FingerPrintUtil.getVerifyAccountMessage())
                    .setPositiveButton("确定") {
                        RegisterAndLoginActivity.start(this@HandUnlockCheckActivity)
                    }.setCancelable(false)
                    .show()
        }
    }

    /**
     * 阻止后退键解锁
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
