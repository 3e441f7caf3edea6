/*
 * Sent as a JSON body by UserApi2.unbindThird; type stays 0 unless set.
 */
package com.welreno.user.http.request

/** Unbinds a third-party login from the account: [type] 1 WeChat, 2 QQ. */
class UnBindThirdLoginParam {
    @JvmField
    var type: Int = 0
}
