/*
 * Callbacks the presenter calls with loaded results or failure messages for the list, the filters,
 * the search words, the banner, the payment offer and the store card, plus image loading that it
 * hands to the view. The interface keeps no state, and the implementing fragment decides how each
 * result is shown.
 */
package com.welreno.consultant

import android.widget.ImageView
import bean.ConsultantTopBannerItem
import bean.Doctor
import bean.FilterResponse
import bean.HotWord
import bean.PromptPaymentBean
import bean.RecommendStore
import com.obtenia.ydl_image.config.ImageOptions
import com.obtenia.ydlcommon.mvp.base.IView

/** The consultant list as ExpertSearchPresenter drives it (ExpertSearchFragment). */
interface ExpertSearchView : IView {
    fun hideLoading()
    fun showRefreshing()
    fun showFilterData(response: FilterResponse?)
    fun showFilterError(msg: String?)
    fun showDoctorList(data: List<Doctor>, clear: Boolean)
    fun showEmpty(msg: String?)
    fun showLoadMoreError(msg: String?)
    fun showBottomWords(wordBean: List<HotWord>)
    fun consultTopBannerBean(consultantTopData: List<ConsultantTopBannerItem>)
    fun showPromptPayment(promptPaymentBean: PromptPaymentBean)
    fun showRecommendStore(store: RecommendStore?)
    fun loadImage(url: String?, imgView: ImageView)
    fun loadImageWithSize(url: String?, imgView: ImageView, width: Int, height: Int, ops: ImageOptions)
}
