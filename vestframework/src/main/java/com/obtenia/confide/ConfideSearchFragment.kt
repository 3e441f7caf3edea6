/*
 * Lists listeners from one search request made in initView, with the results shown on the main
 * thread. Rows are inflated into a plain LinearLayout, and the empty-state view appears for no
 * results or after an error. Each row opens the listener's detail page in the web view along with
 * the listener's TellData. The request is disposed together with the view, so a late result never
 * reaches a destroyed view.
 */
package com.obtenia.confide

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.webview.TellData
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.remind.RemindManager
import com.obtenia.ydlnet.ApiFactory
import confideutil.ConfideUtils
import homebean.ConfideBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import service.ServiceLocator

/**
 * The listeners (倾诉) the backend finds for [keyword] (the combined search results' confide tab), or
 * all of them without one; a listener opens its detail page with the listener (its TellData), whom a call from that page names.
 */
class ConfideSearchFragment : BaseFragment() {
    /**
     * Must be set before initView runs; changing it later starts no new search.
     */
    var keyword = ""
    private var request: Disposable? = null

    override fun getLayoutId(): Int = R.layout.confide_fragment_search

    override fun initView() {
        // An empty uid is sent when no user is logged in.
        val uid = ServiceLocator.getUserService().userInfo?.uid ?: ""
        // A null body is shown as an empty list.
        request = ApiFactory.create(ConfideApi::class.java).searchListeners(keyword, uid)
            .compose(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showListeners(it.body.orEmpty()) }, {
                // The error is reported to the user through RemindManager, and the empty state is
                // shown instead of a blank page.
                RemindManager.handleError(BaseApp.getApp(), it)
                showListeners(emptyList())
            })
    }

    private fun showListeners(listeners: List<ConfideBean.ExpertItem>) {
        // Rows are only appended here; this runs once per request.
        val rows = requireView().findViewById<LinearLayout>(R.id.ll_listeners)
        // An empty list shows the placeholder, and any result hides it.
        requireView().findViewById<View>(R.id.tv_listeners_empty).visibility = if (listeners.isEmpty()) View.VISIBLE else View.GONE
        for (expert in listeners) {
            // Inflated against the parent for its layout params but not attached; addView below
            // attaches it.
            val row = layoutInflater.inflate(R.layout.confide_item_listener, rows, false)
            ImageLoader2.with(requireContext()).load(expert.confidedIcon).into(row.findViewById(R.id.img_head))
            row.findViewById<TextView>(R.id.tv_name).text = expert.confidedName
            row.findViewById<TextView>(R.id.tv_content).text = expert.confideContent
            row.setOnClickListener {
                // The URL is the mobile H5 base plus the path ConfideUtils builds from the
                // listener id; null names and icons become empty strings, and uid and doctorId go
                // in through string templates.
                NewH5Activity.startWithTellData(requireActivity(), H5Params(AppConfig.MH5_URL + ConfideUtils.buildDetailPath(expert.confidedId.toString()), null),
                    TellData().copy(id = expert.confidedId, real_name = expert.confidedName.orEmpty(), head = expert.confidedIcon.orEmpty(), uid = "${expert.uid}", doctor_id = "${expert.doctorId}"))
            }
            rows.addView(row)
        }
    }

    override fun onDestroyView() {
        // Disposing keeps a pending result from calling requireView after the view is gone, which
        // would throw.
        request?.dispose()
        super.onDestroyView()
    }
}
