/*
 * Loads two lists of PlanetInfo from two separate endpoints, one for categories and one for
 * planets, and publishes each through its own LiveData. getPlanetCategoryList feeds
 * mCategoryLiveData and getPlanetList feeds mPlanetLiveData. The two share no state, take no
 * arguments and can run in any order. Each request runs on the IO scheduler, reports on the main
 * thread and is bound to the owner's lifecycle.
 */
package com.welreno.dynamic.viewmodel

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
import community.PlanetInfo

class VoiceFragViewModel(owner: LifecycleOwner): BaseViewModel(owner) {
    /**
     * Both LiveData hold the same element type, so only the LiveData an observer is attached to
     * tells categories from planets.
     */
    val mPlanetLiveData = ApiStateLivedata<List<PlanetInfo>>()
    val mCategoryLiveData = ApiStateLivedata<List<PlanetInfo>>()

    fun getPlanetCategoryList(){
        ApiClient.create(NetApiStore::class.java)
                .getVoiceQListCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindToLifecycle(owner))
                .subscribe(object :BaseObserver<List<PlanetInfo>>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        mCategoryLiveData.setLoading()
                    }

                    override fun onSuccess(list: List<PlanetInfo>?) {
                        // A null list sends no update, so the last state this request set is the
                        // loading one.
                        list?.let {
                            mCategoryLiveData.setSuccess(list)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        mCategoryLiveData.setError(errorMsg)
                    }
                })
    }

    fun getPlanetList(){
        ApiClient.create(NetApiStore::class.java)
                .getVoiceQList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindToLifecycle(owner))
                .subscribe(object :BaseObserver<List<PlanetInfo>>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        mPlanetLiveData.setLoading()
                    }

                    override fun onSuccess(list: List<PlanetInfo>?) {
                        // Same null rule as the category list.
                        list?.let {
                            mPlanetLiveData.setSuccess(list)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        mPlanetLiveData.setError(errorMsg)
                    }
                })
    }
}
