/*
 * Binds QuestionItem rows to one of two layouts chosen by item type and hands the filling of each
 * row to shared binder functions, passing them one CommunityViewModel and this adapter. The view
 * model's whetherSuccess results come back through an observer, which writes the new like state
 * and count into the row at the reported position and redraws only that row. The four show flags
 * are read at bind time, so a change reaches only rows bound afterwards.
 */
package com.welreno.dynamic.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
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

/**
 * 视频(语音回答，视频回答)适配器
 */
class VoiceQuestionAdapter(
    list: MutableList<QuestionItem> = mutableListOf(),
    vmso: ViewModelStoreOwner,
    lo: LifecycleOwner,
    private val eventType: Int
) :
    BaseMultiItemQuickAdapter<QuestionItem, BaseViewHolder>(list) {
    /**
     * ViewModelProvider returns the CommunityViewModel already held by vmso when one exists, so
     * adapters given the same owner share one instance.
     */
    private val viewModel: CommunityViewModel =
        ViewModelProvider(
            vmso,
            BaseViewModel.provideViewModel(CommunityViewModel(owner = lo))
        )
            .get(CommunityViewModel::class.java)
    var showComments = true
    var show = true
    var showPlanetLikeBtn = true
    var showLikes = true
    init {
        addItemType(
            5,
            R.layout.item_voice_tab_1
        )
        addItemType(
            6,
            R.layout.item_question_tab
        )
        setMultiTypeDelegate(CommunityItemProvider())
        viewModel.whetherSuccess.observe(
            lo,
            Observer {
                // Any status other than SUCCESS is ignored, leaving the row's like state
                // unchanged.
                when (it?.status) {
                    ApiRequestStatus.SUCCESS -> {
                        val likeResult = it?.data
                        // update the like state and count of the item at the reported position
                        if (likeResult != null && likeResult.position != -1) {
                            data.getOrNull(likeResult?.position ?: -1)?.like = likeResult?.isLiked
                            // The count is adjusted by one rather than reloaded, e.g. 10 likes
                            // become 11 on like and 9 on unlike; a null count stays null, and a
                            // position outside data changes nothing.
                            if (likeResult?.isLiked == true) {
                                data.getOrNull(likeResult?.position ?: -1)?.totalLikes =
                                    data.getOrNull(likeResult?.position ?: -1)?.totalLikes?.plus(1)
                            } else {
                                data.getOrNull(likeResult?.position ?: -1)?.totalLikes =
                                    data.getOrNull(likeResult?.position ?: -1)?.totalLikes?.minus(1)
                            }
                            notifyItemChanged(likeResult?.position ?: -1)
                        }
                    }
                    else -> {}
                }
            }
        )
    }

    override fun convert(helper: BaseViewHolder?, item: QuestionItem?) {
        if (helper == null) return
        if (item == null) return
        // Rows whose type is neither 5 nor 6 are left unbound.
        when (helper.itemViewType) {
            5 -> {
                // indexOf matches by equals, so two equal items both get the first one's position,
                // which is what later like results refer to.
                bindItem(
                    holder = helper,
                    item = item,
                    pos = data.indexOf(item),
                    viewModel = viewModel,
                    adapter = this,
                    showLike = showLikes,
                    showComment = showComments,
                    eventType = eventType,
                    showTopic = show,
                    showPlanet = showPlanetLikeBtn
                )
            }
            6 -> {
                CommunityItemHelper.bindItem(
                    helper,
                    item,
                    data.indexOf(item),
                    viewModel = viewModel,
                    adapter = this,
                    showLike = showLikes,
                    showComment = showComments,
                    eventType = eventType
                )
            }
        }
    }
}
