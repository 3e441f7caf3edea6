/*
 * Shows the confirmation screen after a withdrawal request. start puts the remark string into the
 * intent under the key held in remarkExtraKey. initDataAndEvent then closes WithDrawActivity
 * through ActivityStack, builds the message from that remark and finishes when the confirm button
 * is pressed. setRemarkExtraKey can replace the key, which changes both the extra that start
 * writes and the one read back. Each method first lets PatchProxy take over the call when
 * changeQuickRedirect supports it.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.utils.ActivityStack
import com.welreno.user.R
import kotlinx.android.synthetic.main.user_mine_activity_with_draw_success.*

class WithDrawSuccessActivity : BaseActivity() {

    companion object WithDrawSuccessLauncher {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Stored in the companion, so all instances share it; changing it between start and
         * initDataAndEvent makes the read look under a different key than the one written.
         */
        private var remarkExtraKey = "intent_remark"

        fun getRemarkExtraKey(): String {
            // When the redirect handles the call, its result is returned instead of the stored
            // key.
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 22033, emptyArray<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            } else {
                return WithDrawSuccessActivity.remarkExtraKey
            }
        }

        fun setRemarkExtraKey(value: String) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 22034, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            } else {
                WithDrawSuccessActivity.remarkExtraKey = value
            }
        }

        fun start(activity: Activity, remark: String) {
            if (PatchProxy.proxy(arrayOf(activity, remark), this, changeQuickRedirect, false, 22035, arrayOf(Activity::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            var intent = Intent(activity, WithDrawSuccessActivity::class.java)
            // The key comes from the getter, so a redirect that returns another key changes where
            // the remark is written.
            intent.putExtra(getRemarkExtraKey(), remark)
            activity.startActivity(intent)
        }
    }

    override fun layoutResId(): Int {
        return R.layout.user_mine_activity_with_draw_success
    }

    @SuppressLint("SetTextI18n")
    override fun initDataAndEvent() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 22030, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        ActivityStack.finishActivity(WithDrawActivity::class.java)
        // This read uses the field directly, not getRemarkExtraKey; if the extra is absent the
        // result is null and the template below prints it as "null".
        val remark = intent.getStringExtra(remarkExtraKey)
        tv_info.text = "您的提现申请已提交\n$remark\n请关注您的帐号资金变动情况，谢谢"
        btn_ensure.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 22036, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            BuryPointTracker.onClick(it)
            finish()
        }
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        // Unless the redirect supplies its own options, the screen uses StatusViewOptions(true,
        // true).
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22029, arrayOf(), StatusViewOptions::class.java)
        if (result.isSupported) {
            return result.result as StatusViewOptions
        }
        return StatusViewOptions(true, true)
    }
}
