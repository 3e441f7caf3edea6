/*
 * Loads the detail of one voice item and a set of ad banners for its page, keeping the two results
 * apart in mContentLiveData and mAdBanner. The banner request goes through AdService rather than
 * NetApiStore. The two methods share no state and may be called in either order. Each runs on the
 * IO scheduler, reports on the main thread and is bound to the owner's lifecycle.
 */
package com.welreno.dynamic.viewmodel

import api.AdService
import adbean.AdBannerList
import androidx.lifecycle.LifecycleOwner
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxLifecycle
import com.obtenia.ydlnet.ApiClient
import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.dynamic.common.net.NetApiStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import community.Voice

class VoiceDetailViewModel(owner: LifecycleOwner):BaseViewModel(owner) {
    val mContentLiveData = ApiStateLivedata<Voice>()
    val mAdBanner = ApiStateLivedata<AdBannerList>()
    fun getAvailables() {
        // The banner request takes two fixed keys and no caller input, so every call asks for the
        // same banners.
        AdService.getBanners("aspirate_detail_site","aspirate_detail_page")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindToLifecycle(owner))
            .subscribe(object: BaseObserver<AdBannerList>(){

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    mAdBanner.setLoading()
                }

                override fun onSuccess(banner: AdBannerList?) {
                    // A null banner list is passed on as the success value.
                    mAdBanner.setSuccess(banner)
                }

                override fun onError(errorMsg:String) {
                    mAdBanner.setError(errorMsg)
                }
            })
    }
    fun getVoiceDetail(voiceId:Int){
        ApiClient.create(NetApiStore::class.java)
                .getVoiceDetail(voiceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindToLifecycle(owner))
                .subscribe(object:BaseObserver<Voice>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        mContentLiveData.setLoading()
                    }

                    override fun onSuccess(voice: Voice?) {
                        // A null voice is passed on too, so observers of mContentLiveData must
                        // handle a null success value.
                        mContentLiveData.setSuccess(voice)
                    }

                    override fun onError(errorMsg: String) {
                        mContentLiveData.setError(errorMsg)
                    }
                })
    }
}
