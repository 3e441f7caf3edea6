/*
 * Shows the system notices as a titled list of cards. The title comes from the launching intent,
 * and the type extra selects which group the backend returns. The bundles list is empty until the
 * one request answers; then every bundle is added and the adapter redraws.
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
import com.welreno.im.bean.SystemMsgBundle
import com.welreno.im.http.ImApiClient
import com.welreno.im.ui.view.SystemItemView

/** The system notices (a notice group of the message tab, extras "title" and "type"), one card each. */
class SystemMsgDetailActivity : BaseActivity() {
    /**
     * Filled only by the request's success callback; the adapter reads it by position.
     */
    private val bundles = ArrayList<SystemMsgBundle>()

    override fun layoutResId(): Int = R.layout.im_msg_detail_activity

    @SuppressLint("CheckResult")
    override fun initDataAndEvent() {
        findViewById<TextView>(R.id.im_detail_title).text = intent.getStringExtra("title")
        val list = findViewById<RecyclerView>(R.id.im_detail_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(SystemItemView(this@SystemMsgDetailActivity)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                (holder.itemView as SystemItemView).setData(bundles[position])

            override fun getItemCount(): Int = bundles.size
        }
        // The type falls back to 1 when the extra is missing, and a failed request leaves the list
        // empty.
        ImApiClient.getInstance().getSystemMessages(intent.getIntExtra("type", 1))
            .compose(RxTransformers.applySchedulers())
            .compose(RxTransformers.resultJavaData())
            .subscribe({ items ->
                bundles.addAll(items)
                list.adapter!!.notifyDataSetChanged()
            }, { })
    }
}
