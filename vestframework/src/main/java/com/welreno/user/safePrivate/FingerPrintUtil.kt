/*
 * Wraps the fingerprint and keyguard system services and the per-user lock settings behind one
 * shared instance. Callers reach it through instance, which builds the singleton lazily and binds
 * the system services on first use. startFingerPrint runs a scan and forwards each outcome to a
 * FingerPrintAuthListener, and cancelFingerPrint stops it through the shared CancellationSignal,
 * so the two calls pair up. The other properties read and write fields on UserManager's user
 * settings and fall back to defaults when there are none. The companion holds the fixed timings
 * and messages and the check for the fingerprint error lockout.
 */
package com.welreno.user.safePrivate

import android.app.KeyguardManager
import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.obtenia.ydlcommon.base.BaseApp
import com.welreno.common.tools.Logger
import com.welreno.user.UserManager

/**
 * 手机指纹工具类
 */

class FingerPrintUtil {
    var context: Context = BaseApp.getApp()
    var fingerprintManager: FingerprintManagerCompat? = null
    var keyguardManager: KeyguardManager? = null
    private var cancellationSignal: CancellationSignal? = null

    /**
     * Returns early once either manager is set, so later reads of instance skip the lookups.
     */
    private fun initSystemServices() {//只初始化一次
        if (null != this.fingerprintManager || null != keyguardManager) {
            return
        }

        this.fingerprintManager = FingerprintManagerCompat.from(this.context)
        keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    fun startFingerPrint(call: FingerPrintAuthListener) {
        // A signal left by a scan that was never cancelled is reused. cancelFingerPrint clears the
        // field, so the next scan never gets an already cancelled signal.
        if (cancellationSignal == null) {
            cancellationSignal = CancellationSignal()
        }
        if (fingerprintManager != null) {
            // Runs a plain scan with no crypto object. If the manager was never set up, nothing
            // starts and the listener is never called.
            fingerprintManager!!.authenticate(null, 0, cancellationSignal, object : FingerprintManagerCompat.AuthenticationCallback() {
                override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                    super.onAuthenticationError(errMsgId, errString)
                    // Each system callback forwards to the listener before logging.
                    call.onError()
                    Logger.log("操作过于频繁")
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    call.onFailed()
                    Logger.log("指纹识别失败")
                }

                override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                    super.onAuthenticationSucceeded(result)
                    call.onSuccess()
                    Logger.log("指纹识别成功")
                }
            }, null)
        }

    }

    fun cancelFingerPrint() {
        if (cancellationSignal != null) {
            cancellationSignal!!.cancel()
            cancellationSignal = null
        }
    }
    /**
     * 解锁是否过期
     */
    fun isLockExpired(): Boolean {
        // With neither fingerprint nor a gesture password set there is nothing to unlock, so this
        // never reports expired.
        if (!isFingerPrintEnabled && gesturePassword == "") {
            return false
        }
        // Missing settings fall back to now, which gives a zero duration and so not expired.
        // Otherwise a success at T checked at T plus 11 minutes gives 660000 ms, above 600000, so
        // expired.
        val unlockCheckSuccessTime = UserManager.getUserSetting()?.unLockCheckSuccessTime ?: System.currentTimeMillis()
        val duration = System.currentTimeMillis() - unlockCheckSuccessTime
        return duration > lockDuration
    }

    /**
     * 记录是否已点击
     */
    fun setTrendsClicked(trendsIsClick: Boolean) {
        // This setter, and those below, do nothing when there are no user settings.
        UserManager.getUserSetting()?.trendsIsClick = trendsIsClick
    }

    /**
     * 是否有解锁方式
     *
     * @return true 解锁方式已设置
     */
    val isLockEnabled: Boolean
        get() = isFingerPrintEnabled || gesturePassword != ""

    /**
     * 指纹是否使用
     *
     * @return true 使用指纹
     */
    val isFingerPrintEnabled: Boolean
        get() = UserManager.getUserSetting()?.fingerPrintStatus ?: false

    /**
     * 是否已经设置手势密码
     */
    //获取手势密码
    val gesturePassword: String
        get() = UserManager.getUserSetting()?.gesturePassword ?: ""

    /**
     * 是否已点击过
     */
    val isTrendsClicked: Boolean
        get() = UserManager.getUserSetting()?.trendsIsClick ?: true

    /*******************************************手机硬件指纹模块  */

    /**
     * 手机硬件是否支持指纹
     *
     * @return true 支持
     */
    val isHardwareDetected: Boolean?
        get() {
            // The hardware queries return null rather than false when the manager is missing, so
            // callers can tell unknown from no.
            if (null != fingerprintManager) {
                return fingerprintManager!!.isHardwareDetected
            }
            return null
        }

    /**
     * 手机硬件是否已录入指纹
     *
     * @return true 已录入
     */
    fun hasEnrolledFingerprint(): Boolean? {
        if (null != fingerprintManager) {
            return fingerprintManager!!.hasEnrolledFingerprints()
        }
        return null
    }

    /**
     * 手机系统设置界面是否有设置手势密码、指纹或人脸
     *
     * @return true 已设置
     */
    fun isKeyguardSecure(): Boolean? {
        if (null != keyguardManager) {
            return keyguardManager!!.isKeyguardSecure
        }
        return null
    }

    /**
     * 解锁最后验证成功的时间
     * A passed check also gives the gesture pad its full tries again.
     */
    fun setUnlockCheckSuccessTime(unLockCheckSuccessTime: Long) {
        UserManager.getUserSetting()?.unLockCheckSuccessTime = unLockCheckSuccessTime
        UserManager.getUserSetting()?.gestureTriesLeft = null
    }

    /**
     * 使用指纹
     *
     * @param fingerPrintStatus true 使用指纹
     */
    fun setFingerPrintEnabled(fingerPrintStatus: Boolean) {
        UserManager.getUserSetting()?.fingerPrintStatus = fingerPrintStatus
    }

    fun setGesturePassword(password: String) {
        UserManager.getUserSetting()?.gesturePassword = password
    }

    interface FingerPrintAuthListener {
        fun onSuccess()//成功回调

        fun onFailed()//验证失败回调

        fun onError()//错误回调
    }

    companion object {


        /**
         * 600000 ms, the span after a passed check during which isLockExpired stays false.
         */
        private val lockDuration = 10 * 60 * 1000//判断解锁时间 10分钟
        /**
         * 120000 ms, the limit that isErrorLockExpired compares against.
         */
        private val retryDelay: Long = 2 * 60 * 1000//重试时间 2分钟
        private val tooManyErrorsMessage = "错误次数太多，请稍后再试"
        private val retryMessage = "请重试"
        private val lockedMessage = "指纹功能锁定，请2分钟后重试"
        private val verifyAccountMessage = "\n错误次数太多,请验证账号\n"

        fun getRetryDelay(): Long {
            return retryDelay
        }

        fun getVerifyAccountMessage(): String {
            return verifyAccountMessage
        }

        fun getRetryMessage(): String {
            return retryMessage
        }

        fun getTooManyErrorsMessage(): String {
            return tooManyErrorsMessage
        }

        fun getLockedMessage(): String {
            return lockedMessage
        }

        fun getLockDuration(): Int {
            return lockDuration
        }

        val instance: FingerPrintUtil
            get() {
                // SingletonHolder creates the object on first access, so every caller shares one
                // instance and one cancellation signal.
                val util = SingletonHolder.util
                util.initSystemServices()
                return util
            }

        /**
         * 错误解锁时间是否过期
         */
        fun isErrorLockExpired(): Boolean {
            val currentTime = System.currentTimeMillis()
            // No stored error time reads as 0, so the difference is huge and the lockout counts as
            // expired. An error at T checked at T plus 90 s gives 90000 ms, below 120000, so it is
            // still locked.
            val errorTime = UserManager.getUserSetting()?.fingerErrorTime ?: 0L
            val dur = currentTime - errorTime
            return dur > getRetryDelay()
        }
    }

    private object SingletonHolder {
        val util = FingerPrintUtil()
    }

}
