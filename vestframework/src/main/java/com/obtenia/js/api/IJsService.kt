/*
 * ARouter provider contract for page-appear notifications and shared open flags.
 */
package com.obtenia.js.api

import com.alibaba.android.arouter.facade.template.IProvider

interface IJsService : IProvider {

    fun viewWillAppear()

    var WXAppId: String

    var isMainOpen: Boolean

    var isH5Open: Boolean
}
