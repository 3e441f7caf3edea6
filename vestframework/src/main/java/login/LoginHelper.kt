/*
 * Gives the trends screens one static entry point for sign-in state and navigation. Sign-in
 * queries read UserManager. Screen openings and intents either go to a module service that
 * ServiceLocator resolves by interface, or build an ARouter route directly. All members are
 * @JvmStatic, so Java calls them on LoginHelper directly. loginByOneKeyLogin answers false for a
 * null context without reaching the user service.
 */
package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.confide.api.IConfideService
import com.welreno.consultant.api.IConsultantService
import com.welreno.tests.api.service.ITestsApiService
import com.obtenia.ydlcommon.base.config.AppConfig
import com.welreno.im.api.service.IImService
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.service.IUserService
import service.ServiceLocator

/**
 * The sign-in state as the trends screens ask for it: whether a user is signed in, who, and a
 * gate that opens the sign-in when nobody is.
 */
object LoginHelper {
    /** An expert's page is this address followed by the expert's doctor id. */
    @JvmStatic
    val expertHost: String get() = AppConfig.H5_URL + "experts/"

    /** The address an expert's shared page has; the expert id is appended. */
    @JvmStatic
    val shareExpertHost: String get() = AppConfig.MH5_URL + "experts/"

    /**
     * Reads UserManager on every call, so the answer tracks sign-in and sign-out immediately.
     */
    @JvmStatic
    fun isLogin(): Boolean = UserManager.isLogin()

    /** The signed-in user, or an empty one when nobody is signed in. */
    @JvmStatic
    fun getUserInfo(): UserResponse.UserInfo2 = UserManager.getUserResponse()?.userInfo ?: UserResponse.UserInfo2()

    /** The signed-in user's access token. */
    @JvmStatic
    fun getAccessToken(): String? = UserManager.getUserResponse()?.accessToken

    /** True when a user is signed in; otherwise opens the sign-in and answers false. */
    @JvmStatic
    fun loginByOneKeyLogin(context: Context?, isOpenDialog: Boolean): Boolean =
        context != null && ServiceLocator.get(IUserService::class.java).loginByOneKeyLogin(context, isOpenDialog)


    /** Back to the main screen, on tab [tab]. */
    @JvmStatic
    @JvmOverloads
    fun mainIntent(activity: Activity, tab: Int = 0) {
        // Starts the /main/main route from the given activity, with the tab index under
        // IntentExtras.TAB_KEY. Through @JvmOverloads, Java also gets a one-argument form that
        // passes tab 0.
        ARouter.getInstance().build("/main/main").withInt(com.obtenia.ydlcommon.utils.IntentExtras.TAB_KEY, tab).navigation(activity)
    }

    /** Opens the chat with user [uid]. */
    @JvmStatic
    fun startChat(activity: Activity, uid: String) {
        // Opening the chat is left entirely to the IM module's service.
        ServiceLocator.get(IImService::class.java).startP2PSession(activity, uid)
    }

    /** The page that binds a phone to the account ([smsAction]: why the code is sent). */
    @JvmStatic
    fun inputPhoneIntent(activity: Activity, smsAction: String): Intent =
        ServiceLocator.get(IUserService::class.java).inputPhoneIntent(activity, smsAction)

    /** The consultant list of [category] (an advert's link). */
    @JvmStatic
    fun expertSearchIntent(activity: Activity, category: Int, showType: Int, isInitShowHot: Boolean): Intent =
        ServiceLocator.get(IConsultantService::class.java).expertSearchIntent(activity, category.toString(), showType, isInitShowHot)

    /** Opens the test [testId]. */
    @JvmStatic
    fun testDetailH5(testId: Int) {
        // The service takes the id as a string, so for example 42 is sent as "42".
        ServiceLocator.get(ITestsApiService::class.java).testDetailH5(testId.toString())
    }

    /** Opens the result of the test [testId]. */
    @JvmStatic
    fun testResultH5(testId: Int) {
        // Like testDetailH5, this converts the id to a string before handing it to the tests
        // service.
        ServiceLocator.get(ITestsApiService::class.java).testH5Result(testId.toString())
    }

    /** The FM programme [fmId] (its page /fm/detail, given the id as the route's parameter). */
    @JvmStatic
    fun fmDetailIntent(activity: Activity, fmId: Int): Intent {
        // The postcard is built here but not navigated. Only its destination class is needed.
        val postcard = ARouter.getInstance().build("/fm/detail")
        // Fills in the postcard's destination from ARouter's route table; without this,
        // destination is not set for the Intent below.
        LogisticsCenter.completion(postcard)
        // The id goes into a JSON string under routerParam, so fmId 7 gives {"id":7}. The Intent
        // is returned, not started.
        return Intent(activity, postcard.destination).putExtra("routerParam", "{\"id\":$fmId}")
    }

    /** The page of the phone call with a listener. */
    @JvmStatic
    fun phoneCallIntent(activity: Activity): Intent = ServiceLocator.get(IConfideService::class.java).phoneCallIntent(activity)

    /** Opens the page where users edit their own details. */
    @JvmStatic
    fun personalInfoIntent(activity: Activity) {
        // Navigates straight away through ARouter instead of returning an Intent, unlike the
        // intent-returning helpers here.
        ARouter.getInstance().build("/mine/ModifyInfoActivity").navigation(activity)
    }

    /** Opens the top-up page. */
    @JvmStatic
    fun rechargeIntent(activity: Activity) {
        // Despite the name, this returns nothing: the app service opens the top-up page itself.
        ServiceLocator.get(IAppService::class.java).rechargeIntent(activity)
    }
}
