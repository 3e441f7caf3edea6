/*
 * Abstract home-screen presenter that reads the cached home list JSON on the async helper's worker
 * side, falls back to an asset file, and passes a non-empty parsed list to the view and to
 * onCacheLoaded. Confide and consult requests go through the model with the shared schedulers, and
 * each keeps its Disposable so that a new request cancels the previous one. Consult results are
 * kept per type in docsForType, and splitDoctors takes three doctors at a time from them. Repeated
 * loads of one type therefore show the next three doctors without a network call until the stock
 * runs out. Subclasses supply the model, item building, refresh and the cache callbacks.
 */
package com.welreno.home.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tamsiree.rxkit.RxAppTool
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.utils.AsyncWorker as AsyncHelper
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.utils.AssetUtils
import io.reactivex.disposables.Disposable
import home.HomeContract
import homebean.DataBean
import homebean.DoctorGroup
import homebean.DoctorResponse
import homebean.HomeCache
import homebean.HomeItem

abstract class BaseHomePresenterImpl<V : HomeContract.View2, M : HomeContract.Model> : BasePresenter<V, M>(), HomeContract.Presenter<V> {

    /**
     * Volatile so that a value written on one thread is visible to reads on other threads.
     */
    @Volatile
    var homeCache: HomeCache? = null
    /**
     * Used as the SpUtils key that holds the cached JSON, not as a file path.
     */
    var cacheFileName = "cache_home_pager_data"
    var newCacheFlagKey = "IS_NEW_CACHE_HOME_PAGER_DATA"

    /**
     * 首页存缓存版本号
     */
    var cacheVersionKey = "HOME_PAGER_DATA_CACHE_VERISON"
    var confideDisposable: Disposable? = null
    var focusDisposable: Disposable? = null
    var consultDisposable: Disposable? = null
    /**
     * Set to the last type passed to loadConfide; consultType below records the last type passed
     * to loadConsult.
     */
    var currentType = ""
    var consultType = ""
    var pageData = HomeItem()

    /**
     * doAsyncAction produces the JSON string and asyncResult consumes it. An empty string still
     * reaches Gson, which returns null for empty input, so in that case only the refreshing
     * indicator is shown.
     */
    override fun loadCacheAsync(context: Context, fileName: String) = AsyncHelper.execute(object : AsyncHelper.Callback {
        override fun asyncResult(result: Any?) {
            if (result !is String || TextUtils.isEmpty(result))
                getView().showRefreshing()
            if (result is String) {
                val list = Gson().fromJson<List<HomeItem>>(result, object : TypeToken<List<HomeItem>>() {}.getType())
                // Only a non-empty list reaches the view and onCacheLoaded.
                if (list != null && !list.isEmpty()) {
                    getView().onHomeListLoaded(list)
                    onCacheLoaded(list)
                }
            }
        }

        override fun doAsyncAction(): Any {
            val homeCacheVersion = SpUtils.getString(cacheVersionKey)
            val appVersionCode = RxAppTool.getAppVersionCode(BaseApp.getInstance())
            // If the stored version is "41" and the app version code is 42, the cache is ignored
            // and the asset is read instead. A stored value that is not numeric makes parseInt
            // throw.
            val cacheData = if (!TextUtils.isEmpty(homeCacheVersion)) {
                val verionInt = Integer.parseInt(homeCacheVersion)
                if (appVersionCode > verionInt) {
                    ""
                } else {
                    SpUtils.getString(cacheFileName)
                }
            } else {
                SpUtils.getString(cacheFileName)
            }
            // The asset fallback uses !!, so a null read throws.
            return if (cacheData.isNotEmpty()) cacheData else String(AssetUtils.readBytes(context, fileName)!!)
        }
    })

    abstract override fun onCacheLoaded(list: List<HomeItem>)

    abstract override fun onPageReset()

    /**
     * 分割医生列表
     */
    private fun splitDoctors(type: String, tabPosPage: Int, ignore0: Boolean): DoctorGroup? {
        // A group is returned only if ignore0 is true, at least three doctors remain and cates is
        // non-null. For example, with 7 cached doctors the first call returns doctors 1–3, the
        // second returns 4–6, and the third returns null because only 1 doctor is left.
        val doctorRecommender = docsForType[type]
        if (doctorRecommender != null && ignore0) {
            val doctors = doctorRecommender.doctors
            val cates = doctorRecommender.cates
            if (doctors.isNotEmpty()) {
                if (doctors.size >= 3) {
                    // removeAt mutates the cached list itself, which is what makes the next call
                    // return the following three doctors.
                    val firstDoctor = doctors.removeAt(0)
                    val secondDoctor = doctors.removeAt(0)
                    val thirdDoctor = doctors.removeAt(0)
                    val newDocGroup = DoctorGroup()
                    cates?.let {
                        newDocGroup.cates.addAll(cates)
                        newDocGroup.doctors.add(firstDoctor)
                        newDocGroup.doctors.add(secondDoctor)
                        newDocGroup.doctors.add(thirdDoctor)
                        return newDocGroup
                    }
                }
            }
        }
        return null
    }

    /**
     * Keyed by consult type and filled only by a successful consultRequest in loadConsult.
     */
    private val docsForType = HashMap<String, DoctorGroup>()
    abstract fun createHomeModel(): M

    @SuppressLint("CheckResult")
    override fun loadConfide(type: String, position: Int) {
        // Earlier confide and focus subscriptions are disposed first, so a late earlier response
        // cannot overwrite the item at position.
        disposeConfide()
        disposeFocus()
        currentType = type
        confideDisposable = getModel().confideRequest(type)
                .compose(RxTransformers.applySchedulers(getView()))
                .map { it }
                .filter { true }
                .subscribe({
                    getView().onItemUpdated(it,position)}, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        getView().onRefreshError(msg)
                    }
                })
    }


    @SuppressLint("CheckResult")
    override fun askFocus(position: Int, id: String) {
        // A successful response is discarded; only errors reach the view, through onRefreshError.
        getModel().askFocus(id)
                .compose(RxTransformers.applySchedulers(getView()))
                .compose(RxTransformers.netCheck())
                .map { }
                .subscribe({
                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        getView().onRefreshError(msg)
                    }
                })
    }

    @SuppressLint("CheckResult")
    override fun askZan(position: Int, subPosition: Int, id: String) {
        // Like askFocus, only failures are reported to the view.
        model.askZan(id)
                .compose(RxTransformers.applySchedulers(getView()))
                .compose(RxTransformers.netCheck())
                .map { }
                .subscribe({
                }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        getView().onRefreshError(msg)
                    }
                })
    }

    /**
     * @param ischangtype 是否是换一换
     */
    override fun loadConsult(type: String, position: Int, tabPosPage: Int, ischangtype: Boolean) {
        disposeConsult()
        consultType = type
        if (ischangtype){
            disposeFocus()
        }
        // 拆分医生3位
        val docGroup = splitDoctors(type, tabPosPage, true)
        if (docGroup != null) {
            getView().onCategoryItemUpdated(docGroup, position)
        } else {
            // Runs when the cache is missing or exhausted; on success the entry for the type is
            // replaced with fresh data before splitting again.
            consultDisposable = model.consultRequest(type)
                    .compose(RxTransformers.applySchedulers(getView()))
                    .map { it }
                    .filter { true  }
                    .subscribe({ docResponse: DoctorResponse ->
                        docsForType[type] = docResponse.doctor_recommender
                        val tempGroup = splitDoctors(type, tabPosPage, true)
                        if (tempGroup != null) {
                            getView().onCategoryItemUpdated(tempGroup, position)
                        } else {
                            // 空数据,显示空分类帖
                            val emptyGroup = DoctorGroup()
                            // Fresh data that still cannot yield three doctors with categories is
                            // shown as an explicitly empty category.
                            emptyGroup.realEmpty = true
                            getView().onCategoryItemUpdated(emptyGroup, position)
                        }
                    }, object : ErrorConsumer() {
                        override fun accept(msg: String) {
                            getView().onRefreshError(msg)
                        }
                    })
        }
    }

    abstract override fun buildItem(dataBean: DataBean, type: Int): Any

    abstract override fun onRefresh()

    /**
     * 解除订阅
     */
    fun disposeConfide() {
        confideDisposable?.let {
            if (!confideDisposable!!.isDisposed)
                confideDisposable?.dispose()
        }
    }

    fun disposeFocus() {
        focusDisposable?.let {
            if (!focusDisposable!!.isDisposed)
                focusDisposable?.dispose()
        }
    }

    /**
     * Called at the start of loadConsult so that only the newest consult response updates the
     * view.
     */
    fun disposeConsult() {
        consultDisposable?.let {
            if (!consultDisposable!!.isDisposed)
                consultDisposable?.dispose()
        }
    }
}
