/*
 * ARouter provider contract that hands out test-search fragments, builds an intent for choosing a
 * conversation to share into, and opens the test detail and test result H5 pages.
 */
package com.welreno.tests.api.service

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface ITestsApiService :IProvider {
    fun getTestSearchHomeFragment(): Fragment
    fun getTestSearchHomeFragmentComplex(keyword: String): Fragment
    fun getSelectConversationActivityIntent(activity: Activity, flag: Int, title: String?, head: String?, id: Int, url: String?, shareUrl: String?): Intent
    //跳转测试详情h5页
    fun testDetailH5(url: String)
    //跳转测试结果h5页
    fun testH5Result(url: String)
}
