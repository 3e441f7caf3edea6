package com.welreno.im.router

import android.content.Context
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.service.IUserService
import service.ServiceLocator

/** What the IM part asks of the user module: the signed-in user and the sign-in page. */
object ImRouter {
    val userService: IUserService get() = ServiceLocator.get(IUserService::class.java)

    val userInfo: UserResponse.UserInfo2? get() = userService.userInfo

    fun isLogin(): Boolean = userService.isLogin()

    fun loginByOneKeyLogin(context: Context, isOpenDialog: Boolean): Boolean = userService.loginByOneKeyLogin(context, isOpenDialog)
}
