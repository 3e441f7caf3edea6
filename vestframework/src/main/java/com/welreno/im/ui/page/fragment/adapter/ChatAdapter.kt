/*
 * Shows chat sessions in a RecyclerView as a mix of message rows and time rows, and lets the user
 * open, delete, pin, unpin or mark a session read. getItemViewType picks the row kind.
 * onBindViewHolder fills the row and sets two listeners on message rows: a tap listener that opens
 * a one-to-one, group or general chat screen, and a long-press listener that builds a menu. Menu
 * actions call the server or the NIM SDK and then ask the owner, through RefreshListener, to
 * reload. The adapter changes its list only in updateData.
 */
package com.welreno.im.ui.page.fragment.adapter

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import bean.ChatSession
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.obtenia.ydlcommon.utils.remind.RemindToast
import com.obtenia.ydlcommon.view.ListMenuDialog
import com.welreno.im.bridge.ChatTarget
import com.welreno.im.helper.ImRouterHelper
import com.welreno.im.helper.ImUnreadHelper
import com.welreno.im.http.ImApiClient
import com.welreno.im.session.SessionHelper
import com.welreno.im.ui.page.fragment.view.ChatItemView
import com.welreno.im.ui.page.fragment.view.ChatTimeItemView
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.service.IUserService
import de.greenrobot.event.EventBus
import event.UnreadCountEvent
import lifecycle.Lifecycleable
import param.DeleteChatParam
import param.TopChatParam
import service.ServiceLocator

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var context: Context

    /**
     * Stored by reference, not copied, so the caller's list and this adapter's list are the same
     * object, and updateData changes both.
     */
    private val mList: ArrayList<ChatSession>

    private val lifecycleable: Lifecycleable<*>

    /**
     * Both listeners are optional. Every call goes through ?., so an unset listener just skips the
     * notification.
     */
    private var refreshListener: RefreshListener? = null
    private var chatListener: ChatListener? = null

    constructor(context: Context, mList: ArrayList<ChatSession>, lifecycleable: Lifecycleable<*>) {
        this.context = context
        this.mList = mList
        this.lifecycleable = lifecycleable
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_MESSAGE gets a time row, which matches the two values
        // getItemViewType can return.
        return if (viewType == TYPE_MESSAGE) {
            ChatItemHolder(ChatItemView(context))
        } else {
            ChatTimeItemHolder(ChatTimeItemView(context))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An out-of-range position falls through to TYPE_TIME instead of throwing. A session whose
        // isThreeItem is true also shows as a time row.
        return if (position < mList.size && !mList[position].isThreeItem) {
            TYPE_MESSAGE
        } else {
            TYPE_TIME
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatItemHolder) {
            val msgTag: ChatSession = mList[position]
            holder.chatItemView.bindChatItem(msgTag)

            // Setting the listener on each bind replaces the one from the row's previous binding.
            // The lambda captures the bound position and reads mList only when the row is tapped.
            holder.chatItemView.setOnClickListener { view: View? ->
                //课程小助手的固定账号直接进入单聊
                if (TextUtils.equals(mList[position].toUid.toString(), "4108805")) {
                    SessionHelper.startP2PSession(
                        context,
                        -1,
                        "4108805",
                        null,
                        ChatTarget(
                            "4108805",
                            "课程小助手-壹壹",
                            "4108805"
                        )
                    )
                    return@setOnClickListener //如果命中了，就直接返回，不做后续处理
                }
                // Any chat_type other than 2 goes to the general chat route below.
                if (mList[position].chat_type == 2) {
                    //群聊：先标记@已读，再进入群会话
                    chatListener?.alreadyReadAit(mList[position].toUid.toString())
                    SessionHelper.startTeamSession(
                        context,
                        mList[position].toUid.toString()
                    )
                    //im点击群统计
                    EventTracker.onEvent(
                        "msg_click",
                        HashMap<String, Any?>().apply {
                            put("part", "ydl_user_message_page")
                            put("position", "message_list")
                            put("element", "msg")
                            put("msg_id", "")
                            put("msg_type", 1)
                            put("content", mList[position].content)
                        }
                    )
                } else {
                    // The context must be an AppCompatActivity here, or the cast throws
                    // ClassCastException.
                    ImRouterHelper.startChat(
                        this@ChatAdapter.context as AppCompatActivity,
                        mList[position]
                    )
                }
            }

            holder.chatItemView.setOnLongClickListener { view: View? ->
                val chat: ChatSession = mList[position]
                // The menu is built fresh each time, so its indexes shift with the chat's state.
                // For example, a pinned chat with unread messages gives [删除, 取消置顶, 标记为已读], while
                // an unpinned chat with none gives [删除, 置顶该聊天].
                val itemNames: ArrayList<String> =
                    ArrayList()
                itemNames.add("删除")
                //判断是否需要自带取消置顶按钮
                if (chat.is_top() == 1) {
                    //如果置顶状态，统一显示取消置顶
                    itemNames.add("取消置顶")
                } else if (chat.is_top() == 0) {
                    itemNames.add("置顶该聊天")
                }
                if (ImUnreadHelper.getUnreadCount(
                        chat.toUid.toString()
                    ) > 0
                ) {
                    itemNames.add("标记为已读")
                }
                val builder: ListMenuDialog.Builder =
                    ListMenuDialog.Builder(
                        context,
                        itemNames,
                        0
                    )
                builder.setOnItemClickLister(object : ListMenuDialog.Builder.OnItemClickListener {
                    override fun onItemClick(
                        dialog: Dialog,
                        view: View,
                        position: Int
                    ) {
                        // Dispatching on the label text rather than the index keeps each action
                        // correct whichever optional entries were added. This position is the
                        // dialog's row index and shadows the adapter position.
                        when (itemNames[position]) {
                            "删除" -> {
                                deleteChat(
                                    chat
                                )
                                dialog.dismiss()
                            }
                            "标记为已读" -> {
                                markAsRead(chat)
                                dialog.dismiss()
                            }
                            "置顶该聊天" -> {
                                setTop(
                                    chat,
                                    1
                                )
                                dialog.dismiss()
                            }
                            "取消置顶" -> {
                                setTop(
                                    chat,
                                    0
                                )
                                dialog.dismiss()
                            }
                        }
                    }

                    override fun onItemLongClick(
                        dialog: Dialog,
                        view: View,
                        position: Int
                    ) {
                    }
                })
                builder.create().show()
                // Returning true consumes the long press, so the tap listener does not also fire.
                true
            }
        } else if (holder is ChatTimeItemHolder) {
            holder.timeItemView.bindChatTime(mList[position])
        }
    }

    /**
     * 标记聊天消息为已读
     */
    private fun markAsRead(chat: ChatSession) {
        LogHelper.SessionLoggerHolder.getInstance()
            .v("标记为已读：uid = " + chat.toUid)
        // Clears the unread count in the SDK for the P2P session only. It then zeroes the local
        // count kept by ImUnreadHelper, which is the count the long-press menu checks before
        // offering this action.
        NIMClient.getService<MsgService>(MsgService::class.java)
            .clearUnreadCount(chat.toUid.toString(), SessionTypeEnum.P2P)
        ImUnreadHelper.setUnreadCount(
            chat.toUid.toString(),
            0
        )
        //更新视图，然后发送消息
        refreshListener?.onRefresh()
        // Posted on the default EventBus so any subscriber to UnreadCountEvent learns the counts
        // changed.
        EventBus.getDefault().post(UnreadCountEvent())

    }

    /**
     * 删除聊天
     */
    private fun deleteChat(chat: ChatSession) {
        LogHelper.SessionLoggerHolder.getInstance()
            .v("删除聊天：uid = " + chat.toUid)
        // With no user info, or a null uid, an empty string is sent as the user id.
        val userInfo: UserResponse.UserInfo2? = ServiceLocator.getService(IUserService::class.java).userInfo
        var uid = ""
        if (userInfo != null) {
            uid = userInfo.uid ?: ""
        }
        ImApiClient.getInstance()
            .deleteChat(
                DeleteChatParam(
                    chat.toUid.toString(),
                    chat.chat_type, uid
                )
            )
            .compose(RxTransformers.applySchedulers(lifecycleable))
            .compose(RxTransformers.resultJavaData<Boolean>())
            .subscribe({ b ->
                LogHelper.SessionLoggerHolder.getInstance()
                    .v("删除聊天成功：uid = " + chat.toUid)

                // Local cleanup runs only after the server call succeeds. History is cleared for
                // the P2P session, and unread counts are cleared under both P2P and Team session
                // types for the same id, so either kind of chat ends with no unread count.
                NIMClient.getService<MsgService>(MsgService::class.java)
                    .clearChattingHistory(chat.toUid.toString(), SessionTypeEnum.P2P)
                NIMClient.getService<MsgService>(MsgService::class.java)
                    .clearUnreadCount(chat.toUid.toString(), SessionTypeEnum.P2P)
                NIMClient.getService<MsgService>(MsgService::class.java)
                    .clearUnreadCount(chat.toUid.toString(), SessionTypeEnum.Team)
                ImUnreadHelper.setUnreadCount(
                    chat.toUid.toString(),
                    0
                )
                // The row itself is not removed here; the refresh listener asks the caller to
                // reload the list.
                refreshListener?.onRefresh()
                EventBus.getDefault().post(UnreadCountEvent())
            }) { throwable: Throwable ->
                RemindToast.showToast(
                    throwable.message.toString()
                )
                // On failure nothing local is cleared and no refresh is requested; only the toast
                // and this log entry happen.
                LogHelper.SessionLoggerHolder.getInstance()
                    .v("删除聊天失败：uid = " + chat.toUid)
            }
    }

    /**
     * @param topStatus  0为取消置顶，1为置顶
     */
    private fun setTop(
        chat: ChatSession,
        topStatus: Int
    ) {
        LogHelper.SessionLoggerHolder.getInstance()
            .v(
                "置顶聊天：uid = " + chat.toUid + "取消置顶 = " + (topStatus == 0)
            )
        // Success only requests a refresh. The pin state the user then sees comes from the
        // reloaded list, not from changing chat here.
        ImApiClient.getInstance()
            .setChatTop(
                TopChatParam(
                    chat.toUid.toString(),
                    1, topStatus
                )
            )
            .compose(RxTransformers.applySchedulers(lifecycleable))
            .compose(RxTransformers.resultData<Any>())
            .subscribe({ o ->
                LogHelper.SessionLoggerHolder.getInstance()
                    .v(
                        "置顶聊天成功：uid = " + chat.toUid + "取消置顶 = " + (topStatus == 0)
                    )
                //刷新列表
                refreshListener?.onRefresh()
            }) { throwable: Throwable ->
                LogHelper.SessionLoggerHolder.getInstance()
                    .v(
                        "置顶聊天失败：uid = " + chat.toUid + "取消置顶 = " + (topStatus == 0)
                    )
                // Shows a fixed message here, unlike deleteChat, which shows the throwable's
                // message.
                RemindToast.showToast("操作失败")
            }
    }

    /**
     * Clears the list and refills it in place. If data is the same list given to the constructor,
     * clear empties it before addAll, so the adapter ends up empty. notifyDataSetChanged then
     * rebinds every row.
     */
    fun updateData(data: ArrayList<ChatSession>) {
        mList.clear()
        mList.addAll(data)
        notifyDataSetChanged()
    }

    fun setChatListener(mChatListener: ChatListener) {
        chatListener = mChatListener
    }

    fun setRefreshListener(listener: RefreshListener) {
        refreshListener = listener
    }

    /**
     * Each holder keeps a typed reference to its custom view, so onBindViewHolder can reach it
     * after the is-check.
     */
    inner class ChatItemHolder(view: ChatItemView) :
        RecyclerView.ViewHolder(
            view
        ) {
        val chatItemView: ChatItemView = view
    }

    inner class ChatTimeItemHolder(view: ChatTimeItemView) :
        RecyclerView.ViewHolder(
            view
        ) {
        val timeItemView: ChatTimeItemView = view
    }

    //列表需要刷新时回调
    interface RefreshListener {
        fun onRefresh()
    }

    /**
     * Implemented by the owner. The adapter calls it with the group's toUid just before opening a
     * group session.
     */
    interface ChatListener {
        //用于标记代表已读的标签，全体已读
        fun alreadyReadAit(uid: String)
    }

    companion object {
        /**
         * Distinct ids returned by getItemViewType. Only TYPE_MESSAGE is tested directly in
         * onCreateViewHolder.
         */
        const val TYPE_MESSAGE = 1001
        const val TYPE_TIME = 1002
    }
}
