/*
 * Runs two separate requests that both return AiAboutUserInfo, each with its own LiveData, so
 * results of the share task and the user info lookup never reach the same observers. Both calls
 * use the io scheduler for work, the main thread for delivery and the owner's lifecycle binding.
 * Neither sets a loading state, so observers see only success or error. The class is open, so
 * subclasses can add more requests that share these fields.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxUtils
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.ApiObserver
import com.welreno.dynamic.bean.AiAboutUserInfo
import com.welreno.dynamic.common.net.NetApiStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class AiViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {

    /**
     * Receives the result of aiChatShareTask only.
     */
    val mAiShareLD: ApiStateLivedata<AiAboutUserInfo> = ApiStateLivedata()
    /**
     * Receives the result of getAiAboutUserInfo only.
     */
    val mAiUserLD: ApiStateLivedata<AiAboutUserInfo> = ApiStateLivedata()

    fun aiChatShareTask() {
        NetClient.getService<NetApiStore>(NetApiStore::class.java)
                .AiChatShareTask(emptyMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindLifecycle(owner))
                .subscribe(object : ApiObserver<AiAboutUserInfo>() {
                    override fun onSuccess(data: AiAboutUserInfo?) {
                        mAiShareLD.setSuccess(data)
                    }
                    override fun onError(errorMsg: String) {
                        mAiShareLD.setError(errorMsg)
                    }
                })
    }


    fun getAiAboutUserInfo() {
        NetClient.getService<NetApiStore>(NetApiStore::class.java)
                .getAiAboutUserInfo(JsonObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindLifecycle(owner))
                .subscribe(object : ApiObserver<AiAboutUserInfo>() {
                    override fun onSuccess(data: AiAboutUserInfo?) {
                        mAiUserLD.setSuccess(data)
                    }
                    override fun onError(errorMsg: String) {
                        mAiUserLD.setError(errorMsg)
                    }
                })
    }




}
