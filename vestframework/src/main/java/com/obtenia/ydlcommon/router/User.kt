package com.obtenia.ydlcommon.router

/** The signed-in user as the platform user service hands it to other modules. */
data class User(
    val userId: String,
    val accessToken: String,
    val hxPwd: String,
    val nickName: String,
    val head: String
)
