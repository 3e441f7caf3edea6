/*
 * Hosts the voice list fragment inside a pull-to-refresh layout: one fragment instance is created,
 * placed into the container, and shared by two callbacks, so a pull asks the fragment to refresh
 * and the fragment's loaded callback ends the refresh gesture.
 */
package com.welreno.dynamic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.welreno.dynamic.R
import com.welreno.dynamic.databinding.ActivityMyVoiceListBinding
import com.welreno.dynamic.fragment.voice.MyVoiceListFragment

class MyVoiceListActivity : BaseActivityWithViewBinding<ActivityMyVoiceListBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyVoiceListActivity::class.java))
        }
    }



    override fun setStatusBarBlackFont(): Boolean = true

    override fun turnOnImmersiveStatusBar(): Boolean = true

    override fun initViewAndData(savedInstanceState: Bundle?) {
        val fragment= MyVoiceListFragment()
        // Set before the fragment is committed, so even its first load can report back and close
        // the refresh.
        fragment.setOnLoadedCallback {
            binding.refreshVoiceList.finishRefresh()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container,fragment)
            .commitAllowingStateLoss()
        binding.refreshVoiceList.setOnRefreshListener{
            fragment.refresh()
        }
    }

    override fun getViewBinding(): ActivityMyVoiceListBinding = ActivityMyVoiceListBinding.inflate(LayoutInflater.from(this))
}
