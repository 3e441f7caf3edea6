/*
 * Holds a third-party sign-in profile that is filled in field by field after construction.
 */
package com.welreno.user.http.request

import com.obtenia.ydlcommon.data.http.HttpRequestParams
import com.obtenia.ydlcommon.utils.DeviceUtils

class ThirdLoginParam : HttpRequestParams() {
    var openid: String? = null
    var sex: String? = null
    var nickname: String? = null
    var city: String? = null
    var headimgurl: String? = null
    var login_type: String? = null
    var unionid: String? = null
    var type = 1
    /**
     * Filled from DeviceUtils.getChannelId() each time an instance is constructed.
     */
    var channelId: String? = DeviceUtils.getChannelId()
}
