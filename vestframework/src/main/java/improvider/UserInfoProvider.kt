/*
 * Subclasses supply a UserInfo for an account and a notifier display name, whose account, session
 * and type arguments may each be null. The context parameter is not stored.
 */
package improvider

import android.content.Context
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.model.UserInfo

/**
 * Names and pictures the IM's users, for the chats and the message notices; the IM init registers the app's
 * (NimApis.setUserInfoProvider), which the chats' UserInfoCache asks.
 */
abstract class UserInfoProvider(context: Context) {
    abstract fun getUserInfo(account: String): UserInfo

    abstract fun getDisplayNameForMessageNotifier(account: String?, sessionId: String?, sessionType: SessionTypeEnum?): String
}
