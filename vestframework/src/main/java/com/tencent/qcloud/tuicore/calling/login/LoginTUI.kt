/*
 * Signs the current user in to Tencent IM for calling. login creates the calling singleton,
 * initializes TUILogin with the model's appId, then logs in with its userId and userSig. If login
 * fails, a toast shows the code and message. If it succeeds, reading the userInfo property
 * requests the profile of the user held by UserModelManager. logout hands off to TUILogin.logout.
 */
package com.tencent.qcloud.tuicore.calling.login

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.calling.basic.UserModel
import com.tencent.qcloud.tuicore.calling.basic.UserModelManager
import com.tencent.qcloud.tuicore.calling.trtccalling.TUICallingImpl

class LoginTUI {
    companion object{
        private const val TAG = "LoginTUI"
        fun login(context: Context,userModel: UserModel){
            TUICallingImpl.sharedInstance(context)
            val config:V2TIMSDKConfig = V2TIMSDKConfig()
            config.logLevel = V2TIMSDKConfig.V2TIM_LOG_DEBUG
            TUILogin.init(context,userModel.appId,null, object : V2TIMSDKListener(){
                override fun onKickedOffline() {
                    super.onKickedOffline()
                }

                override fun onUserSigExpired() {
                    super.onUserSigExpired()
                }
            })
            TUILogin.login(
                userModel.userId,
                userModel.userSig,object : V2TIMCallback{
                    override fun onError(code: Int, msg: String) {
                        // The %d placeholder takes the error code and %s takes the message; the
                        // toast warns that all features are unavailable.
                        ToastUtils.showShort("登录IM失败，所有功能不可用[%d]%s",code,msg)
                        Log.d(TAG,"login fail code: $code msg:$msg")
                    }

                    override fun onSuccess() {
                        Log.d(TAG,"login onSuccess")
                        // This expression only reads the property, which triggers its getter and
                        // sends the profile request; the Unit result is discarded.
                        userInfo
                    }
                })
        }

        fun logout(){
            TUILogin.logout(object : V2TIMCallback{
                override fun onError(code: Int, desc: String?) {

                }

                override fun onSuccess() {
                }
            })
        }
        /**
         * Each read of this getter-only property sends a new getUsersInfo request. It uses the
         * user from UserModelManager, which is not necessarily the userModel passed to login.
         */
        private val userInfo: Unit
            get() {
                val userModel = UserModelManager.getInstance().userModel
                val userIdList: MutableList<String> = ArrayList()
                userIdList.add(userModel.userId)
                Log.d(TAG, "setUserInfo: userIdList = $userIdList")
                V2TIMManager.getInstance().getUsersInfo(userIdList, object : V2TIMValueCallback<List<V2TIMUserFullInfo?>?> {
                    override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo?>?) {
                        // A null or empty result list returns at once.
                        if (v2TIMUserFullInfos == null || v2TIMUserFullInfos.isEmpty()) {
                            return
                        }
                    }

                    override fun onError(code: Int, msg: String) {
                        Log.e(TAG, "get group info list fail, code:$code msg: $msg")
                    }
                })
            }
    }
}
