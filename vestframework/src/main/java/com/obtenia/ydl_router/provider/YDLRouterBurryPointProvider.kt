/*
 * ARouter provider contract with one method taking a nullable event tag and extra string.
 */
package com.obtenia.ydl_router.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface YDLRouterBurryPointProvider : IProvider {

    fun burryPoint(eventTag: String?, extra: String?)

}
