/*
 * Loads the home screen by firing one request per enabled section, turning each response into a
 * HomeItem tagged with its section index, and handing the sorted list to the view. The section
 * indices come from order, and a null index disables that section's request and its when-branch. A
 * cached list passed to onCacheLoaded is folded into pageData, whose beans serve as fallbacks in
 * buildItem whenever a fresh response is empty or of an unexpected type. A successful refresh ends
 * by writing the list to shared preferences on a worker thread, and onPageReset resets the filters
 * and starts a refresh.
 */
package com.welreno.home.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tamsiree.rxkit.RxAppTool
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.IModel
import com.obtenia.ydlcommon.utils.AsyncRunner
import com.obtenia.ydlcommon.utils.RxUtils
import com.obtenia.ydlcommon.utils.SpUtils
import com.welreno.common.tools.Logger
import com.welreno.consultant.api.IConsultantService
import com.welreno.home.model.bean.HomeHeaderBean
import homebean.AdvsAvailable
import homebean.ConfideBean
import homebean.ConsultOrder
import homebean.CourseModel
import homebean.DataBean
import homebean.DoctorGroup
import homebean.HomeArticleData
import homebean.HomeCache
import homebean.HomeItem
import homebean.HotTopicBean
import homebean.IntelligentResponse
import homebean.MeditationBean
import homebean.TestListBean
import config.HomeConfig.Companion.order
import home.HomeContract
import homemodel.HomeModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import service.ServiceLocator
import community.VoiceList

class HomePresenterImpl : BaseHomePresenterImpl<HomeContract.View, HomeContract.Model>(), HomeContract.Presenter<HomeContract.View> {

    override fun createHomeModel(): HomeContract.Model = HomeModel()

    /**
     * createModel delegates to createHomeModel, so overriding createHomeModel is enough to swap
     * the model.
     */
    override fun createModel(): HomeContract.Model = createHomeModel()

    /**
     * Folds every cached item into one HomeItem whose fields are filled by section type. If two
     * cached items share a type, the later one wins, and types matching no index are ignored. The
     * result replaces pageData, which buildItem reads for its fallbacks.
     */
    override fun onCacheLoaded(list: List<HomeItem>) {
        val unique = HomeItem()
        for (it in list) {
            when (it.type) {
                order.bannerIndex -> {
                    unique.headerBean = it.headerBean
                    // The banner section also pushes its cached hot-search keywords to the
                    // consultant service. This is skipped when the header or its keywordData is
                    // null.
                    it.headerBean?.let { ui ->
                        ui.keywordData?.let {keyword ->
                            ServiceLocator.getService(IConsultantService::class.java).setHotSearch(keyword)
                        }

                    }
                }
                order.consultIndex -> unique.consultBean = it.consultBean
                order.confideIndex -> unique.confideBean = it.confideBean
                order.courseIndex -> unique.courseBean = it.courseBean
                order.testsIndex -> unique.testListBean = it.testListBean
                order.hotTopicIndex -> unique.hotTopicBean = it.hotTopicBean
                // homeCache is set here as well as in buildItem, so it holds cached voice data
                // even before a refresh builds a fresh dynamic item.
                order.dynamicIndex -> {
                    homeCache = it.voiceBean
                    unique.voiceBean = it.voiceBean

                }
                order.museIndex -> unique.meditationBean = it.meditationBean
                order.fmIndex -> unique.fmBean = it.fmBean
                order.articleIndex -> unique.articleBean = it.articleBean
            }
        }
        pageData = unique
    }

    /**
     * The item built here only lends its consultBean. buildItem fills just headerBean for the
     * banner type, so consultType is "1" whenever that item's categories are null or empty.
     * Otherwise it is the first category's cateId, and also "1" if that id is null.
     */
    override fun onPageReset() {
        val headerBean = HomeHeaderBean(true)
        val homeItem = buildItem(headerBean, order.bannerIndex!!)
        //设置咨询列表默认类型
        consultType = if (homeItem.consultBean?.cates.isNullOrEmpty()) "1" else homeItem.consultBean?.cates?.get(0)?.cateId ?: "1"
        // The empty currentType is what confideRequest receives on the next refresh.
        currentType = ""
        view.showLoading()
        onRefresh()
    }


    /**
     * Builds one Observable<Boolean> per section, and each map appends its HomeItem to the shared
     * list as a side effect and returns the add result. Only sections whose index is set are
     * merged. The list reaches the view only after every merged source completes.
     */
    @SuppressLint("CheckResult")
    override fun onRefresh() {
        // Called before focusDisposable is reassigned at the end of this method.
        disposeFocus()
        // Items arrive in completion order, not section order; the sort in the complete callback
        // puts them in place.
        val list = ArrayList<HomeItem>()
        Logger.log("mConsultType-loadHomeData:${consultType}")
        // These three main-thread streams feed only the zip below. When bannerIndex is null none
        // of them is subscribed, so the buttonIndex item is never added either.
        val underSudokusSite = model.homeAdvsAvailables().subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(view)).observeOn(AndroidSchedulers.mainThread()).map {
            // The area below the grid is shown only when the under-sudokus banner list has
            // entries.
            if (order.buttonIndex != null) view.setUnderSudokusVisible(!it.under_sudokus_site?.banner.isNullOrEmpty())
            it
        }
        val headerRequest = model.headerRequest()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    view.onHeaderLoaded(it)
                    return@map it
                }
        val myConsumer = model.homeGetMyConsult()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // The my-consult orders get their own item under buttonIndex and are attached
                    // to that item's header bean. A HomeHeaderBean is created when the built item
                    // carries none.
                    if (order.buttonIndex != null) {
                        val homeItem = buildItem(it, order.buttonIndex!!)
                        if (homeItem.headerBean != null) {
                            homeItem.headerBean!!.homeMyConsultOrderBean = it
                        } else {
                            //兼容一下
                            val headerBean = HomeHeaderBean()
                            headerBean.homeMyConsultOrderBean = it
                            homeItem.headerBean = headerBean
                        }
                        list.add(homeItem)
                    }
                    return@map it
                }

        //快捷入口 用jsonbean 解析下
        val bannerRequest = Observable.zip(underSudokusSite, headerRequest, myConsumer,
                Function3<AdvsAvailable, HomeHeaderBean, ConsultOrder, Boolean> { advs, head, consultMyOrder ->
                    val homeItem = buildItem(head, order.bannerIndex!!)
                    val headerBean = homeItem.headerBean
                    if (headerBean != null) {
                        headerBean.focusList = GsonUtils.fromJson(GsonUtils.toJson(advs.top_banner_site?.banner),
                                object : TypeToken<List<HomeHeaderBean.FocusItem>>() {}.type)
                        // hasBanner is true only when the under-sudokus list is null or empty and
                        // the converted focus list has at least one item. For example, 2 top
                        // banners and no under banners give true.
                        headerBean.hasBanner = advs.under_sudokus_site?.banner.isNullOrEmpty() && !headerBean.focusList.isNullOrEmpty()
                        headerBean.goldList = GsonUtils.fromJson(GsonUtils.toJson(advs.main_page_sudokus_site?.sudokus_position),
                                object : TypeToken<List<HomeHeaderBean.CategoryGoldListDataBean>>() {}.type)
                    }
                    homeItem.advsAvailables = advs
                    list.add(homeItem)
                })
        val consultRequest = model.consultRequest(consultType)
                .compose(RxTransformers.applySchedulers(view)).map {
            it.doctor_recommender?.run {
                view.onCategoriesLoaded(this)
            }

            // Trims the recommended doctors to the first three only when there are more than
            // three. A list of 5 becomes 3, while a list of 3 or fewer is left as is.
            if (it.doctor_recommender?.doctors.isNullOrEmpty().not() && it.doctor_recommender!!.doctors.size > 3) {
                val first = it.doctor_recommender!!.doctors[0]
                val second = it.doctor_recommender!!.doctors[1]
                val third = it.doctor_recommender!!.doctors[2]
                it.doctor_recommender?.doctors = mutableListOf(first, second, third)
            }

            // A missing recommender still yields a consult item. An empty DoctorGroup is passed,
            // and buildItem replaces it with pageData.consultBean if isRealEmpty reports it empty.
            list.add(buildItem(it.doctor_recommender
                    ?: DoctorGroup(), order.consultIndex!!))
        }

        val confideRequest = model.confideRequest(currentType)
                .compose(RxTransformers.applySchedulers(view))
                .map {
                    list.add(buildItem(it, order.confideIndex!!))
                }

        val courseRequest = model.courseRequest()
                .compose(RxTransformers.applySchedulers(view))
                .map {
                    list.add(buildItem(it, order.courseIndex!!))
                }

        val testRequest = model.testRequest()
                .compose(RxTransformers.applySchedulers(view))
                .map {
                    val bean = TestListBean()
                    bean.testItemList = it.data
                    list.add(buildItem(bean, order.testsIndex!!))
                }

        val voiceRequest = model.voiceRequest()
                .compose(RxTransformers.applySchedulers(view))
                .map {
                    val homeCache = HomeCache()
                    // The cast throws if data is not a VoiceList. The throw sends the merged
                    // stream to its error handler, and the list is not delivered.
                    homeCache.voiceDataList = (it.data as VoiceList).list
                    list.add(buildItem(homeCache, order.dynamicIndex!!))
                }

        val topicRequest = model.hotTopicRequest()
                .compose(RxTransformers.applySchedulers(view))
                .map {
                    val bean = HotTopicBean()
                    bean.topicHotList = it.data
                    list.add(buildItem(bean, order.hotTopicIndex!!))
                }

        val museRequest = model.getMeditation()
                .compose(RxTransformers.applySchedulers(view))
                .map {
                    list.add(buildItem(it, order.museIndex!!))
                }

        val fmRequest = model.fmRequest()
                .compose(RxTransformers.applySchedulers(view))
                .map {
                    list.add(buildItem(it, order.fmIndex!!))
                }

        val articleRequset = model.articleRequest()
                .compose(RxTransformers.applySchedulers(view))
                .map {
                    list.add(buildItem(it, order.articleIndex!!))
                }


        // The order of additions does not decide display order. mergeArray subscribes to all
        // sources at once, and the final sort decides.
        val baseCompressList = arrayListOf<Observable<Boolean>>()
        if (order.bannerIndex != null) baseCompressList.add(bannerRequest)
        if (order.consultIndex != null) baseCompressList.add(consultRequest)
        if (order.courseIndex != null) baseCompressList.add(courseRequest)
        if (order.confideIndex != null) baseCompressList.add(confideRequest)
        if (order.testsIndex != null) baseCompressList.add(testRequest)
        if (order.dynamicIndex != null) baseCompressList.add(voiceRequest)
        if (order.hotTopicIndex != null) baseCompressList.add(topicRequest)
        if (order.museIndex != null) baseCompressList.add(museRequest)
        if (order.fmIndex != null) baseCompressList.add(fmRequest)
        if (order.articleIndex != null) baseCompressList.add(articleRequset)

        // An error from any source ends the merge, shows the message and disposes. The complete
        // callback then never runs, and it alone delivers and caches the list.
        focusDisposable = Observable.mergeArray(*(baseCompressList.toTypedArray()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { }, object : ErrorConsumer() {
                    override fun accept(msg: String) {
                        view.showError(msg)
                        focusDisposable?.dispose()
                    }

                }, {
                    // The footer is appended before sorting, so it is placed by its index like any
                    // other item. Sorting ascends by type, so types 0, 3, 1 become 0, 1, 3.
                    if (order.footerIndex != null) list.add(HomeItem(order.footerIndex!!))
                    list.sortWith(Comparator { o1, o2 -> kotlin.comparisons.compareValues(o1.type, o2.type) })
                    view.onHomeListLoaded(list)
                    // Only a fully completed load is written to the cache.
                    AsyncRunner.execute(HomeListCacheWriter(this, list))
                })
    }

    /**
     * build item
     */
    override fun buildItem(dataBean: DataBean, type: Int): HomeItem {
        val item = HomeItem(type)
        when (type) {
            order.bannerIndex -> item.headerBean = if (dataBean.isRealEmpty() || dataBean !is HomeHeaderBean) pageData.headerBean else dataBean
            order.consultIndex -> item.consultBean = if (dataBean.isRealEmpty() || dataBean !is DoctorGroup) pageData.consultBean else dataBean
            order.confideIndex -> item.confideBean = if (dataBean.isRealEmpty() || dataBean !is ConfideBean) pageData.confideBean else dataBean
            order.courseIndex -> item.courseBean = if (dataBean.isRealEmpty() || dataBean !is CourseModel) pageData.courseBean else dataBean
            // The tests field takes the bean's testItemList rather than the bean, while the
            // fallback is pageData.testListBean as it stands.
            order.testsIndex -> item.testListBean = if (dataBean.isRealEmpty() || dataBean !is TestListBean) pageData.testListBean else dataBean.testItemList
            // The dynamic and hot-topic types have no fallback and cast directly, throwing
            // ClassCastException for any other bean. The dynamic type also refreshes homeCache.
            order.dynamicIndex -> {
                item.voiceBean = dataBean as HomeCache
                homeCache = item.voiceBean
            }
            order.hotTopicIndex -> item.hotTopicBean = (dataBean as HotTopicBean).topicHotList
            order.museIndex -> item.meditationBean = if (dataBean.isRealEmpty() || dataBean !is MeditationBean) pageData.meditationBean else dataBean
            order.fmIndex -> item.fmBean = if (dataBean.isRealEmpty() || dataBean !is IntelligentResponse) pageData.fmBean else dataBean
            order.articleIndex -> item.articleBean = if (dataBean.isRealEmpty() || dataBean !is HomeArticleData) pageData.articleBean else dataBean
        }
        return item
    }

    /**
     * The finished list is written as JSON under the cache file name. A second value from RxAppTool.getAppVersionCode is
     * stored under the cache version key. This runs off the main thread through AsyncRunner.
     */
    class HomeListCacheWriter(val presenter: HomePresenterImpl, val homeList: List<HomeItem>) : AsyncRunner.Task {
        /**
         * Both values are written from the worker thread in this order. The list is serialized as
         * passed, already sorted and including the footer.
         */
        override fun doOnThread() {
            SpUtils.put(presenter.cacheFileName, Gson().toJson(homeList))
            SpUtils.put(presenter.cacheVersionKey, RxAppTool.getAppVersionCode(BaseApp.getContext()).toString())
        }
    }
}
