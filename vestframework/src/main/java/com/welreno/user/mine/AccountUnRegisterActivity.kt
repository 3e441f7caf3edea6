/*
 * Shows an account-closing screen: a bundled HTML page is loaded into a web view, and tapping the
 * unregister text opens a confirmation dialog. Confirming sends a forbid-login request on an IO
 * thread and handles the reply on the main thread. On success the screen posts
 * AccountUnregisterEvent on the default EventBus and finishes; otherwise a toast shows the
 * server's message or a fixed failure text. Control runs initDataAndEvent, then showConfirmDialog,
 * then onConfirmClick, then requestUnregister.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.UserForbidLoginParam
import de.greenrobot.event.EventBus
import event.AccountUnregisterEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_account_un_register.*
import com.obtenia.ydlcommon.bean.StatusViewOptions

class AccountUnRegisterActivity : BaseActivity() {
    override fun layoutResId(): Int {
        return R.layout.activity_account_un_register
    }

    override fun initDataAndEvent() {
        // The page is read from the app's own assets folder, not fetched over the network.
        web_view.loadUrl("file:///android_asset/html/accountUnregister.html")
        tv_unregister.setOnClickListener {
            showConfirmDialog(this, it)
        }
    }

    private fun showConfirmDialog(context: Context, view: View) {
        CommonDialog(context)
            .setTitle("确定注销账号？")
            .setTitleColor(R.color.platform_color_242424)
            .setMessageText("为了保护您的账户、财产安全，在您提交注销前，需同时满足以下条件：\n" +
                    "1.账号财产已清零，即账户余额为0；\n" +
                    "2.不存在交易中的订单，即咨询订单状态均为交易成功或交易关闭；\n" +
                    "3.无退款中的订单。")
            .setMessageGravity(Gravity.LEFT)
            .setMessageColor(R.color.platform_color_666666)
            .setLeftButton("下次再说") {
                onRemindLaterClick(it)
            }
            .setLeftButtonColor(R.color.platform_color_666666)
            .setRightButton("确定") {
                // Only the right button leads to the unregister request.
                onConfirmClick(context, it)
            }
            .setRightButtonColor(R.color.white)
            .setRightButtonBackground(R.color.baby_blue)
            .show()
    }

    private fun onRemindLaterClick(view: View) {

    }

    // 申请注销 销户
    private fun onConfirmClick(context: Context, view: View) {
        requestUnregister()
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not stored.
     */
    @SuppressLint("CheckResult")
    private fun requestUnregister() {
        var param = UserForbidLoginParam()
        param.userPort = 1
        UserApi2.getInstance().userForbidLogin(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // All three must hold; e.g. code 200 with data false goes to the else branch and
                // toasts the server's msg.
                if (it.code == 200 && !this.isFinishing && it.data) {
                    ToastUtils2.showToast("账号已注销")
                    // Subscribers of the default EventBus are told of the closed account before
                    // this screen finishes.
                    EventBus.getDefault().post(AccountUnregisterEvent())
                    finish()
                } else {
                    ToastUtils2.showToast(it.msg)
                }
            }, {
                // Any error emitted by the request ends here, with a fixed retry message in place
                // of a server message.
                ToastUtils2.showToast("注销失败，请稍后重试")
            })

    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }
}
