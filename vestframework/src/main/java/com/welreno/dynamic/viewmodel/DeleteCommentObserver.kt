/*
 * Handles the reply to deleteBytype type 1: any non-null result sets deleteState on the bean and
 * republishes it through whetherSuccess; errors only toast.
 */
package com.welreno.dynamic.viewmodel

import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.common.tools.ToastUtils2

import community.LikeResult

class DeleteCommentObserver(val bean: LikeResult, val viewmodel: CommunityViewModel) : BaseObserver<Boolean>(){
    override fun onError(errorMsg: String) {
        ToastUtils2.show(errorMsg)
    }

    override fun onSuccess(data: Boolean?) {
        data?.let {
            bean.deleteState = true
            viewmodel.whetherSuccess.setSuccess(bean)
        }
    }


}
