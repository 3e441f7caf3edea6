/*
 * Implements the tests module's service behind an ARouter path so other modules can reach tests
 * screens without direct references. Detail and result pages open as H5 pages under
 * AppConfig.MH5_URL, launched from the application context. The search fragment methods return new
 * TestSearchKeyFragment instances. The conversation-picker method only builds an Intent and leaves
 * starting it to the caller.
 */
package com.welreno.tests.modular

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.base.config.AppConfig
import com.welreno.tests.SelectConversationActivity
import com.welreno.tests.api.service.ITestsApiService
import com.welreno.tests.search.TestSearchKeyFragment

@Route(path = "/tests/TestsApiService")
class TestsApiServiceImp : ITestsApiService {
    override fun testDetailH5(testId: String) {
        // The id is appended after "ceshi/", so id "42" gives MH5_URL + "ceshi/42"; the result
        // page adds "ceshi/result/" in the same way.
        val h5params = H5Params(AppConfig.MH5_URL + "ceshi/" + testId, null)
        NewH5Activity.launch(BaseApp.getApp(), h5params)
    }
    override fun testH5Result(testResultId: String) {
        val h5params = H5Params(AppConfig.MH5_URL + "ceshi/result/" + testResultId, null)
        NewH5Activity.launch(BaseApp.getApp(), h5params)
    }
    override fun getTestSearchHomeFragment(): Fragment {
        return TestSearchKeyFragment()
    }

    override fun getTestSearchHomeFragmentComplex(keyword: String): Fragment {
        // Unlike the plain variant, the fragment is configured with true and the given keyword
        // before it is returned.
        return TestSearchKeyFragment().configure(true, keyword)
    }

    override fun getSelectConversationActivityIntent(
        activity: Activity,
        flag: Int,
        title: String?,
        head: String?,
        id: Int,
        url: String?,
        shareUrl: String?
    ): Intent {
        val intent = Intent(activity, SelectConversationActivity::class.java)
        intent.putExtra("flag", flag)
        // Null strings are stored as "", so the receiving activity always finds a String extra
        // under these keys.
        intent.putExtra("title", title ?: "")
        intent.putExtra("head", head ?: "")
        intent.putExtra("id", id)
        intent.putExtra("url", url ?: "")
        intent.putExtra("share_url", shareUrl ?: "")
        return intent
    }
    override fun init(context: Context?) {

    }
}
