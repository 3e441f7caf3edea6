/*
 * Implements IUserService under "/user/UserService" as the facade through which other modules
 * reach user-module state and screens. The class holds no state of its own. Most members read or
 * write the current UserResponse and UserSetting held by UserManager. Reads fall back to fixed
 * defaults when either is null, and writes use safe calls, so they are silently dropped when
 * nothing is loaded. The rest delegate to the login helpers, the lock utilities, the version
 * checker and the privacy dialog manager. Its two network calls run on the io scheduler and report
 * back on the main thread through the caller's callback.
 */
package com.welreno.user.modular_service

import ad.OneKeyLoginListener
import ad.SecretDataCallback
import ad.UpdateCheckListener
import ad.UserInfoCallback
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.obtenia.ydlcommon.bean.VersionData
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.VersionDialog
import com.welreno.user.ChannelUtils
import com.welreno.user.LoginUtils
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.bean.UserSetting
import com.welreno.user.api.service.IUserService
import com.welreno.user.http.UserApi2
import com.welreno.user.mine.MineFragment
import com.welreno.user.mine.data.MineDataRepository
import com.welreno.user.mine.utils.VersionChecker
import com.welreno.user.safePrivate.FingerPrintCheckActivity
import com.welreno.user.safePrivate.FingerPrintUtil
import com.welreno.user.safePrivate.HandUnlockCheckActivity
import com.welreno.user.safePrivate.PrivacyActivity
import com.welreno.user.ui.InputPhoneActivity
import com.welreno.user.ui.LoginActivity
import com.welreno.user.ui.login.OneKeyLoginHelper
import com.welreno.user.ui.login.RegisterAndLoginActivity
import com.welreno.user.ui.login.SecretActivity
import com.welreno.user.widget.utils.PrivacyDialogManager
import hd.ImDataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Description UserService UserServiceImp
 */
@Route(path = "/user/UserService")
class UserServiceImp : IUserService {


    override fun loginUtilsLogout(activity: Activity) {
        LoginUtils.logout(activity)
    }

    override fun logoutlearLocal() {
        LoginUtils.clearLocal()
    }

    /**
     * Reading and writing go through the current UserResponse object; the setter does nothing
     * while no response is held.
     */
    override var userInfo: UserResponse.UserInfo2?
        get() = UserManager.getUserResponse()?.userInfo
        set(userInfo) {
            UserManager.getUserResponse()?.userInfo = userInfo
        }

    override fun isLogin(): Boolean {
        return UserManager.isLoggedIn()
    }

    override var userResponse: UserResponse?
        get() = UserManager.getUserResponse()
        set(response) {
            // Passing null here is how clearUserInfo drops the signed-in user.
            UserManager.setUserResponse(response)
        }

    override fun getUserSetting(): UserSetting? {
        return UserManager.getUserSetting()
    }

    override fun setChannelId() {
        ChannelUtils.initChannel()
    }

    override fun updateUserInfoSp(userInfo: UserResponse.UserInfo2?) {
        UserManager.updateUserInfoSp(userInfo)
    }

    override fun updateUserSetingSp(setting: UserSetting?) {
        UserManager.updateUserSettingSp(setting)
    }

    /**
     * 登录页 - >  输入手机号 界面
     */
    override fun inputPhoneIntent(activity: Activity, smsAction: String): Intent {
        // Only builds the Intent; the caller decides how to start it.
        return InputPhoneActivity.getStartIntent(activity, smsAction)
    }

    /**
     * 微信登录 - - -> 绑定手机号 ===> 输入手机号界面
     */
    override fun wxBindToInputhonePage(activity: Activity) {
        // A signed-out user is sent to the sign-in and stops here; a signed-in one goes on to the
        // phone-input page.
        if (!loginByOneKeyLogin(activity, true)) {
            return
        }
        // Reached only when loginByOneKeyLogin, called with isOpenDialog true, returned true.
        InputPhoneActivity.start(activity, "wxbind", null, false)
    }

    @SuppressLint("CheckResult")
    override fun getSecretDataApi(activity: Activity, listener: SecretDataCallback) {
        // The returned subscription is not kept, so the request cannot be cancelled from here.
        UserApi2.getInstance()
                .getSecretJavaData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only code 200 opens SecretActivity with the payload, and the listener is not
                    // called then. Any other code, or an error whose message is ignored, calls
                    // onOtherAction. Each request therefore ends in exactly one of the two
                    // outcomes.
                    if (it.code == 200) {
                        SecretActivity.launch(activity, it.data)

                    } else {
                        listener.onOtherAction()
                    }
                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        listener.onOtherAction()
                    }
                })
    }

    /**
     * 检查更新
     */
    override fun checkUpVersion(activity: Activity, listener: UpdateCheckListener) {
        VersionChecker.getInstance().check(activity, object : VersionChecker.VersionCheckListener {
            // A failed check calls neither listener method, so the caller gets no answer in that
            // case.
            override fun onFailed() {

            }

            override fun onVersionChecked(version: VersionData) {
                if (VersionChecker.getInstance().isNeedUpdate(activity, version.ver)) {

                    listener.onUpdateAvailable()
                    // Stores the flag that hasUpdate() later returns.
                    MineDataRepository.local.putUpdate(true)
                    // The dialog cannot be dismissed by cancelling, so the user must act on it.
                    VersionDialog(activity)
                            .setData(version)
                            .setCancelable(false)
                            .show()
                } else {
                    listener.onNoUpdate()
                    MineDataRepository.local.putUpdate(false)
                }
            }
        })
    }

    /**
     * 一键登录
     */
    override fun loginByOneKeyLogin(context: Context, isOpenDialog: Boolean): Boolean {
        return OneKeyLoginHelper.instance.tryOneKeyLogin(context, isOpenDialog)
    }

    /**
     * 一键登录 返回回调
     */
    override fun loginByOneKeyLoginCallBack(context: Context, isOpenDialog: Boolean, listener: OneKeyLoginListener?): Boolean {
        return OneKeyLoginHelper.instance.tryOneKeyLoginWithCallback(context, isOpenDialog, listener)
    }

    override fun loginWayIntent(context: Context): Intent {
        return RegisterAndLoginActivity.createIntent(context)
    }

    override fun init(context: Context?) {

    }

    /**
     * 清理用户信息
     */
    override fun clearUserInfo() {
        // Clears IM data as well as the user. Afterwards isFirstLogin and isBindPhone return
        // false, and reads of the setting-free user fields see null.
        UserManager.setUserResponse(null)
        ImDataManager.clearImData()
    }

    /**
     * 红包上次领取时间
     */
    override fun getRedPocketTime(): Long {
        // Returns the value saved by putRedPocketTime.
        return MineDataRepository.local.getRedPocketTime()
    }

    override fun errorAgainTime(): Long {
        return FingerPrintUtil.getRetryDelay()
    }


    override fun isFirstLogin(): Boolean {
        // setFirstLogin stores 1 for a first login and 2 otherwise, so only 1 counts; with no
        // response this is false.
        return UserManager.getUserResponse()?.firstLogin == 1
    }

    override fun getChatTeamHisShow(): Boolean {
        // Defaults to true when no setting is loaded.
        return UserManager.getUserSetting()?.chatTeamHisShowed ?: true
    }

    override fun setChatTeamHisShowed(chatTeamHisShowed: Boolean) {
        UserManager.getUserSetting()?.chatTeamHisShowed = chatTeamHisShowed
    }

    override fun getMineFragment(): Fragment {
        return MineFragment()
    }

    override fun setFirstLogin(isFirstLogin: Boolean) {
        // Ignored when no UserResponse is held.
        if (isFirstLogin) {
            UserManager.getUserResponse()?.firstLogin = 1
        } else {
            UserManager.getUserResponse()?.firstLogin = 2
        }

    }

    override fun isFirstStart(): Boolean {
        // With no stored value, lastVersion is 0 and any installed version counts as newer. For
        // example, stored 5 and current 6 returns true and stores 6, so the next call (6 < 6)
        // returns false. If no setting is loaded, the write at the next step is dropped and every
        // call returns true.
        val lastVersion = UserManager.getUserSetting()?.lastVersionCode ?: 0
        val currentVersion = AppUtils.getAppVersionCode()
        if (lastVersion < currentVersion) {
            UserManager.getUserSetting()?.lastVersionCode = currentVersion
            return true
        } else {
            return false
        }
    }

    override fun hasUpdate(): Boolean {
        return MineDataRepository.local.hasUpdate()
    }

    /**
     * 安全和隐私按钮是否已经点击过，没有设置时返回true
     */
    override fun isSafePrivacyClicked(): Boolean {
        // Defaults to true when unset, as the doc comment states.
        return UserManager.getUserSetting()?.meSafePrivateIsClick ?: true
    }


    /**
     * 安全和隐私按钮，设为已经查询过，已可用状态
     */
    override fun putSafePrivacyClicked(isClicked: Boolean) {
        UserManager.getUserSetting()?.meSafePrivateIsClick = isClicked
    }


    /**
     * 检查是否需要输入手势密码
     */
    override fun shouldShowFingerPage(activity: Activity) {
        // Skips the lock and login screens so they never open another lock screen over themselves.
        if (activity is HandUnlockCheckActivity || activity is FingerPrintCheckActivity || activity is LoginActivity)
            return

        //判断是否需要弹框
        if (FingerPrintUtil.instance.isLockExpired()) {
            // Starts from ActivityStack's top activity rather than the passed one, and requires
            // that a top activity exists.
            val intent = Intent(ActivityStack.topActivity()!!, HandUnlockCheckActivity::class.java)
            intent.putExtra("isFromBackground", true)
            ActivityStack.topActivity()!!.startActivity(intent)
        }
    }
    override fun shouldShowFingerPageFromKill(activity: Activity, isFromKill: Boolean) {
        // Unlike shouldShowFingerPage, this does not check expiry. It shows the lock screen
        // whenever a lock is enabled and isFromKill is true, starting from the passed activity.
        if (FingerPrintUtil.instance.isLockEnabled) {//如果设置了手势密码
            if (isFromKill){
                val intent = Intent(activity, HandUnlockCheckActivity::class.java)
                intent.putExtra("isFromBackground", true)
                activity?.startActivity(intent)
            }
        }
    }


    override fun updateUI(fragment: Fragment) {
        // Only MineFragment reacts; any other fragment is ignored.
        when (fragment) {
            is MineFragment -> {
                fragment.refreshAll()
            }
        }
    }


    override fun setTrendsSafeTip(isTrendsClicked: Boolean) {
        FingerPrintUtil.instance.setTrendsClicked(isTrendsClicked)
    }

    override fun getSecretPageRequestOkCode(): Int {
        // Callers compare an activity result against this code to tell whether SecretActivity
        // reported agreement.
        return SecretActivity.agreeResultCode
    }

    override fun isBindPhone(): Boolean {
        var phone = UserManager.getUserResponse()?.userInfo?.phone
        // A null or empty phone both count as not bound.
        if (TextUtils.isEmpty(phone)) {
            return false
        }
        return true
    }

    /**
     * 手势密码部分 更新 未设置提示部分
     * 返回false 表示显示提示
     */
    override fun safeTipViewGone(): Boolean {
        // Signed-out users never see the tip (true).
        if (UserManager.isLoggedIn()) {
            // Signed in, this returns false (tip shown) only when fingerprint is off, no gesture
            // password is set and trends is not clicked. For example, with a gesture password set,
            // the inner expression is false and the result is true.
            return !(!FingerPrintUtil.instance.isFingerPrintEnabled && TextUtils.isEmpty(FingerPrintUtil.instance.gesturePassword) && !FingerPrintUtil.instance.isTrendsClicked)
        }
        return true
    }

    override fun checkOneLoginEnvAvailable(): Boolean {
        // Requires phoneAuthHelper() to be non-null.
        return OneKeyLoginHelper.instance.phoneAuthHelper()!!.checkEnvAvailable()
    }

    @SuppressLint("CheckResult")
    override fun getUserInfoFromApi(listener: UserInfoCallback) {
        // The response is unwrapped by resultJavaData before switching schedulers.
        MineDataRepository.http.getUserInfo()
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // An exception thrown inside the listener's apiResponse is reported back
                    // through onFailure. The same listener may therefore see apiResponse begin and
                    // then onFailure.
                    try {
                        listener.apiResponse(it)
                    } catch (e: Exception) {
                        listener.onFailure(e.toString())
                    }

                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        listener.onFailure(msg)
                    }
                })

    }

    override fun initPrivacyDialog(activity: Activity, content: String, time: String) {
        // Must run before showPrivacyDialog; until then hasPrivacyDialog is false and showing does
        // nothing.
        PrivacyDialogManager.getInstance().initDialog(activity, content, time)
    }

    override fun hasPrivacyDialog(): Boolean {
        return null != PrivacyDialogManager.getInstance().getDialog()
    }

    override fun showPrivacyDialog() {
        val dialog = PrivacyDialogManager.getInstance().getDialog()
        dialog?.show()
    }

    override fun privacyDialogIsShow(): Boolean {
        // Returns true when no dialog exists, the same answer as when one is showing.
        return PrivacyDialogManager.getInstance().getDialog()?.isShowing ?: true
    }

    override fun putUnlockCheckSuccessTime(time: Long) {
        // Dropped when no setting is loaded.
        UserManager.getUserSetting()?.unLockCheckSuccessTime = time
    }

    /**
     * 存储红包领取时间
     */
    override fun putRedPocketTime(time: Long) {
        MineDataRepository.local.putRedPocketTime(time)
    }

    override fun privacyIntent(activity: Activity): Intent {
        // Returns an explicit Intent to PrivacyActivity without starting it.
        // AppServiceImpl.privacyIntent instead navigates the "/user/privacy" route.
        return Intent(activity, PrivacyActivity::class.java)
    }

    override fun startFromGuide(context: Context, firstFlag: Boolean, secondFlag: Boolean) {
        // Both flags are forwarded unchanged to the sign-in page.
        RegisterAndLoginActivity.start(context, firstFlag, secondFlag)
    }

    override fun appHeartbeat(interval: Int) {
        // The interval is passed to the heartbeat call unchanged.
        UserApi2.getInstance()
                .heartbeat(interval)
    }


}
