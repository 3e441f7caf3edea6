/*
 * Shows QuestionItem rows in two layouts chosen per item by CommunityItemProvider. Type 5 uses
 * item_voice_tab_1 and is bound by bindItem. Type 6 uses item_qa_tab_1 and is bound by
 * CommunityItemHelper.bindItem, and both binders get the view model, this adapter and event type
 * 12. The CommunityViewModel comes from the given ViewModelStoreOwner, and its whetherSuccess
 * stream is observed for the given lifecycle owner. A successful result at a real position updates
 * that row's like flag and count and redraws the row.
 */
package com.welreno.dynamic.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.dynamic.R
import com.welreno.dynamic.common.view.CommunityItemProvider
import com.welreno.dynamic.fragment.CommunityItemHelper
import com.welreno.dynamic.fragment.bindItem
import com.welreno.dynamic.viewmodel.CommunityViewModel
import community.QuestionItem
import java.util.ArrayList

class VoiceQAAdapter constructor(
    list: List<QuestionItem>? = ArrayList(),
    vmso: ViewModelStoreOwner,
    lo: LifecycleOwner
) :
    BaseMultiItemQuickAdapter<QuestionItem, BaseViewHolder>(list) {
    /**
     * If the store already holds a CommunityViewModel it is returned as is, so the instance passed
     * to provideViewModel only matters the first time.
     */
    val viewModel = ViewModelProvider(
        vmso,
        BaseViewModel.provideViewModel(CommunityViewModel(lo))
    ).get(CommunityViewModel::class.java)

    init {
        // The type numbers must match what CommunityItemProvider returns, since convert binds only
        // types 5 and 6 and leaves any other type unbound.
        addItemType(5, R.layout.item_voice_tab_1)
        addItemType(6, R.layout.item_qa_tab_1)
        setMultiTypeDelegate(CommunityItemProvider())
    }

    /**
     * Kotlin runs initializers in declaration order, so viewModel above is set before this
     * observer is registered.
     */
    init {
        viewModel.whetherSuccess.observe(
            lo
        ) {
            if (it == null) return@observe
            when (it.status) {
                ApiRequestStatus.SUCCESS,
                -> {
                    val optionResult = it.data
                    if (optionResult != null) {
                        // A position of -1 is skipped outright, and any other out-of-range
                        // position is absorbed by getOrNull below.
                        if (optionResult.position != -1) {
                            val naviItems = data
                            naviItems.getOrNull(optionResult.position)?.like = optionResult.isLiked
                            // The like count follows the new state: 12 becomes 13 when liked and
                            // 11 when unliked, and a null count stays null.
                            if (optionResult.isLiked)
                                naviItems.getOrNull(optionResult.position)?.totalLikes = naviItems.getOrNull(optionResult.position)?.totalLikes?.plus(1)
                            else
                                naviItems.getOrNull(optionResult.position)?.totalLikes = naviItems.getOrNull(optionResult.position)?.totalLikes?.minus(1)
                            notifyItemChanged(optionResult.position)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The parameters are nullable here, and a null holder or item binds nothing.
     */
    override fun convert(holder: BaseViewHolder?, item: QuestionItem?) {
        if (null != holder && null != item) {
            when (holder.itemViewType) {
                5 -> {
                    // The position passed on is indexOf(item), the index of the first item equal
                    // to this one.
                    bindItem(
                        holder,
                        item,
                        data.indexOf(item),
                        viewModel,
                        this,
                        eventType = 12
                    )
                }
                6 -> {
                    CommunityItemHelper.bindItem(holder, item, data.indexOf(item), viewModel, this, eventType = 12)
                }
            }
        }
    }

}
