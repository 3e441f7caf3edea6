/*
 * Hosts a three-tab feed ("最新", "关注", "推荐") under a planet strip, with pull-to-refresh.
 * onViewCreated requests the planet list, builds the tab bar and shows the default tab. showTab
 * adds one VoiceTabFragment per tab into fl_container the first time that tab is selected, tagged
 * with the tab title, and later only shows or hides the fragments already added. Child tabs call
 * back through VoiceTabListener to switch tabs or reload planets. The fragment is registered with
 * EventBus from onCreate to onDestroy, so a TabSelectEvent can move the tab bar.
 */
package com.welreno.dynamic.fragment.voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.flyco.tablayout.listener.OnTabSelectListener
import com.obtenia.ydlcommon.base.BaseFragmentWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.PlanetAdapter
import com.welreno.dynamic.databinding.FragmentVoiceBinding
import com.welreno.dynamic.viewmodel.VoiceFragViewModel

import de.greenrobot.event.EventBus

import community.CommunityTabEntity
import event.TabSelectEvent

class VoiceFragment : BaseFragmentWithViewBinding<FragmentVoiceBinding>() {
    private val viewModel: VoiceFragViewModel by viewModels {
        BaseViewModel.provideViewModel(
            VoiceFragViewModel(this)
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVoiceBinding? {
        // Returns null when the fragment has no context yet.
        return context?.let { FragmentVoiceBinding.inflate(LayoutInflater.from(it)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy keeps onEvent receiving across
        // view recreation for the fragment's whole life.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.getPlanetList()

        binding.iTab.setTabData(
            arrayListOf(
                CommunityTabEntity(
                    "最新",
                    0,
                    0
                ),
                CommunityTabEntity("关注", 0, 0),
                CommunityTabEntity("推荐", 0, 0),

                )
        )

        // Index 2 selects "推荐" as the default tab; it is shown directly below because this
        // assignment is made before the listener is attached.
        binding.iTab.currentTab = 2

        binding.iTab.getTitleView(binding.iTab.currentTab)?.textSize = 17f
        showTab(binding.iTab.currentTab)

        binding.iTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Every title is reset to 16f first, so only the newly selected title stays at
                // 17f.
                binding.iTab.setTextsize(16f)
                binding.iTab.getTitleView(position)?.textSize = 17f
                showTab(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })

        binding.srl.setOnRefreshListener {
            viewModel.getPlanetList()
            // Only child fragments already added reload their data; tabs that were never opened
            // are skipped.
            childFragmentManager.fragments.forEach { fragment ->
                (fragment as? VoiceTabFragment)?.loadVoiceData()
            }
        }

        viewModel.mPlanetLiveData.observe(viewLifecycleOwner) { result ->
            if (binding.srl.isRefreshing) {
                binding.srl.finishRefresh()
            }
            when (result?.status) {
                ApiRequestStatus.SUCCESS -> {
                    result.data?.let {
                        // An empty or failed reply keeps whatever adapter the strip already had.
                        if (it.isNotEmpty()) {
                            binding.recyclerView.adapter = PlanetAdapter(result.data!!, false)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    private fun showTab(position: Int) {
        // The lookup tag is the tab title, matching the tag used when the fragment is added below,
        // so each tab gets at most one fragment.
        val fragment = childFragmentManager.findFragmentByTag(
            when (position) {
                0 -> {
                    "最新"
                }

                1 -> {
                    "关注"
                }

                else -> {
                    "推荐"
                }
            }
        )

        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (fragment == null) {
            fragmentTransaction.add(
                R.id.fl_container, VoiceTabFragment.newInstance(position).apply {
                    // The listener lets a child tab change the selected tab and show its fragment,
                    // or ask this fragment to fetch planets again.
                    listener = (object : VoiceTabListener {
                        override fun onTabChanged(position: Int) {
                            this@VoiceFragment.binding.iTab.currentTab = position
                            this@VoiceFragment.showTab(position)
                        }

                        override fun onPlanetsRequested() {
                            this@VoiceFragment.viewModel.getPlanetList()
                        }
                    })
                }, when (position) {
                    0 -> {
                        "最新"
                    }

                    1 -> {
                        "关注"
                    }

                    else -> {
                        "推荐"
                    }
                }
            )
        } else {
            fragmentTransaction.show(fragment)
        }

        // A fragment added in this uncommitted transaction is not yet in fragments, so only the
        // previously added tabs are hidden.
        childFragmentManager.fragments.forEach {
            if (it != fragment) {
                fragmentTransaction.hide(it)
            }
        }

        fragmentTransaction.commit()
    }

    fun onEvent(message: TabSelectEvent) {
        // Only the tab bar index is changed here; showTab is not called.
        binding.iTab.currentTab = message.position
    }
}
