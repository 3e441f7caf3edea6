/*
 * Shows QuestionItem rows in the item_voice_tab_1 layout and keeps their like state in step with a
 * CommunityViewModel taken from the activity's ViewModelProvider. The adapter observes that view
 * model's whetherSuccess stream for the owner's lifecycle. Each successful result with data sets
 * the like flag and moves the like count of the row at the reported position, then redraws only
 * that row. Binding is handed to bindItem, which receives the view model, this adapter and the
 * eventType given at construction.
 */
package com.welreno.dynamic.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import androidx.fragment.app.FragmentActivity
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.dynamic.R
import com.welreno.dynamic.fragment.bindItem
import com.welreno.dynamic.viewmodel.CommunityViewModel
import community.QuestionItem

class MyVoiceListAdapter constructor(data: List<QuestionItem>, activity: FragmentActivity, owner: LifecycleOwner, private val eventType: Int) :
    BaseQuickAdapter<QuestionItem, BaseViewHolder>(R.layout.item_voice_tab_1, data) {

    /**
     * If the activity's store already holds a CommunityViewModel, get returns that instance, so
     * the one passed to provideViewModel matters only the first time.
     */
    val viewModel = ViewModelProvider(
        activity,
        BaseViewModel.provideViewModel(CommunityViewModel(owner))
    ).get(CommunityViewModel::class.java)

    init {
        viewModel.whetherSuccess.observe(
            owner
        ) {
            // Null values and any status other than SUCCESS leave the list untouched.
            if (it == null) return@observe
            when (it.status) {
                ApiRequestStatus.SUCCESS -> {
                    val likeResult = it.data
                    if (likeResult != null) {
                        // getOrNull means a position outside the list, such as -1, changes no item
                        // instead of throwing.
                        data.getOrNull(likeResult.position)
                            ?.like = likeResult.isLiked
                        // The count moves one step toward the new state: 7 becomes 8 on a like and
                        // 6 on an unlike, while a null count stays null.
                        if (likeResult.isLiked)
                            data.getOrNull(likeResult.position)?.totalLikes =
                                data.getOrNull(likeResult.position)
                                    ?.totalLikes?.plus(1)
                        else
                            data.getOrNull(likeResult.position)?.totalLikes =
                                data.getOrNull(likeResult.position)
                                    ?.totalLikes?.minus(1)
                        notifyItemChanged(likeResult.position)
                    }
                }
                else -> {

                }
            }

        }
    }

    /**
     * The position comes from indexOf, a linear search by equality that returns the first equal
     * item's index.
     */
    override fun convert(holder: BaseViewHolder, item: QuestionItem) {
        bindItem(
            holder, item, data.indexOf(item), viewModel, this, eventType = eventType
        )
    }

}
