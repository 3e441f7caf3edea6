/*
 * ARouter provider contract that exposes the current logged-in user, which may be null.
 */
package com.obtenia.ydlcommon.modular

import com.alibaba.android.arouter.facade.template.IProvider
import com.obtenia.ydlcommon.router.User

interface IPlatformUserModuleService : IProvider {

    /**
     * 获取当前登录用户
     *
     * @return User
     */
    val user: User?
}
