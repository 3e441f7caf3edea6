/*
 * Hosts a two-tab community screen in a FlycoTabLayout, showing one child fragment per tab inside
 * fl_container, along with buttons for AI chat, publishing and the user's own profile. A tab
 * requested before the view exists is held in pendingTab and applied in onViewCreated. After that,
 * selectTab and the tab listener both go through updateTabStyle, which uses showTab to track the
 * click, check availability and run the fragment transaction.
 */
package com.welreno.dynamic.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.obtenia.ydlcommon.base.BaseFragmentWithViewBinding
import com.obtenia.ydlcommon.base.config.FeatureConfig
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.welreno.dynamic.R
import com.welreno.dynamic.activity.PersonalDetailActivity
import com.welreno.dynamic.ai.chat.AiChatLauncher
import com.welreno.dynamic.common.tool.CommunityConfig
import com.welreno.dynamic.databinding.FragmentCommunityBinding
import com.welreno.dynamic.dialog.PublishVoiceQADialog
import com.welreno.dynamic.fragment.qa.QaTab
import com.welreno.dynamic.fragment.voice.VoiceTab
import com.welreno.user.api.service.IUserService
import community.CommunityTabEntity
import service.ServiceLocator
import ext.orDefault

class CommunityFragment : BaseFragmentWithViewBinding<FragmentCommunityBinding>() {

    /**
     * The order of this list sets the tab indices: 0 is VoiceTab and 1 is QaTab.
     */
    private val tabs by lazy { listOf(VoiceTab, QaTab) }
    /**
     * -1 means no tab has been set yet. onViewCreated replaces it with the index it opens, so from
     * then on selectTab switches tabs immediately.
     */
    private var pendingTab = -1

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        if (context == null) null
        else FragmentCommunityBinding.inflate(LayoutInflater.from(context))

    fun selectTab(index: Int) {
        // For example, selectTab(1) before onViewCreated only stores 1, and onViewCreated then
        // opens tab 1; the same call made later switches the tab and restyles it directly.
        if (pendingTab == -1) pendingTab = index else { binding.cTab.currentTab = index; updateTabStyle(index) }
    }

    override fun onResume() {
        super.onResume()
        updateAiChatVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cTab.setTabData(buildTabEntities())
        // The also block runs only when no tab was requested. It sets pendingTab to 0 so that the
        // -1 sentinel is cleared.
        binding.cTab.currentTab = pendingTab.takeIf { it != -1 } ?: 0.also { pendingTab = it }
        binding.tvAiChat.setOnClickListener {
            EventTracker.onEvent("page_tp_click", hashMapOf(
                "part" to "q_a",
                "position" to "top_column",
                "element" to "tab",
                "content" to "AI小壹"
            ))
            AiChatLauncher.open(requireActivity())
        }
        // The initial title uses the same 22sp that updateTabStyle gives a newly selected tab.
        binding.cTab.getTitleView(binding.cTab.currentTab)?.textSize = 22f
        // Showing the initial tab also records a tab-click event through trackTabClick.
        showTab(binding.cTab.currentTab)
        binding.cTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) { updateTabStyle(position) }
            override fun onTabReselect(position: Int) {}
        })

        // One dialog instance is reused for every tap, and the isResumed check stops showNow from
        // running while the dialog is already up.
        val dlg = PublishVoiceQADialog()
        binding.ivPublish.setOnClickListener {
            if (!dlg.isResumed) dlg.showNow(childFragmentManager, "publishdialog")
            val part: String = getTab(binding.cTab.currentTab).eventPart()
            if (!TextUtils.isEmpty(part)) EventTracker.onEvent(
                "common_click",
                hashMapOf(
                    "part" to part,
                    "position" to "right_foot_floatingr",
                    "element" to "edit_post"
                )
            )
        }

        binding.ivMine.setOnClickListener {
            val userService = ServiceLocator.locate(IUserService::class.java)
            // If checkLogin returns false, the tap ends before the profile opens or any event is
            // tracked.
            if (!ServiceLocator.locate(IUserService::class.java).checkLogin(requireContext(), true)) return@setOnClickListener
            PersonalDetailActivity.start(requireContext(), userService.userInfo?.uid?.toInt().orDefault())
            val part: String = getTab(binding.cTab.currentTab).eventPart()
            if (!TextUtils.isEmpty(part)) EventTracker.onEvent(
                "common_click",
                hashMapOf(
                    "part" to part,
                    "position" to "top_column",
                    "element" to "my_avatar"
                )
            )
        }

        CommunityConfig.getAiJumpPath()
    }

    /**
     * `index` must be a valid index into `tabs` (0 or 1).
     */
    private fun getTab(index: Int) = tabs[index]

    // ── 内部辅助 ────────────────────────────────────────────────────────────

    private fun buildTabEntities(): ArrayList<CustomTabEntity> = ArrayList(
        tabs.map { CommunityTabEntity(it.title, 0, 0) }
    )

    private fun updateTabStyle(position: Int) {
        if (showTab(position)) {
            // Every title is reset to 18sp before the selected one is enlarged to 22sp. An
            // unavailable tab leaves all sizes unchanged.
            binding.cTab.setTextsize(18f)
            binding.cTab.getTitleView(position)?.textSize = 22f
        }
    }

    private fun showTab(position: Int): Boolean  {
        val tab = getTab(position)
        trackTabClick(position)
        if (!tab.isAvailable()) {
            tab.showUnavailable()
            return false
        }
        val tag = tab.tag
        // Because of the tag lookup, each tab's fragment is created once and then shown again
        // instead of being recreated.
        val existing = childFragmentManager.findFragmentByTag(tag)
        childFragmentManager.beginTransaction().apply {
            if (existing == null) add(
                R.id.fl_container,
                tab.createFragment(binding.articlerl),
                tag
            )
            else show(existing)
            // A newly added fragment is not yet in the fragments list before commit, so in that
            // case every existing child fragment is hidden.
            childFragmentManager.fragments.forEach { if (it != existing) hide(it) }
            commit()
        }
        return true
    }

    private fun trackTabClick(position: Int) {
        val content = getTab(position).trackContent()
        // TextUtils.isEmpty returns true for null, so content is non-null wherever the !! is
        // reached.
        if (!TextUtils.isEmpty(content)) EventTracker.onEvent(
            "page_tp_click",
            hashMapOf(
                "part" to "q_a",
                "position" to "top_column",
                "element" to "tab",
                "content" to content!!
            )
        )
    }

    private fun updateAiChatVisibility() {
        // This runs on every resume, so a change in FeatureConfig is picked up when the screen
        // returns. GONE also removes the button from the layout.
        binding.tvAiChat.visibility = if (FeatureConfig.isAiChatEnabled()) View.VISIBLE else View.GONE
    }
}
