/*
 * Builds the message tab's three pages and keeps the sessions page current. loadChats fetches the
 * user's sessions from the backend. showChats then overlays each session with the IM client's
 * recent contact for the same user and hands the result to the adapter. Reloads come from
 * initView, every onResume, the adapter's refresh callback and any change to the client's recent
 * contacts. The interaction and notice pages are child fragments, added once and switched by
 * showPage, which also recolours the tab texts.
 */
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
import com.welreno.im.ui.page.fragment.NoticeFragment
import com.welreno.im.ui.page.fragment.adapter.ChatAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The main screen's message tab: the user's sessions as the backend lists them, each with the last message and
 * the unread count the IM client holds for it; a tap opens its chat (ChatAdapter). Its other pages list the
 * user's interactions (InteractFragment) and notices (NoticeFragment).
 */
@Route(path = "/im/im")
class NewMultiMessageFragment : BaseFragment() {
    private val chats = ArrayList<ChatSession>()
    private var adapter: ChatAdapter? = null
    private var list: RecyclerView? = null
    /**
     * The position of the last session nextUnreadItem jumped to; -1 makes the first search start
     * at 0.
     */
    private var unreadShown = -1
    private var tabs: List<TextView> = emptyList()

    /**
     * Any change to the client's recent contacts refetches the whole list. The same instance must
     * be passed again to unregister it in onDestroyView.
     */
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
        // The child manager restores these fragments when the view is rebuilt, so they are added
        // only when missing. commitNow makes them findable before showPage runs.
        if (childFragmentManager.findFragmentById(R.id.im_interact_container) == null) {
            childFragmentManager.beginTransaction().add(R.id.im_interact_container, InteractFragment())
                .add(R.id.im_notice_container, NoticeFragment()).commitNow()
        }
        // This order sets the page numbers showPage uses: 0 sessions, 1 interactions, 2 notices.
        tabs = listOf(R.id.im_tab_chats, R.id.im_tab_interacts, R.id.im_tab_notices).map { rootView!!.findViewById(it) }
        tabs.forEachIndexed { page, tab -> tab.setOnClickListener { showPage(page) } }
        showPage(0)
        loadChats()
    }

    /** Shows the sessions (0), the interactions (1, which load when shown) or the notices (2, loaded when shown). */
    @Suppress("DEPRECATION")
    private fun showPage(page: Int) {
        list!!.visibility = if (page == 0) View.VISIBLE else View.GONE
        val selected = resources.getColor(R.color.platform_but_text_color_selected)
        tabs.forEachIndexed { index, tab -> tab.setTextColor(if (index == page) selected else Color.GRAY) }
        val pages = listOf(R.id.im_interact_container, R.id.im_notice_container)
        // Container index 0 holds page 1 and index 1 holds page 2, hence index + 1; the visible
        // hint tells each child whether it is shown.
        pages.forEachIndexed { index, container ->
            rootView!!.findViewById<View>(container).visibility = if (index + 1 == page) View.VISIBLE else View.GONE
            childFragmentManager.findFragmentById(container)?.userVisibleHint = index + 1 == page
        }
        if (page == 2) (childFragmentManager.findFragmentById(R.id.im_notice_container) as NoticeFragment).loadNotices()
    }

    @SuppressLint("CheckResult")
    fun loadChats() {
        val uid = ImRouter.userInfo?.uid
        // When logged out or without a uid, the list is emptied instead of fetched.
        if (!ImRouter.isLogin() || uid == null) {
            adapter?.updateData(ArrayList())
            return
        }
        // A failed request is ignored, and the rows already shown stay.
        ImApiClient.getInstance().getChatList(uid)
            .compose(RxTransformers.applySchedulers())
            .compose(RxTransformers.resultJavaData())
            .subscribe({ sessions -> showChats(sessions) }, { })
    }

    private fun showChats(sessions: List<ChatSession>) {
        // Keyed by contact id; if two contacts share an id, the later one wins.
        val recent = NIMClient.getService(MsgService::class.java).queryRecentContactsBlock().associateBy { it.contactId }
        val shown = ArrayList<ChatSession>()
        for (chat in sessions) {
            // A session with no recent contact keeps the unread count, text and time the backend
            // sent.
            recent[chat.toUid]?.let { last ->
                chat.unReadNum = last.unreadCount
                chat.content = last.content
                // Only the hour and minute are kept, so an older message shows just its time of
                // day.
                chat.timeStr = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(last.time))
            }
            ImUnreadHelper.setUnreadCount(chat.toUid, chat.unReadNum)
            shown.add(chat)
        }
        // The sort is stable: higher is_top values come first, and the backend's order is kept
        // within each group.
        shown.sortByDescending { it.is_top }
        adapter?.updateData(shown)
    }

    /** Scrolls to the next session after the last one jumped to that has unread messages; false when there is none. */
    fun nextUnreadItem(): Boolean {
        for (i in chats.indices) {
            // Starts after the last jump and wraps around. With 5 sessions and unreadShown 3, it
            // tries 4, 0, 1, 2, 3. An empty list returns false at once.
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
