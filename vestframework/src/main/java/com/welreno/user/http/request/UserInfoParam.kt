package com.welreno.user.http.request

//修改个人信息参数
data class UserInfoParam(
    val type:String,
    val value:String
)
