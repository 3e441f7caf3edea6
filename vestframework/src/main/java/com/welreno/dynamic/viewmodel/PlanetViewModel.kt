/*
 * Loads a planet's details and its recommended topics through two independent requests, each
 * publishing to its own ApiStateLivedata. No call order is required between them, so a screen can
 * start both and observe each field separately. Every request runs on the IO scheduler, posts
 * callbacks on the main thread and is composed with the lifecycle owner. Each observer sets
 * loading on subscribe, before any result can arrive.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxHelper
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.dynamic.common.net.NetApiStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import community.PlanetInfo
import community.TopicInfo

class PlanetViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {
    /**
     * Planet details, set only by getPlanetInfo.
     */
    var planetInfo: ApiStateLivedata<PlanetInfo> = ApiStateLivedata()
    /**
     * Recommended topics for one planet, set only by getTopicInPlanet.
     */
    var topics:ApiStateLivedata<List<TopicInfo>> = ApiStateLivedata()
    /**
     * planetId is passed to the recommendation endpoint as a plain argument, not in a JSON body.
     */
    fun getTopicInPlanet(planetId: Int) {
        NetClient
                .create(NetApiStore::class.java)
                .getTopicRecommendList(planetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindToLifecycle(owner))
                .subscribe(object : BaseObserver<List<TopicInfo>>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        topics.setLoading()
                    }

                    // A null list becomes an error with a fixed message, while an empty list
                    // counts as success. Observers can therefore tell a missing response from a
                    // planet with no topics.
                    override fun onSuccess(t: List<TopicInfo>?) {
                        if (t == null) {
                            onError("获取数据失败")
                        } else {
                            topics.setSuccess(t)
                        }
                    }

                    override fun onError(msg: String) {
                        topics.setError(msg)
                    }
                })
    }

    /**
     * 获取星球信息
     */
    fun getPlanetInfo(id: Int) {
        // Writes only planetInfo, so the topics state is unaffected by this call.
        NetClient
                .create(NetApiStore::class.java)
                .getPlanetInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindToLifecycle(owner))
                .subscribe(object : BaseObserver<PlanetInfo>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        planetInfo.setLoading()
                    }

                    override fun onSuccess(t: PlanetInfo?) {
                        planetInfo.setSuccess(t)
                    }

                    override fun onError(msg: String) {
                        planetInfo.setError(msg)
                    }
                })
    }
}
