/*
 * Hosts MyQAListFragment inside a pull-to-refresh layout. A pull calls the fragment's
 * onRefreshReal, and the fragment's finish-load listener closes the refresh header.
 */
package com.welreno.dynamic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.welreno.dynamic.R
import com.welreno.dynamic.databinding.ActivityMyQaListBinding
import com.welreno.dynamic.fragment.voice.MyQAListFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MyQAListActivity : BaseActivityWithViewBinding<ActivityMyQaListBinding>() {

    override fun initViewAndData(bundle: Bundle?) {
        val myQAListFragment = MyQAListFragment()
        // The listener is set before the fragment is attached, so the header closes whenever the
        // fragment reports a finished load.
        myQAListFragment.setFinishLoadListener {
            binding.refreshQaList.finishRefresh()
        }
        // commitAllowingStateLoss lets the transaction go through even if the activity's state has
        // already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, myQAListFragment)
            .commitAllowingStateLoss()
        binding.refreshQaList.setOnRefreshListener {
            refreshFragment(myQAListFragment, it)
        }
    }

    /**
     * Receives the same instance that was put in fl_container, so the refresh reaches the fragment
     * on screen.
     */
    private fun refreshFragment(myQAListFragment: MyQAListFragment, refreshEvent: RefreshLayout) {
        myQAListFragment.onRefreshReal()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyQAListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding() = ActivityMyQaListBinding.inflate(LayoutInflater.from(this))

    override fun setStatusBarBlackFont(): Boolean {
        return true
    }

    override fun turnOnImmersiveStatusBar(): Boolean {
        return true
    }
}
