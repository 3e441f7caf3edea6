package com.welreno.dynamic.viewmodel

import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.common.tools.ToastUtils2

import community.LikeResult

/**
 * Reverses CommunityViewModel.favrite. The type groups must stay the same as there, or a toggle
 * would clear a different flag than it set.
 */
class UnFavoriteObserver(val targetType: Int, val bean: LikeResult, val viewModel: CommunityViewModel) : BaseObserver<Boolean>(){
    override fun onError(errorMsg: String) {
        ToastUtils2.show(errorMsg)
    }

    override fun onSuccess(data: Boolean?) {
        // A null body posts nothing; a false body still clears the flag and posts the bean.
        data?.let {
            when(targetType){
                21,26,25 ->{
                    bean.isLiked = false
                }
                5,11 ->{
                    bean.isFollowed = false
                }
                22,24,23 ->
                    bean.isCollected = false
                20 ->
                    bean.isFollowed = false
                14 ->{
                    bean.isLiked = false
                }
            }
            viewModel.whetherSuccess.setSuccess(bean)

        }
    }


}
