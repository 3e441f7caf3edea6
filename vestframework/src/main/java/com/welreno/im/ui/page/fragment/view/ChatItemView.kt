package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.obtenia.ydl_image.module.GlideApp
import com.welreno.im.R
import tempmsg.TempMsgManager
import bean.ChatSession

class ChatItemView(mContext: Context) : LinearLayout(mContext) {
    //初始化
    init {
        this.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        inflate(mContext, R.layout.im_chat_item_view, this)
    }

    /**
     * 绑定消息数据
     *
     * @param dataBean
     */
    fun bindChatItem(dataBean: ChatSession?) {
        if (dataBean == null) return
        GlideApp.with(context).load(dataBean.head).circleCrop().into(findCachedView(R.id.chat_message_img) as ImageView)
        //标题
        (findCachedView(R.id.chat_message_name) as TextView).text = dataBean.toName

        if (dataBean?.doctorTitle != "") {
            (findCachedView(R.id.chat_message_tab) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.chat_message_tab) as TextView).text = dataBean.doctorTitle

        } else {
            (findCachedView(R.id.chat_message_tab) as TextView).visibility = View.GONE
        }

        if (dataBean.orderStatus == 1) {
            (findCachedView(R.id.chat_message_sub_desc) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.chat_message_sub_desc) as TextView).text = "咨询服务中"
        } else if (dataBean.listenOrderStatus == 1) {
            (findCachedView(R.id.chat_message_sub_desc) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.chat_message_sub_desc) as TextView).text = "倾诉服务中"

        } else if (dataBean.orderCount != 0) {
            (findCachedView(R.id.chat_message_sub_desc) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.chat_message_sub_desc) as TextView).text = "已咨询${dataBean.orderCount}次"

        } else if (dataBean.listenOrderCount != 0) {
            (findCachedView(R.id.chat_message_sub_desc) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.chat_message_sub_desc) as TextView).text = "已倾诉${dataBean.listenOrderCount}次"

        } else
            (findCachedView(R.id.chat_message_sub_desc) as TextView).visibility = View.GONE


        //时间
        (findCachedView(R.id.chat_message_time) as TextView).text = dataBean.timeStr

        if (TempMsgManager.getInstance().getTempMsg(dataBean.toUid.toString()) == null || TempMsgManager.getInstance().getTempMsg(dataBean.toUid.toString()) == "") {
            //摘要
            if (!dataBean.noReadAtContent.isNullOrEmpty()!!)
                (findCachedView(R.id.chat_message_content) as TextView).text = Html.fromHtml("<font color='#FF7766' charset='utf-8'>[有人@我]</font> ${dataBean.content}")
            else
                (findCachedView(R.id.chat_message_content) as TextView).text = dataBean.content

        } else {

            //草稿摘要
            (findCachedView(R.id.chat_message_content) as TextView).text = Html.fromHtml("<font color='#EA0000' charset='utf-8'>[草稿]</font> " + TempMsgManager.getInstance().getTempMsg(dataBean.toUid.toString()))
        }

        if (dataBean.is_top == 1) {
            (findCachedView(R.id.chat_global_ll) as LinearLayout).setBackgroundResource(R.drawable.im_chat_is_top_bg)
        } else {
            //背景透明色
            (findCachedView(R.id.chat_global_ll) as LinearLayout).setBackgroundResource(0)
        }
        if (dataBean.chat_type == 2) {
            val team: Team? = NIMClient.getService(TeamService::class.java).queryTeamBlock(dataBean.toUid.toString())
            val messageNotifyType: TeamMessageNotifyTypeEnum? = team?.messageNotifyType
            val mute: Int? = if (team == null || messageNotifyType == null) {
                null
            } else {
                messageNotifyType.getValue()
            }
            if (mute == null || mute != 0) {
                //消息免打扰
                var layoutParams  = (findCachedView(R.id.chat_message_unread_num) as TextView).layoutParams
                layoutParams.height = 36
                layoutParams.width = 36
                (findCachedView(R.id.chat_message_unread_num)as TextView).layoutParams=layoutParams
                (findCachedView(R.id.not_disturb) as ImageView).visibility = View.VISIBLE

                if (dataBean.unReadNum > 0) {
                    (findCachedView(R.id.chat_message_unread_num) as TextView).visibility = View.VISIBLE
                    (findCachedView(R.id.chat_message_unread_num) as TextView).text = ""

                } else {
                    (findCachedView(R.id.chat_message_unread_num) as TextView).visibility = View.GONE
                }
            } else {
                //隐藏免打扰图表
                (findCachedView(R.id.not_disturb) as ImageView).visibility = View.GONE

                //未读数Item
                if (dataBean.unReadNum > 99) {

                    (findCachedView(R.id.chat_message_unread_num) as TextView).visibility = View.VISIBLE
                    (findCachedView(R.id.chat_message_unread_num) as TextView).text = "99+"
                } else if (dataBean.unReadNum > 0) {
                    (findCachedView(R.id.chat_message_unread_num) as TextView).visibility = View.VISIBLE
                    (findCachedView(R.id.chat_message_unread_num) as TextView).text = dataBean.unReadNum.toString()
                } else {
                    (findCachedView(R.id.chat_message_unread_num) as TextView).visibility = View.GONE
                }
            }
        } else {
            //未读数Item
            if (dataBean.unReadNum > 99) {

                (findCachedView(R.id.chat_message_unread_num) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.chat_message_unread_num) as TextView).text = "99+"
            } else if (dataBean.unReadNum > 0) {
                (findCachedView(R.id.chat_message_unread_num) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.chat_message_unread_num) as TextView).text = dataBean.unReadNum.toString()
            } else {
                (findCachedView(R.id.chat_message_unread_num) as TextView).visibility = View.GONE
            }

            (findCachedView(R.id.not_disturb) as ImageView).visibility = View.GONE
        }

    }

    private val viewCache = mutableMapOf<Int, View>()
    fun clearViews() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id)
                    ?: return null
        }
    }
}
