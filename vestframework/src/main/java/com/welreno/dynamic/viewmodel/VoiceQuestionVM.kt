/*
 * Loads one page of 20 questions for either a planet or a topic and publishes it tagged with its
 * page number. mPage is shared state: each call moves it before the request and the error path
 * moves it back, so overlapping calls would work against the same counter.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxUtils
import com.obtenia.ydlnet.ApiClient
import com.obtenia.ydlnet.client.observer.ApiObserver
import com.welreno.dynamic.common.net.NetApiStore
import community.ContentList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VoiceQuestionVM(owner: LifecycleOwner) : BaseViewModel(owner){

    val mLiveData = ApiStateLivedata<ContentList>()
    /**
     * Starts at 0, so the first non-refresh call asks for page 1.
     */
    var mPage: Int = 0
        private set

    /**
     * planetId wins when both ids are set; with neither, an empty Observable is used and no
     * request is sent, although mPage has already moved.
     */
    fun getVoiceQList(planetId: Int = -1, topicId: Int = -1, type: Int, refresh: Boolean = false) {
        if(refresh) mPage = 1 else mPage++
        val params = mutableMapOf<String, Any>("pageNo" to mPage, "pageSize" to 20, "type" to type)
        (when {
            // 星球话题
            planetId != -1 -> {
                params.put("planetId", planetId)
                ApiClient.create(NetApiStore::class.java).getPlanetList(params)
            }
            // 话题
            topicId != -1 -> {
                params.put("topicId", topicId)
                ApiClient.create(NetApiStore::class.java).getTopicList(params)
            }
            else -> Observable.empty()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.bindLifecycle(owner))
            .subscribe(object : ApiObserver<ContentList>() {
                override fun onSuccess(result: ContentList?) {
                    when(result) {
                        // A null body goes through onError, so it is published as an error and
                        // also rolls back the page counter.
                        null -> onError("获取数据失败")
                        else -> mLiveData.setSuccess(result.copy(page = mPage))
                    }
                }
                override fun onError(errorMsg: String) {
                    // Only an appended page is rolled back: if page 3 fails, mPage returns to 2
                    // and the next load asks for 3 again. A refresh stays at 1.
                    if (!refresh) mPage--
                    mLiveData.setError(errorMsg)
                }
            })
    }
}
