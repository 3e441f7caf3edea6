/*
 * Runs the login screen. login sends the parameters through the model and unwraps the result. It
 * caches the user before switching to the main thread, then shows success or an error. A
 * successful login posts LoginSuccessEvent, tells the view, then logs into IM with the uid and
 * hxpwd. The IM account is set before that login and again when it succeeds.
 */
package com.welreno.user

import com.obtenia.webview.LoginSuccessEvent
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.request.LoginParam
import de.greenrobot.event.EventBus
import hd.ImDataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import imcore.ImCredentials
import imcore.ImLoginCallback

/**
 * 登录Presenter
 */
public class LoginPresenter(view: LoginContract.LoginView) : BasePresenter<LoginContract.LoginView, LoginContract.LoginModel>(),
        LoginContract.LoginContractPresenter {

    /**
     * 发起登录请求
     */
    override fun login(param: LoginParam) {
        // cacheUser sits before observeOn, so the user is saved before the view hears of success.
        model.login(param)
                .compose(RxTransformers.resultData())
                .doOnNext { userBean -> cacheUser(userBean) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable -> showLoading(disposable) }
                .doAfterTerminate { hideLoading() }.subscribe({ userBean -> handleLoginSuccess(userBean) },object :ErrorConsumer(){
                    // The message comes from ErrorConsumer; it is logged and then shown on the
                    // view.
                    override fun accept(msg: String) {
                        LogHelper.getInstance().v("登录失败：$msg")
                        this@LoginPresenter.view.showError(msg)
                    }

                })
    }

    private fun handleLoginSuccess(userBean: UserResponse){
        LogHelper.getInstance().v("登录成功")
        // The event is posted before the view is notified.
        EventBus.getDefault().post(LoginSuccessEvent(false, null))
        view.onLoginSuccess(userBean)
        // hxpwd must be non-null, or !! throws after onLoginSuccess has already run.
        val loginInfo = ImCredentials(userBean.uid.toString(),userBean.hxpwd!!)
        ImDataManager.imSetAccount(loginInfo.account)
        ImDataManager.imLogin(loginInfo, object : ImLoginCallback<ImCredentials>() {
            override fun onSuccess(credentials: ImCredentials?) {
                setImAccount(userBean)
            }

            override fun onException(throwable: Throwable?) {
                // Exceptions and failure codes each map to one fixed message, and the code itself
                // is not passed on.
                this@LoginPresenter.view.showError("未知错误02")
            }

            override fun onFailed(code: Int) {
                this@LoginPresenter.view.showError("账号登录异常")
            }
        })
    }

    /**
     * 缓存用户
     */
    private fun cacheUser(userBean: UserResponse) {
        LoginUtils.saveUser(userBean)
    }
    /**
     * 显示Loading
     */
    private fun showLoading(disposable: Disposable) {
        view.showLoading()
    }

    /**
     * 关闭Loading
     */
    private fun hideLoading() {
        // doAfterTerminate calls this after both success and error, and it signals the view
        // through onLoginError.
        view.onLoginError()
    }

    /**
     * 登录IM设置账号
     */
    private fun setImAccount(userBean: UserResponse?) {
        // Null users are skipped, and errors from the IM setter are only printed, so they never
        // reach the view.
        if (userBean != null) {
            try {
                ImDataManager.imSetAccount(userBean.uid.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /*
    * 获取Model实现
    * */
    override fun createModel(): LoginContract.LoginModel {
        // This returns a new LoginModelImpl on each call.
        return LoginModelImpl()
    }
}
