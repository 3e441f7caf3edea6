/*
 * Shows one notice group as a titled list. The title and type come from the launching intent. The
 * type picks which notices the backend returns and is also handed to each row view. The items list
 * starts empty and is filled once, when the request answers; the adapter then redraws every row.
 */
package com.welreno.im.ui.activity

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.im.R
import com.welreno.im.bean.RecentMsgItem
import com.welreno.im.http.ImApiClient
import com.welreno.im.ui.view.MsgListItemView

/** The notices of a group other than the system one (extras "title" and "type"), one row each. */
class OtherMsgDetailActivity : BaseActivity() {
    /**
     * Owned here and read by the adapter by position; only the request's success callback adds to
     * it.
     */
    private val items = ArrayList<RecentMsgItem>()

    override fun layoutResId(): Int = R.layout.im_msg_detail_activity

    @SuppressLint("CheckResult")
    override fun initDataAndEvent() {
        findViewById<TextView>(R.id.im_detail_title).text = intent.getStringExtra("title")
        // Falls back to 0 when the extra is missing.
        val type = intent.getIntExtra("type", 0)
        val list = findViewById<RecyclerView>(R.id.im_detail_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(MsgListItemView(this@OtherMsgDetailActivity, type)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                (holder.itemView as MsgListItemView).setData(items[position])

            override fun getItemCount(): Int = items.size
        }
        // A failed request is dropped, so the list stays empty.
        ImApiClient.getInstance().getOtherMessages(type)
            .compose(RxTransformers.applySchedulers())
            .compose(RxTransformers.resultJavaData())
            .subscribe({ messages ->
                items.addAll(messages)
                list.adapter!!.notifyDataSetChanged()
            }, { })
    }
}
