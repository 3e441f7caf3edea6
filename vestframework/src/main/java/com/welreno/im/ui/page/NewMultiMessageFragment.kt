package com.welreno.im.ui.page

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bean.ChatSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.im.R
import com.welreno.im.helper.ImUnreadHelper
import com.welreno.im.http.ImApiClient
import com.welreno.im.router.ImRouter
import com.welreno.im.ui.page.fragment.InteractFragment
import com.welreno.im.ui.page.fragment.adapter.ChatAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The main screen's message tab: the user's sessions as the backend lists them, each with the last message and
 * the unread count the IM client holds for it; a tap opens its chat (ChatAdapter). Its second page lists the
 * user's interactions (InteractFragment).
 */
@Route(path = "/im/im")
class NewMultiMessageFragment : BaseFragment() {
    private val chats = ArrayList<ChatSession>()
    private var adapter: ChatAdapter? = null
    private var list: RecyclerView? = null
    private var unreadShown = -1

    private val recentObserver = Observer<List<RecentContact>> { loadChats() }

    override fun getLayoutId(): Int = R.layout.im_new_multi_message_fragment

    override fun initView() {
        list = rootView!!.findViewById(R.id.im_chat_recyclerview)
        adapter = ChatAdapter(requireActivity(), chats, this)
        adapter!!.setRefreshListener(object : ChatAdapter.RefreshListener {
            override fun onRefresh() = loadChats()
        })
        list!!.layoutManager = LinearLayoutManager(context)
        list!!.adapter = adapter
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, true)
        if (childFragmentManager.findFragmentById(R.id.im_interact_container) == null) {
            childFragmentManager.beginTransaction().add(R.id.im_interact_container, InteractFragment()).commitNow()
        }
        val chatsTab = rootView!!.findViewById<TextView>(R.id.im_tab_chats)
        val interactsTab = rootView!!.findViewById<TextView>(R.id.im_tab_interacts)
        chatsTab.setOnClickListener { showPage(false, chatsTab, interactsTab) }
        interactsTab.setOnClickListener { showPage(true, chatsTab, interactsTab) }
        showPage(false, chatsTab, interactsTab)
        loadChats()
    }

    /** Shows the sessions or the interactions (which load when shown). */
    @Suppress("DEPRECATION")
    private fun showPage(interacts: Boolean, chatsTab: TextView, interactsTab: TextView) {
        list!!.visibility = if (interacts) View.GONE else View.VISIBLE
        rootView!!.findViewById<View>(R.id.im_interact_container).visibility = if (interacts) View.VISIBLE else View.GONE
        val selected = resources.getColor(R.color.platform_but_text_color_selected)
        chatsTab.setTextColor(if (interacts) Color.GRAY else selected)
        interactsTab.setTextColor(if (interacts) selected else Color.GRAY)
        childFragmentManager.findFragmentById(R.id.im_interact_container)?.userVisibleHint = interacts
    }

    @SuppressLint("CheckResult")
    fun loadChats() {
        val uid = ImRouter.userInfo?.uid
        if (!ImRouter.isLogin() || uid == null) {
            adapter?.updateData(ArrayList())
            return
        }
        ImApiClient.getInstance().getChatList(uid)
            .compose(RxTransformers.applySchedulers())
            .compose(RxTransformers.resultJavaData())
            .subscribe({ sessions -> showChats(sessions) }, { })
    }

    private fun showChats(sessions: List<ChatSession>) {
        val recent = NIMClient.getService(MsgService::class.java).queryRecentContactsBlock().associateBy { it.contactId }
        val shown = ArrayList<ChatSession>()
        for (chat in sessions) {
            recent[chat.toUid]?.let { last ->
                chat.unReadNum = last.unreadCount
                chat.content = last.content
                chat.timeStr = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(last.time))
            }
            ImUnreadHelper.setUnreadCount(chat.toUid, chat.unReadNum)
            shown.add(chat)
        }
        shown.sortByDescending { it.is_top }
        adapter?.updateData(shown)
    }

    /** Scrolls to the next session after the last one jumped to that has unread messages; false when there is none. */
    fun nextUnreadItem(): Boolean {
        for (i in chats.indices) {
            val position = (unreadShown + 1 + i) % chats.size
            if (chats[position].unReadNum > 0) {
                unreadShown = position
                list?.scrollToPosition(position)
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        loadChats()
    }

    override fun onDestroyView() {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, false)
        super.onDestroyView()
    }
}
