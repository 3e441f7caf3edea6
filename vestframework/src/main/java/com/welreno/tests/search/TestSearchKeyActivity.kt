/*
 * Hosts TestSearchKeyFragment for a keyword search opened from TestSearchActivity. The fragment is
 * added to R.id.container when the base activity runs initDataAndEvent.
 */
package com.welreno.tests.search

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.welreno.tests.R

import com.obtenia.ydlcommon.bean.StatusViewOptions

class TestSearchKeyActivity : BaseMvpActivity<ITestSearchView, TestSearchPresenter>(), ITestSearchView {
    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }
    override fun layoutResId(): Int {
        return R.layout.tests_activity_test_key_search
    }
    override fun createPresenter(): TestSearchPresenter {
        return TestSearchPresenter()
    }
    override fun initDataAndEvent() {
        val fragment: Fragment = TestSearchKeyFragment()
        val args = Bundle()
        // The "keyword" extra is copied into the fragment arguments under the same key; a missing
        // extra puts null there.
        args.putString("keyword",getIntent().getStringExtra("keyword"))
        fragment.setArguments(args)
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit()
    }
}
