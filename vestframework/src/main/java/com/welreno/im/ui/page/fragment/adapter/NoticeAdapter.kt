/*
 * Lists notice messages from a list of QuestionPaper rows, each shown as a NoticeItemView. A tap
 * posts a MessageRefreshEvent on the default EventBus. It then starts SystemMsgDetailActivity for
 * mType 1, or OtherMsgDetailActivity for any other mType, passing the title and type as extras.
 * The single view type keeps every row on the same holder.
 */
package com.welreno.im.ui.page.fragment.adapter

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cb.MessageRefreshEvent
import com.welreno.im.ui.activity.OtherMsgDetailActivity
import com.welreno.im.ui.activity.SystemMsgDetailActivity
import com.welreno.im.ui.page.fragment.view.NoticeFooterItemView
import com.welreno.im.ui.page.fragment.view.NoticeItemView
import de.greenrobot.event.EventBus
import bean.QuestionPaper

/**
 * 通知消息适配器
 */
class NoticeAdapter(var context: Context, private var mList:ArrayList<QuestionPaper> ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /** 正常显示的布局  */
        const val TYPE_ITEM = 1001
    }

    /**
     * Only NoticeItemHolder receives data and a click listener in onBindViewHolder, and
     * getItemViewType makes every row use it.
     */
    inner class NoticeItemHolder(val view: NoticeItemView) : RecyclerView.ViewHolder(view)
    inner class NoticeFooterItemHolder(val view: NoticeFooterItemView) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NoticeItemHolder) {
            holder.view.bindNotice(mList[position])
            holder.view.setOnClickListener {
                // The refresh event is posted before the detail screen starts, on every tap,
                // whatever the message type.
                EventBus.getDefault().post(MessageRefreshEvent())
                // mType 1 opens the system-message screen; any other value, such as 2, opens
                // OtherMsgDetailActivity. Both screens get identical "title" and "type" extras.
                if (mList[position].mType == 1) { //系统消息
                    val intent = Intent(context, SystemMsgDetailActivity::class.java)
                    intent.putExtra("title", mList[position].title)
                    // The type extra is stored as an Int, parsed from the text form of mType.
                    intent.putExtra("type", mList[position].mType.toString().toInt())
                    // NEW_TASK lets startActivity succeed when context is not an Activity, such as
                    // an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, OtherMsgDetailActivity::class.java)
                    intent.putExtra("title", mList[position].title)
                    intent.putExtra("type", mList[position].mType.toString().toInt())
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Because getItemViewType returns TYPE_ITEM for every position, this branch builds every
        // holder the adapter shows.
        if (viewType == TYPE_ITEM)
            return NoticeItemHolder(NoticeItemView(context))
        return NoticeFooterItemHolder(NoticeFooterItemView(context))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM
    }
}
