/*
 * Plain holder that Gson fills from the backend's reply and that UserManager stores as JSON. Field
 * names are the JSON keys, so renaming one also loses that value in users already stored on the
 * device.
 */
package com.welreno.user.api.bean

/** The signed-in user as the backend answers it: ids, tokens and the user's profile. */
class UserResponse {
    var uid: String? = null
    var accessToken: String? = null
    var hxpwd: String? = null
    /** 1 on the first sign-in of a new account, 2 on later ones. */
    var firstLogin: Int = 0
    var userInfo: UserInfo2? = null

    /**
     * The profile part, which UserManager.setUserInfo replaces as a whole. Its int fields read 0
     * when the JSON lacks them, because their initializers run before Gson sets the fields.
     */
    class UserInfo2 {
        var uid: String? = null
        var phone: String? = null
        var country_code: String? = null
        /** 1 once a phone is bound to the account. */
        var bind_phone: Int = 0
        var bind_qq: Int = 0
        var bind_weixin: Int = 0
        /** The QQ and WeChat ids of the account's third-party sign-in. */
        var open_id_qqapp: String? = null
        var union_id: String? = null
        var user_type: Int = 0
        var privacyAgreementStatus: Int = 0
        var privacyArr: PrivacyArr? = null
        var nick_name: String? = null
        var head: String? = null
        /** 2 when the user may not comment (silenced). */
        var is_silenced: Int = 0
        /**
         * Kept as the backend's string, unparsed.
         */
        var registTime: String? = null
        var testRecordNum: Int = 0
        var trendNum: Int = 0
        var fansNum: Int = 0
        var totalFollow: Int = 0
        var totalAspiration: Int = 0
        var totalQuestion: Int = 0
        var totalComment: Int = 0
        var totalCollect: Int = 0
        var description: String? = null
        var gender: Int = 0
        var profession: Int = 0
        var marriage: Int = 0
        var birthday: String? = null
        var home_bg: String? = null
    }

    /** A changed privacy policy the user has still to accept. */
    class PrivacyArr {
        var content: String? = null
        var time: String? = null
    }
}
