/*
 * UserApi2.uploadUserInfo sends these as JSON, with each entry nested under userInfoList.
 */
package com.welreno.user.http.request

/** One fact a new user gave: its value and what it is ("gener", "age", "consultAttention"). */
class UserInfoCollectParam(val value: String, val key: String)

/** The facts a new user gave, sent together. */
class UserInfoCollectUploadParam {
    var userInfoList: ArrayList<UserInfoCollectParam> = ArrayList()
}
