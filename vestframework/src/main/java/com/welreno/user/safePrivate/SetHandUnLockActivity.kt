/*
 * Sets a gesture-pattern password in two steps: draw a pattern, then draw it again to confirm. The
 * field path tracks the step. When path is null, the next pattern is the first one. When it is
 * non-null, the next pattern is checked against it. Every pattern string shorter than 4 is
 * rejected with a toast, and the step does not change. When the two patterns match, the pattern is
 * saved through FingerPrintUtil, the two check activities are finished and the unlock time is
 * recorded. The title bar's right text resets to step one. The back arrow and the back key both
 * open a dialog asking the user to confirm leaving.
 */
package com.welreno.user.safePrivate

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.view.TitleBar
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.obtenia.ydlcommon.view.shoushi.Lock9View
import com.obtenia.ydlcommon.view.shoushi.LockIndicator
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.UserManager
import com.obtenia.ydlcommon.bean.StatusViewOptions

class SetHandUnLockActivity : BaseActivity() {
    var titleBar: TitleBar? = null
    var lockIndicator: LockIndicator? = null
    var tipText: TextView? = null
    var lock9View: Lock9View? = null

    /**
     * Holds the first pattern drawn. null means the first pattern is still awaited.
     */
    var path: String? = null

    fun init() {
        titleBar = findViewById<View>(R.id.title_bar) as TitleBar
        lockIndicator = findViewById<View>(R.id.tip_bar) as LockIndicator
        tipText = findViewById<View>(R.id.text_tip) as TextView
        lock9View = findViewById<View>(R.id.lock9View) as Lock9View
        titleBar?.setRightTextColor(ContextCompat.getColor(this, R.color.platform_main_theme))
        // The reset text stays hidden until a first pattern has been accepted. onComplete shows it
        // once path is set.
        titleBar?.setRightTextVisiable(View.GONE)
        titleBar?.setLeftImageListener { view -> onBackClick(view) }
        titleBar?.setOnRightTextClick { view, visiable -> resetPassword(view, visiable) }
        lock9View?.setCallBack(object : Lock9View.PasswordCallback {
            override fun onStart() {
                // In the confirm step, a new drag clears any leftover mismatch message and
                // restores the neutral colour.
                if (path != null) {
                    tipText?.text = ""
                    tipText?.setTextColor(ContextCompat.getColor(this@SetHandUnLockActivity, R.color.platform_tag_text))
                }
            }

            override fun onComplete(password: String) {
                if (path == null) {
                    if (password.length < 4) {
                        ToastUtils2.showToast("不能少于4个连接点")
                    } else {
                        // Example: drawing "0125" here stores it in path and shows it on the
                        // indicator. The next valid pattern is then compared with "0125".
                        lock9View?.setSuccessPass(password)
                        tipText?.visibility = View.VISIBLE
                        tipText?.text = "再次绘制图案进行确认"
                        tipText?.setTextColor(ContextCompat.getColor(this@SetHandUnLockActivity, R.color.platform_tag_text))
                        titleBar?.setRightTextVisiable(View.VISIBLE)
                        path = password
                        lockIndicator?.setPath(password)
                    }
                } else {

                    if (password.length < 4) {
                        ToastUtils2.showToast("不能少于4个连接点")
                    } else {
                        // If the patterns differ, path is kept. The user can redraw as often as
                        // needed without starting over, unless they press reset.
                        if (password == path) {
                            lock9View?.setSuccessPass(null)
                            val manager = FingerPrintUtil.instance
                            manager.setGesturePassword(password)
                            ToastUtils2.showToast("设置成功")
                            // Finishes any FingerPrintCheckActivity and HandUnlockCheckActivity
                            // instances. It then stores the current time as the last successful
                            // unlock check.
                            ActivityStack.getInstance().finishActivity(FingerPrintCheckActivity::class.java)
                            ActivityStack.getInstance().finishActivity(HandUnlockCheckActivity::class.java)
                            manager.setUnlockCheckSuccessTime(System.currentTimeMillis())
                            UserManager.getUserSetting()?.let {
                                it.meSafePrivateIsClick = true
                            }
                            finish()
                        } else {
                            tipText?.text = "与上次输入不一致，请重新绘制"
                            tipText?.setTextColor(ContextCompat.getColor(this@SetHandUnLockActivity, R.color.platform_price_color))
                        }
                    }
                }
            }

        })
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun layoutResId() = R.layout.user_activity_hand_unlock_set

    override fun initDataAndEvent() {
        init()
    }

    override fun onBackPressed() {
        // The dialog cannot be dismissed by touching outside it. Only the Exit button finishes the
        // activity.
        CommonDialog(mContext).setMessage("\n确认退出手势设置流程吗\n").setNegativeButton("取消") { view -> onCancelExitClick(view) }.setPositiveButton("退出") { view -> onExitClick(view) }.setCanceledOnTouchOutside(false).show()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Returns to step one. It clears path, hides the tip, clears the indicator and resets the lock
     * view along with its stored pass.
     */
    private fun resetPassword(view: View, visiable: Boolean) {
        path = null
        tipText?.visibility = View.INVISIBLE
        lockIndicator?.setPath(null)
        lock9View?.reset()
        lock9View?.setSuccessPass(null)
    }


    private fun onCancelExitClick(view: View) {

    }

    private fun onExitClick(view: View) {
        finish()
    }

}
