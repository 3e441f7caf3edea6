/*
 * Handles the reply to CommunityViewModel.block: any non-null result, even false, marks the shared
 * bean as blocked and republishes it through whetherSuccess; errors only show a toast.
 */
package com.welreno.dynamic.viewmodel

import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.common.tools.ToastUtils2

import community.LikeResult

class BlockObserver(private val bean: LikeResult,private val viewModel: CommunityViewModel) : BaseObserver<Boolean>(){
    override fun onError(errorMsg: String) {
        ToastUtils2.show(errorMsg)

    }

    override fun onSuccess(data: Boolean?) {
        data?.let {
            bean.blockState = true
            viewModel.whetherSuccess.setSuccess(bean)
        }
    }


}
