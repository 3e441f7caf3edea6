/*
 * Test list request parameters on top of HttpRequestParams; page starts at 1 and type at 0.
 */
package com.welreno.tests.list.model

import com.obtenia.ydlcommon.data.http.HttpRequestParams

import kotlin.jvm.JvmField

class TestListCommand :HttpRequestParams() {


    @JvmField
    var keyword: String? = null//关键字

    @JvmField
    var tab: String? = null

    @JvmField
    var type = 0
    @JvmField
    var page = 1
}
