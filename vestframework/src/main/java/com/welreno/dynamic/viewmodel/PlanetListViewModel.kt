/*
 * Pages through the planets of one category, keeping the current page number in the view model so
 * callers only choose whether to restart or continue. Each call adjusts mPageNo and sends it with
 * a fixed page size of 20. The returned page is published through mPlanetLiveData. A failed next
 * page rolls the counter back, so a retry asks for the same page again.
 */
package com.welreno.dynamic.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.RxHelper
import com.obtenia.ydlnet.NetClient
import com.obtenia.ydlnet.client.observer.BaseObserver
import com.welreno.dynamic.common.net.NetApiStore
import community.PlanetSearchResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import community.PlanetInfo

/**
 * mPageNo can only be changed through getPlanetByCateId, so it matches the page that was last
 * requested, or the one before it when a next page fails.
 */
class PlanetListViewModel(owner: LifecycleOwner) : BaseViewModel(owner) {
    /**
     * Holds only the items of the page just fetched, not an accumulated list of all pages.
     */
    val mPlanetLiveData = ApiStateLivedata<List<PlanetInfo>>()
    var mPageNo = 0
        private set

    /**
     * isMore has a default but orderType does not, so callers omitting isMore must pass orderType
     * by name. Example: starting at 0, a call with true requests page 1, and a following call with
     * false requests page 2. If page 2 fails, mPageNo returns to 1 and the next call with false
     * asks for page 2 again.
     */
    fun getPlanetByCateId(isMore: Boolean = false, orderType: Int) {
        // true restarts from the first page, false loads the next one
        if (isMore) {
            mPageNo = 1
        } else {
            mPageNo++
        }

        val params = JsonObject().apply {
            addProperty("pageNo", mPageNo)
            addProperty("pageSize", 20)
            // orderType is sent under the key cateId.
            addProperty("cateId", orderType)
        }
        NetClient
                .create(NetApiStore::class.java)
                .getPlanetListByCateid(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.bindToLifecycle(owner))
                .subscribe(object : BaseObserver<PlanetSearchResult>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        mPlanetLiveData.setLoading()
                    }

                    override fun onSuccess(t: PlanetSearchResult?) {
                        t?.let {
                            mPlanetLiveData.setSuccess(it.list as MutableList<PlanetInfo>)
                        }
                    }

                    override fun onError(msg: String) {
                        mPlanetLiveData.setError(msg)
                        // The closure reads the isMore of this call. A failed restart therefore
                        // leaves mPageNo at 1.
                        if (!isMore) mPageNo--
                    }
                })

    }

}
