/*
 * Privacy settings screen with a fingerprint unlock toggle, a gesture unlock toggle and a row for
 * changing the pattern. init finds the views, sets up the fingerprint row only when the device
 * reports fingerprint hardware, and attaches the listeners. onResume calls refreshToggles, so both
 * toggles and the change-pattern row follow the stored settings each time the screen shows,
 * including on return from the setup screens. Switching a toggle on checks its preconditions and
 * sends the user to a setup screen, while switching it off asks for confirmation. Every dialog
 * button that backs out puts the toggle back where it was before the tap.
 */
package com.welreno.user.safePrivate

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.view.MyToggleButton
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.user.R
import com.welreno.user.UserManager
import com.welreno.user.ui.InputPhoneActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions

/**
 * Registered with ARouter under this path, so the screen can be opened by path rather than by
 * class.
 */
@Route(path = "/user/privacy")
class PrivacyActivity : BaseActivity() {
    var fingerTip: TextView? = null
    var fingerRelative: RelativeLayout? = null
    var fingerToggle: MyToggleButton? = null
    var shoushiToggle: MyToggleButton? = null
    var updateLayout: LinearLayout? = null

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun layoutResId(): Int {
        return R.layout.user_activity_me_privacy
    }

    override fun initDataAndEvent() {
        init()
    }

    fun init() {
        fingerTip = findViewById<View>(R.id.finger_tip) as TextView
        fingerRelative = findViewById<View>(R.id.rela_finger) as RelativeLayout
        fingerToggle = findViewById<View>(R.id.zhiwen) as MyToggleButton
        shoushiToggle = findViewById<View>(R.id.shoushi) as MyToggleButton
        updateLayout = findViewById<View>(R.id.lin_update) as LinearLayout
        // The change-pattern row opens CheckPasswordActivity, the same screen the gesture toggle
        // uses to set a pattern.
        updateLayout?.setOnClickListener { v -> openCheckPassword(this@PrivacyActivity, v) }
        // Compared with true, so a null answer is handled like missing hardware. In that case the
        // row is not made visible here and its toggle gets no listener.
        if (FingerPrintUtil.instance.isHardwareDetected == true) {
            fingerRelative?.visibility = View.VISIBLE
            fingerTip?.visibility = View.VISIBLE
            fingerToggle?.setOnToggleChanged(object : MyToggleButton.ToggleListener {
                override fun onToggleChanged(state: Boolean) {
                    if (state) {
                        // Comparing with != true treats a null enrollment answer as not enrolled.
                        if (FingerPrintUtil.instance.hasEnrolledFingerprint() != true) {
                            CommonDialog(mContext)
                                    .setMessage("\n你尚未设置指纹或指纹功能\n未启用，请在手机系统中添加指纹\n")
                                    .setPositiveButton("确定") { v -> onNoFingerprintConfirm(this@PrivacyActivity, v) }
                                    .setCancelable(false)
                                    .show()
                            // Each failed precondition returns before any setting changes. The
                            // dialog buttons turn the toggle back off, because the tap had already
                            // switched it on.
                            return
                        }
                        if (!UserManager.isPhoneBound()) {
                            CommonDialog(mContext)
                                    .setMessage("\n为了您的账号安全，请绑定手机号\n")
                                    .setNegativeButton("取消") { v -> onBindDialogCancel(this@PrivacyActivity, v) }
                                    .setPositiveButton("确定") { v -> onBindDialogConfirm(this@PrivacyActivity, v) }
                                    .setCancelable(false)
                                    .show()
                            return
                        }
                        // Fingerprint is not enabled here; that is left to SetFingerPrintActivity,
                        // and refreshToggles shows the stored result when this screen resumes.
                        startActivity(Intent(mContext, SetFingerPrintActivity::class.java))
                    } else {
                        CommonDialog(mContext)
                                .setMessage("\n确认关闭指纹解锁？\n")
                                .setNegativeButton("取消") { v -> onDisableCancel(this@PrivacyActivity, v) }
                                .setPositiveButton("确定") { v -> onDisableConfirm(state, v) }
                                .setCancelable(false)
                                .show()
                    }
                }

                private fun onNoFingerprintConfirm(privacyActivity: PrivacyActivity, v: View) {
                    privacyActivity.fingerToggle?.turnOff()
                }

                private fun onBindDialogCancel(privacyActivity: PrivacyActivity, v: View) {
                    privacyActivity.fingerToggle?.turnOff()
                }

                private fun onBindDialogConfirm(privacyActivity: PrivacyActivity, v: View) {
                    // The toggle is turned off before the phone input screen opens, since binding
                    // a phone does not by itself enable fingerprint.
                    privacyActivity.fingerToggle?.turnOff()
                    InputPhoneActivity.start(privacyActivity.mContext, "wxbind", null, false)
                }

                private fun onDisableCancel(privacyActivity: PrivacyActivity, v: View) {
                    // Cancel restores the on position, because the tap that opened this dialog had
                    // switched the toggle off.
                    privacyActivity.fingerToggle?.turnOn()
                }

                private fun onDisableConfirm(state: Boolean, v: View) {
                    FingerPrintUtil.instance.setFingerPrintEnabled(state)
                }
            })
        }
        shoushiToggle?.setOnToggleChanged(object : MyToggleButton.ToggleListener {
            override fun onToggleChanged(state: Boolean) {
                if (state) {
                    if (!UserManager.isPhoneBound()) {
                        CommonDialog(mContext)
                                .setMessage("\n为了您的账号安全，请绑定手机号\n")
                                .setNegativeButton("取消") { v -> onBindPhoneCancel(this@PrivacyActivity, v) }
                                .setPositiveButton("确定") { v -> onBindPhoneConfirm(this@PrivacyActivity, v) }
                                .setCancelable(false)
                                .show()
                        return
                    }
                    // Setting the pattern is done in CheckPasswordActivity. The toggle's final
                    // position comes from refreshToggles on return.
                    CheckPasswordActivity.start(mContext)
                } else {
                    CommonDialog(mContext)
                            .setMessage("\n确认关闭手势密码？\n")
                            .setNegativeButton("取消") { v -> onGestureDisableCancel(this@PrivacyActivity, v) }.setPositiveButton("确定") { v -> onGestureDisableConfirm(this@PrivacyActivity, v) }
                            .show()
                }
            }

            private fun onBindPhoneConfirm(privacyActivity: PrivacyActivity, v: View) {
                // As with fingerprint, the toggle is switched back off before the user is sent to
                // bind a phone.
                privacyActivity.shoushiToggle?.turnOff()
                InputPhoneActivity.start(privacyActivity.mContext, "wxbind", null, false)
            }

            private fun onGestureDisableConfirm(privacyActivity: PrivacyActivity, v: View) {
                // Confirming hides the change-pattern row at once and stores an empty pattern. An
                // empty pattern is what refreshToggles and the lock screen read as gesture unlock
                // being off.
                privacyActivity.updateLayout?.visibility = View.GONE
                FingerPrintUtil.instance.setGesturePassword("")
            }

            private fun onBindPhoneCancel(privacyActivity: PrivacyActivity, v: View) {
                privacyActivity.shoushiToggle?.turnOff()
            }

            private fun onGestureDisableCancel(privacyActivity: PrivacyActivity, v: View) {
                privacyActivity.shoushiToggle?.turnOn()
            }
        })

    }

    /**
     * Runs from onResume, so any toggle position set by a dialog is reset to the stored settings
     * each time the screen returns. Fingerprint follows its enabled flag. The gesture toggle and
     * the change-pattern row share one rule: any stored pattern other than the empty string means
     * on and visible, and an empty pattern means off and hidden.
     */
    fun refreshToggles() {
        if (FingerPrintUtil.instance.isFingerPrintEnabled) {
            fingerToggle?.turnOn()
        } else {
            fingerToggle?.turnOff()
        }

        if (!"".equals(FingerPrintUtil.instance.gesturePassword)) {
            shoushiToggle?.turnOn()
        } else {
            shoushiToggle?.turnOff()
        }

        if (!"".equals(FingerPrintUtil.instance.gesturePassword)) {
            updateLayout?.visibility = View.VISIBLE
        } else {
            updateLayout?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        refreshToggles()
    }

    private fun openCheckPassword(privacyActivity: PrivacyActivity, v: View) {
        // Starts CheckPasswordActivity through the given activity's context, the same target as
        // the gesture toggle's set-up path.
        privacyActivity.startActivity(Intent(privacyActivity.mContext, CheckPasswordActivity::class.java))
    }
}
