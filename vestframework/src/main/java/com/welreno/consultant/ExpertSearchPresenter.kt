/*
 * Runs the requests behind an expert search screen (banner, function words, filter conditions,
 * payment prompt, recommended stores and the paged expert list) and passes each result to the
 * view. Every request uses the same Rx chain: it is composed with the view-bound transformer and
 * the result transformer, subscribed on the IO scheduler and observed on the main thread, so all
 * view calls happen on the main thread. loadExpertList turns a FilterState into a nested request
 * body of filter, sorts, fields and options. It can also start loadRecommendStore. The only shared
 * state is extras, which only the expert list success handler writes.
 */
package com.welreno.consultant

import android.annotation.SuppressLint
import android.text.TextUtils

import bean.ExpertListResponse
import bean.FilterResponse
import bean.FilterState
import bean.HotWord
import bean.OptionItem
import bean.PromptPaymentBean
import bean.RecommendStore

import com.obtenia.ydl_map.utils.BaiduLocationHelper
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.data.AppDataStore
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.mvp.base.SimplePresenter
import com.obtenia.ydlcommon.utils.RxUtils
import com.obtenia.ydlcommon.utils.remind.RemindManager
import com.welreno.common.tools.ToastUtils2
import com.welreno.consultant.model.SearchApi
import com.welreno.consultant.model.bean.SubItem
import com.welreno.user.api.service.IUserService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import service.ServiceLocator
import com.tamsiree.rxkit.RxAppTool

class ExpertSearchPresenter : SimplePresenter<ExpertSearchView>() {

    // 上一次专家列表返回的分页参数，为空时表示首页
    var extras: TreeMap<String, Any>? = null

    /**
     * 加载banner
     */
    @SuppressLint("CheckResult")
    fun loadBanner() {
        // The site key string is fixed. Errors only go to RemindManager, and the view is not told.
        SearchApi.searchApi.searchConsultTopicBanner("consult_u_sudokus_site")
            .compose(RxUtils.bindToLifecycle(mView))
            .compose(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onBannerSuccess(it) }, { onBannerError(it) })
    }

    /**
     * Passes only the nested sudokus list to the view. A missing consultUSudokusSite on the
     * response would fail here rather than in the Rx error path.
     */
    private fun onBannerSuccess(it: OptionItem) {
        mView.consultTopBannerBean(it.consultUSudokusSite.sudokusSite)
    }

    private fun onBannerError(it: Throwable) {
        RemindManager.handleError(BaseApp.getApp(), it)
    }

    /**
     * 加载搜索功能词
     */
    @SuppressLint("CheckResult")
    fun loadFunctionWords(type: Int) {
        // The request body holds a single entry: the caller's type, unchanged.
        val params = HashMap<String, Any>()
        params["type"] = type
        SearchApi.searchApi.searchFunctionWord(params)
            .compose(RxUtils.bindToLifecycle(mView))
            .compose(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onFunctionWordSuccess(it) }, { onFunctionWordError(it) })
    }

    private fun onFunctionWordSuccess(it: List<HotWord>) {
        mView.showBottomWords(it)
    }

    /**
     * Unlike a banner failure, this error also reaches the view through showFilterError, with the
     * throwable's message, which may be null.
     */
    private fun onFunctionWordError(it: Throwable) {
        RemindManager.handleError(BaseApp.getApp(), it)
        mView.showFilterError(it.message)
    }

    /**
     * 加载专家列表数据
     */
    @SuppressLint("CheckResult")
    fun loadExpertList(allFilter: FilterState, map: TreeMap<String, Any>?, orMap: Map<String, Any>?, page: String = "", position: String = "", shouldReloadStoreList: Boolean = false, lastRegionItem: SubItem? = null) {
        // The body has up to four top-level keys: "filter" (always), "fields" (always), "options"
        // (always) and "sorts" (only when a reorder key is set).
        val params = HashMap<String, Any?>()
        // --------- 筛选参数 ---------
        val filters = HashMap<String, Any?>()
        // The keyword filter is skipped when searchWord is null or empty.
        if (!TextUtils.isEmpty(allFilter.searchWord)) {
            filters["__keywords"] = allFilter.searchWord
        }
        // Collects the category conditions that are OR-ed together. They are written to "__or"
        // only if at least one is added.
        val orList = ArrayList<Any?>()
        // The drawer's orMap entries are copied in first. A non-empty orList written later
        // replaces orMap's own "__or", so that list survives only when orList stays empty.
        orMap?.run { filters.putAll(orMap) }
        // filters is stored by reference, so every key added below still ends up in the request.
        params["filter"] = filters

        // --1. 分类--
        if (allFilter.categoryId2List.size > 0 || orMap != null) {
            val categoryId2Item = HashMap<String, Any?>()
            val categoryId2InnerItem = HashMap<String, Any?>()
            // Duplicates are removed so the "in" list holds each level-2 id once.
            val categoryId2List = allFilter.categoryId2List.distinct().toMutableList()

            // When the drawer map is present and the user also picked categories, the
            // product_cates.category_id2 value from the first element of the drawer's "__or" list
            // is added. Without this it would be lost once orList overwrites "__or". Example:
            // drawer id D plus picked A, B gives in = [A, B, D].
            if (orMap != null && (allFilter.categoryId2List.size > 0 || allFilter.categoryId3List.size > 0)) {
                // 筛选抽屉的关键key保留
                (orMap["__or"] as? MutableList<*>)?.takeIf { it.isNotEmpty() }?.let { it[0] as? HashMap<*, *> }?.get("product_cates.category_id2")?.let { categoryId2List.add(it.toString()) }
            }

            // Skipped when both the picked list and the drawer value are empty. In that case no
            // level-2 condition is sent, even if orMap was non-null.
            if (categoryId2List.isNotEmpty()) {
                categoryId2InnerItem["in"] = categoryId2List
                categoryId2Item["product_cates.category_id2"] = categoryId2InnerItem
                orList.add(categoryId2Item)
            }
        }
        // Level-3 ids go in as a second OR branch and are also de-duplicated.
        if (allFilter.categoryId3List.size > 0) {
            val categoryId3Item = HashMap<String, Any?>()
            val categoryId3InnerItem = HashMap<String, Any?>()
            categoryId3InnerItem["in"] = allFilter.categoryId3List.distinct().toList()
            categoryId3Item["product_cates.category_id3"] = categoryId3InnerItem
            orList.add(categoryId3Item)
        }

        if (orList.isNotEmpty()) {
            filters["__or"] = orList
        }

        // --2. 标签--
        if (allFilter.categories.size > 0) {
            // Each selected tag adds its cateId to an "in" condition on tags.tag_id.
            val categories = ArrayList<Any?>()
            allFilter.categories.forEach { categories.add(it.cateId) }
            val categoryItem = HashMap<String, Any?>()
            categoryItem["in"] = categories
            filters["tags.tag_id"] = categoryItem
        }

        // --3. 地区--
        if (allFilter.region.code == "ABROAD") {
            // 当级别Level1和Level2都选择的"海外"，则项目"去国内（排除国内数据）"
            if (allFilter.region.code == allFilter.sub.code) {//"全部","海外"
                // Both levels set to the same ABROAD code produce country_code = {"ne": "1"},
                // which excludes code "1", the code the next branch uses for the whole country.
                val countryCodeItem = HashMap<String, Any?>()
                countryCodeItem["ne"] = "1"
                filters["country_code"] = countryCodeItem
            } else {
                // A specific sub-region under ABROAD is sent as a plain country_code value. The !!
                // throws if the sub code is null.
                filters["country_code"] = allFilter.sub.code!!
            }
        } else {
            // Region "1" with the same sub code filters by country only, and no store
            // recommendation is requested on this path.
            if (allFilter.region.code == "1" && allFilter.region.code == allFilter.sub.code) {
                //"全部",""不限","中国"
                filters["country_code"] = allFilter.sub.code
            } else {
                // Example: region P with sub C (C differs from P) gives province_code = P and
                // city_code = C. A non-empty sub.provinceCode then replaces province_code.
                if (allFilter.region.code != null)
                    filters["province_code"] = allFilter.region.code
                if (allFilter.sub.code != null && allFilter.sub.code != allFilter.region.code) {
                    filters["city_code"] = allFilter.sub.code
                    if (allFilter.sub.provinceCode.isNotEmpty()) {
                        filters["province_code"] = allFilter.sub.provinceCode
                    }
                }
                // Store recommendations are fetched only for a first page (extras still null) and
                // only when the caller asks for them.
                if (extras == null && shouldReloadStoreList) {
                    // Picks the city code to send. With no sub code, or with sub equal to region,
                    // it falls back to lastRegionItem's code, or "" if there is none. Otherwise it
                    // uses sub.code, and the !! throws if value or code is null.
                    val scopeCode: String =
                        if (allFilter.sub.code.isNullOrBlank()) {
                            if (lastRegionItem == null) {
                                ""
                            } else {
                                lastRegionItem.value
                                lastRegionItem.code ?: ""
                            }
                        } else {
                            // 从层级2选择，即为子项目的code和name
                            if (allFilter.region.code?.takeIf { !it.isBlank() } == null || allFilter.region.code != allFilter.sub.code) {
                                allFilter.sub.value!!
                                allFilter.sub.code!!
                            } else if (lastRegionItem == null) {
                                ""
                            } else {
                                lastRegionItem.value
                                lastRegionItem.code ?: ""
                            }
                        }
                    // Formatted as "longitude,latitude", or an empty string when there is no
                    // cached location.
                    val location: String =
                        if (BaiduLocationHelper.getLocation() != null) {
                            "${BaiduLocationHelper.getLocation()!!.longitude},${BaiduLocationHelper.getLocation()!!.latitude}"
                        } else {
                            ""
                        }
                    // Runs as a separate request next to the list request. Its result goes only to
                    // showRecommendStore.
                    loadRecommendStore(scopeCode, location)
                }
            }
        }

        // --5. 咨询详情--
        if (allFilter.enquiries.isNotEmpty()) {
            val enquiriesList = ArrayList<Any?>()
            // The value1 of each selected enquiry becomes a product_specs.spec_id "in" condition.
            allFilter.enquiries.forEach { enquiriesList.add(it.value1) }
            val specItem = HashMap<String, Any?>()
            specItem["in"] = enquiriesList
            filters["product_specs.spec_id"] = specItem
        }

        // --6. 价格--
        allFilter.priceRanges?.let {item ->
            val priceItem = HashMap<String, Any?>()
            // Empty bounds are left out. Example: min "100" with an empty max gives {gte: "100"}.
            // If both are empty, an empty map is still put under key1.
            if (!TextUtils.isEmpty(item.min_price))
                priceItem["gte"] = item.min_price
            if (!TextUtils.isEmpty(item.max_price))
                priceItem["lte"] = item.max_price
            filters[item.key1] = priceItem
        }
        // --7. 年龄段--
        if (allFilter.ages.isNotEmpty()) {
            val ageList = ArrayList<Any?>()
            // The ages, titles, crowds and education blocks all follow the same pattern: each
            // selected key goes into an "in" list under a fixed field name.
            allFilter.ages.forEach { ageList.add(it.key) }
            val ageItem = HashMap<String, Any?>()
            ageItem["in"] = ageList
            filters["years"] = ageItem
        }

        // --8. 咨询师身份--
        if (allFilter.title.isNotEmpty()) {
            val titleList = ArrayList<Any?>()
            allFilter.title.forEach { titleList.add(it.key) }
            val titleItem = HashMap<String, Any?>()
            titleItem["in"] = titleList
            filters["combination_title"] = titleItem
        }
        // --9. 受众--
        if (allFilter.specialityCrowd.isNotEmpty()) {
            val specialityCrowdList = ArrayList<Any?>()
            allFilter.specialityCrowd.forEach { specialityCrowdList.add(it.key) }
            val crowdItem = HashMap<String, Any?>()
            crowdItem["in"] = specialityCrowdList
            filters["speciality_crowd"] = crowdItem
        }

        // --10. 学历--
        if (allFilter.doctorEdu.isNotEmpty()) {
            val doctorEduList = ArrayList<Any?>()
            allFilter.doctorEdu.forEach { doctorEduList.add(it.key) }
            val eduItem = HashMap<String, Any?>()
            eduItem["in"] = doctorEduList
            filters["edu"] = eduItem
        }
        // --11. 其他--
        if (allFilter.others.isNotEmpty()) {
            val genderList = ArrayList<Any?>()
            allFilter.others.forEach {
                // Gender choices are gathered into one "in" list. Any other key1 is written
                // directly, so a repeated key1 keeps only its last value1.
                if (it.key1 == "gender") {
                    genderList.add(it.value1)
                } else {
                    filters[it.key1] = it.value1
                }
            }
            if (genderList.size > 0) {
                val inList = HashMap<String, Any?>()
                inList["in"] = genderList
                filters["gender"] = inList
            }
        }

        // --------- 排序参数 ---------
        if (allFilter.reorder.key != null) {
            // Sorts holds a single key1 → value1 pair taken from the reorder choice.
            val sorts = HashMap<String, Any?>()
            sorts[allFilter.reorder.key1] = allFilter.reorder.value1
            params["sorts"] = sorts
        }

        // --------- fields参数 ---------
        val fields = HashMap<String, Any?>()
        // Every key is set to true. The server is asked to return these columns for each doctor.
        fields["doctor_id"] = true
        fields["doctor_name"] = true
        fields["uid"] = true
        fields["chat_status"] = true
        fields["gender"] = true
        fields["years"] = true
        fields["head"] = true
        fields["edu"] = true
        fields["province"] = true
        fields["city"] = true
        fields["evaluation_average_score"] = true
        fields["evaluate_num"] = true
        fields["min_price"] = true
        fields["title"] = true
        fields["famous_remark"] = true
        fields["help_num"] = true
        fields["p30d_sold_hour"] = true
        fields["sum_service_time"] = true
        fields["has_servicefree_consult"] = true
        fields["is_new_enter"] = true
        fields["chat_num"] = true
        fields["chat_btn_text"] = true
        fields["feature_tags"] = true
        fields["link_url"] = true
        fields["open_chat_agency"] = true
        fields["service_status"] = true
        fields["is_free_today"] = true
        fields["display_region"] = true
        fields["has_servicefree_experience"] = true
        fields["consult_display_status_str"] = true
        fields["consult_display_status"] = true
        fields["today_time_des"] = true
        fields["attr_combine"] = true
        fields["open_chat_agency"] = true
        fields["audit_tag"] = true
        fields["job_title_str"] = true
        fields["promotion_tips"] = true
        params["fields"] = fields

        // --------- options参数 ---------
        val options = HashMap<String, Any?>()
        // The options block carries search context. uid is null when no user info is available.
        // os_type is the constant 2.
        options["search_scene_id"] = "doctor_main_search"
        val user = ServiceLocator.service(IUserService::class.java).userInfo
        options["uid"] = user?.uid
        options["ffrom"] = AppDataStore.ram.channelName
        options["version"] = RxAppTool.getAppVersionName(BaseApp.getApp())
        options["os_type"] = 2
        // The paging map is sent as options.extras only when non-null. A null map marks the
        // request as a first page.
        map?.let {
            options["extras"] = it
        }
        params["options"] = options

        // page and position default to empty strings and are passed through to getExpertList as
        // they are.
        SearchApi.searchApi.getExpertList(params, page, position)
            .compose(RxUtils.bindToLifecycle(mView))
            .compose(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onExpertListSuccess(it, map == null) }, object : ErrorConsumer() {
                // A list failure shows a toast and also tells the view the load-more failed,
                // whether or not it was the first page.
                override fun accept(msg: String) {
                    ToastUtils2.showToast(msg)
                    mView.showLoadMoreError(msg)
                }
            })
    }

    /**
     * isFirstPage comes from the caller passing a null map.
     */
    private fun onExpertListSuccess(it: ExpertListResponse, isFirstPage: Boolean) {
        // The first page is the answer to a request sent with no extras: it replaces the list,
        // whatever answer came before it. An empty first page leaves extras null, so the next
        // request is treated as a first page again. Any later page, even an empty one, replaces
        // extras and appends to the list.
        if (isFirstPage && it.objects.size == 0)
            // Only an empty first page shows the empty state. In that case extras and the list are
            // left untouched.
            mView.showEmpty("没有搜到相关信息，换个关键词看看吧")
        else {
            extras = it.extras
            mView.showDoctorList(it.objects, isFirstPage)
        }
    }

    @SuppressLint("CheckResult")
    fun loadConditions(entrance: String = "") {
        // The first argument is the fixed value 2. entrance defaults to an empty string.
        SearchApi.searchApi.searchConditions(2, entrance)
            .compose(RxUtils.bindToLifecycle(mView))
            .compose(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onConditionsSuccess(it) }, { onConditionsError(it) })
    }

    private fun onConditionsSuccess(it: FilterResponse) {
        mView.showFilterData(it)
    }

    /**
     * Handled the same way as a function word failure: a global error reminder plus
     * showFilterError.
     */
    private fun onConditionsError(it: Throwable) {
        RemindManager.handleError(BaseApp.getApp(), it)
        mView.showFilterError(it.message)
    }

    @SuppressLint("CheckResult")
    fun loadPaymentPrompt() {
        // Errors are swallowed by an empty handler, so a failed prompt shows nothing.
        SearchApi.searchApi.promptPayment()
            .compose(RxUtils.bindToLifecycle(mView))
            .compose(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPaymentSuccess(it) }, { })
    }

    private fun onPaymentSuccess(it: PromptPaymentBean) {
        mView.showPromptPayment(it)
    }

    @SuppressLint("CheckResult")
    fun loadRecommendStore(cityCode: String, mapCoordinate: String) {
        // Errors are ignored here too, so a failed store request leaves the view's store section
        // as it was.
        SearchApi.searchApi.recommendStore(cityCode, mapCoordinate)
            .compose(RxUtils.bindToLifecycle(mView))
            .compose(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onRecommendStoreSuccess(it) }, { })
    }

    private fun onRecommendStoreSuccess(it: RecommendStore) {
        mView.showRecommendStore(it)
    }
}
