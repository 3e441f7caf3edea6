/*
 * Shows interaction messages from a list of OptionItem rows and turns a tap on a row into
 * navigation. Binding attaches a click listener that runs handleItemClick. That method marks the
 * message read on the server and locally, then lets tryOpenExpertLink try to open an H5 page. Only
 * if that declines does it dispatch on the item's type code to a router intent or a
 * dynamic-service screen. Every type branch except 505 casts context to Activity, so the adapter
 * must be given an Activity for those taps to work.
 */
package com.welreno.im.ui.page.fragment.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.EncryptUtils
import com.welreno.dynamic.api.IDynamicService
import com.welreno.im.config.constants.ImConstants
import com.welreno.im.http.ImApiClient
import com.welreno.im.router.ImRouter
import com.welreno.im.ui.page.fragment.view.InteractFooterItemView
import com.welreno.im.ui.page.fragment.view.InteractItemView
import com.welreno.im.ui.page.fragment.view.InteractTimeItemView
import eb.ReadRequest
import bean.OptionItem
import io.reactivex.android.schedulers.AndroidSchedulers
import service.ServiceLocator
import ya.QuestionBundle

/**
 * 互动消息适配器
 */
class InteractAdapter(var context: Context, private var mList:ArrayList<OptionItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /** 正常显示的布局  */
        const val TYPE_ITEM = 1001
        /**
         * Selected for rows whose createTimeStr is not empty, yet onCreateViewHolder builds the
         * same InteractItemHolder for it as for TYPE_ITEM, so only the type code differs.
         */
        const val TYPE_FOOTER = 1002
    }

    /**
     * The read request is fire-and-forget: its result and any error are dropped, so the local read
     * flag is set to 2 and the row redrawn whatever the server answers.
     */
    @SuppressLint("CheckResult")
    private fun handleItemClick(bean: OptionItem, i: Int) {
        //标记消息已读
        ImApiClient.instance.readMessage(ReadRequest(bean.id.toString()))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _: QuestionBundle -> },
                    { _: Throwable -> })
        //更新数据状态
        mList[i].read = 2
        // Rebinds just this row, so bindInteractItem runs again and sees read = 2.
        notifyItemChanged(i)
        // An experts link takes priority over the type code; when it opens a page, no type branch
        // runs.
        if (tryOpenExpertLink(bean.link)) {
            return
        }
        // Type codes map to destinations. For example, type 1121, 1123 or 1130 with a relationId1
        // of 42 opens the comment screen for 42 through IDynamicService. A code with no branch,
        // such as 1000, gets only the read marking.
        when (bean.type) {
            1003
            -> ImRouter.myRedPockIntent((context as Activity))
            1110, 1112
            -> {
                context.startActivity(ImRouter.trendsDetailIntent((context as Activity), Integer.valueOf(bean.relationId1), false))
            }
            // Type 505 ignores the item's ids and opens the H5 URL supplied by ImConstants.
            505
            -> NewH5Activity.launch(context, H5Params(ImConstants.getH5Url(), null))
            1108, 1111
            -> {
                context.startActivity(ImRouter.membersIntent((context as Activity), bean.relationId1))
            }
            1113, 1109
            -> context.startActivity(ImRouter.replayInfoIntent((context as Activity), bean.relationId1, bean.remark))
            1121
                , 1123
                , 1130
            -> ServiceLocator.getService(IDynamicService::class.java).openCommentActivity((context as Activity), Integer.valueOf(bean.relationId1))
            // Unlike 1108 and 1111, which pass relationId1, type 1114 opens the members screen
            // with relationUid converted to text.
            1114
            -> context.startActivity(ImRouter.membersIntent((context as Activity), bean.relationUid.toString()))
            1120
                , 1125
            -> ServiceLocator.getService(IDynamicService::class.java).openProblemActivity((context as Activity), Integer.valueOf(bean.relationId1))
            1126
                , 1132
            -> ServiceLocator.getService(IDynamicService::class.java).openAnswerActivity((context as Activity), Integer.valueOf(bean.relationId1))
            1119
            -> ServiceLocator.getService(IDynamicService::class.java).openXinshengActivity((context as Activity), Integer.valueOf(bean.relationId1), false)
        }
    }

    /**
     * Returns true only when the link's query has jump_type=url, url_page=experts and a url
     * parameter. For example, ?jump_type=url&url_page=experts&url=X launches H5 page X. Any other
     * combination returns false and opens nothing.
     */
    private fun tryOpenExpertLink(url: String?): Boolean {
        val paramMap: MutableMap<String, String> = EncryptUtils.parseUrlParams(url)
        if ("url" == paramMap["jump_type"]) {
            val pageUrl = paramMap["url"]
            return if ("experts" == paramMap["url_page"] && pageUrl != null) {
                NewH5Activity.launch(context, H5Params(pageUrl, null))
                true
            }else
                false
        }
        return false
    }

    inner class InteractItemHolder(val view: InteractItemView) : RecyclerView.ViewHolder(view)
    inner class InteractTimeItemHolder(val view: InteractTimeItemView) : RecyclerView.ViewHolder(view)
    inner class InteractFooterItemHolder(val view: InteractFooterItemView) : RecyclerView.ViewHolder(view)

    /**
     * Each click lambda captures the position from bind time and reads mList at that index when
     * tapped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InteractItemHolder) {
            holder.view.bindInteractItem(mList[position])
            holder.view.setOnClickListener { handleItemClick(mList[position],position) }
        }
        else if (holder is InteractTimeItemHolder) {
            holder.view.bindInteractTime(mList[position])
            holder.view.setOnClickListener { handleItemClick(mList[position],position) }
        }
    }

    /**
     * getItemViewType returns only TYPE_FOOTER or TYPE_ITEM, and both map to InteractItemHolder,
     * so the footer holder is built only for some other view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER,
            TYPE_ITEM -> InteractItemHolder(InteractItemView(context))
            else -> InteractFooterItemHolder(InteractFooterItemView(context))

        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The row kind depends on createTimeStr alone: any value other than the empty string selects
     * TYPE_FOOTER.
     */
    override fun getItemViewType(position: Int): Int {
        if (mList[position].createTimeStr != "") {
            return TYPE_FOOTER
        }
        return TYPE_ITEM
    }
}
