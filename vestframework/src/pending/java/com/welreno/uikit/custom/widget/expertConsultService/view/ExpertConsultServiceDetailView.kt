/*
 * Fills a screen-wide detail panel for one consult product. Construction inflates the layout and
 * wires the back button to listener.onClose. bindData then writes the price, unit, title,
 * description, package info, session length and consult ways. The isBusy flag, fixed at
 * construction, dims the order button and turns its tap into an analytics event only. Otherwise
 * the tap is tracked and an H5 order page for the product id is opened.
 */
package com.welreno.uikit.custom.widget.expertConsultService.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tamsiree.rxkit.RxDeviceTool
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.config.AppConfig
import com.welreno.im.R
import com.welreno.uikit.custom.http.response.ProductResponse
import analytics.Analytics
import userinfo.UserInfoProvider
import expertconsult.ExpertConsultListener

class ExpertConsultServiceDetailView(context: Context, private val listener: ExpertConsultListener, private val isBusy:Boolean,private val toUid: String):RelativeLayout(context) {

    init {
        initView()
    }

    private fun initView() {
        // Screen width of the device
        val width = RxDeviceTool.getScreenWidth(context)
        // Width is set to the device screen width in pixels, and the height fills the parent.
        layoutParams = LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        View.inflate(context, R.layout.im_expert_consult_service_detail_view,this)
        findViewById<ImageView>(R.id.im_expert_service_list_left_back_btn).setOnClickListener {
            listener.onClose()
        }
    }

    fun bindData(bean: ProductResponse.ProductBean) {
        var maxPriceBean: ProductResponse.ProductBean.ProductSpecDto

        // Same descending order as in the list row, so last() gives the lowest-priced spec.
        val comparator = Comparator<ProductResponse.ProductBean.ProductSpecDto> { t1, t2 ->
            val ret = t1!!.price.compareTo(t2!!.price)
            when {
                ret == 0 -> {
                    0
                }
                ret > 0 -> {
                    -1
                }
                else -> {
                    1
                }
            }
        }

        bean.productSpecDtos?.let {
            if (it.size>0){
                maxPriceBean = it.sortedWith(comparator).last()

                // %.0f rounds to a whole number, so 99.5 shows as 100.
                findViewById<TextView>(R.id.consult_service_service_price).text = String.format("%.0f",maxPriceBean.price)


                // isPackage 2 marks a package, and the unit then shows the spec's spec2 value in
                // minutes, e.g. spec2 50 gives /50分钟. Any other value shows a per-session unit.
                if (bean.productDto.isPackage==2){
                    findViewById<TextView>(R.id.consult_service_price_right).text = "/${maxPriceBean.spec2}分钟"
                }else{
                    findViewById<TextView>(R.id.consult_service_price_right).text = "/次"
                }
            }
        }
        findViewById<TextView>(R.id.consult_service_title).text = bean.productDto.name ?: ""

        findViewById<TextView>(R.id.consult_service_desc).text = bean.productDto.description ?: ""

        // The same isPackage test drives the package label, the count and the minimum-purchase
        // note. Non-package products always show a count of 1 and hide the note.
        if (bean.productDto.isPackage==2){
            findViewById<TextView>(R.id.consult_service_is_package).text = "套餐"

            findViewById<TextView>(R.id.consult_service_times).text = "${bean.productDto.packageNum}次"
            findViewById<TextView>(R.id.consult_service_low_buy_time).apply {
                visibility = View.VISIBLE
                text = "(${bean.productDto.packageNum}次起售)"
            }

        }else{
            findViewById<TextView>(R.id.consult_service_is_package).text = "单次"

            findViewById<TextView>(R.id.consult_service_times).text = "1次"
            findViewById<TextView>(R.id.consult_service_low_buy_time).apply {
                visibility = View.GONE
            }
        }

        findViewById<TextView>(R.id.consult_service_once_time_type).text = "${bean.productDto.minOrderTime}分钟"

        findViewById<TextView>(R.id.consult_service_service_type).text = bean.productDto.consultWays

        if (isBusy){
            // Alpha 100 out of 255 dims the button. It is set only when busy and never reset,
            // since isBusy cannot change after construction.
            findViewById<TextView>(R.id.consult_service_btn).background.alpha = 100
        }

        findViewById<TextView>(R.id.consult_service_btn).setOnClickListener {
            // Both branches send the same click event and differ only in the last argument: 1 when
            // busy and 0 otherwise. A busy tap stops there without opening the order page.
            if(isBusy){
                Analytics.trackClick("ydl_user_product_page","reserve_now_click",toUid,UserInfoProvider.get(toUid).getInfo().name,"1")
                return@setOnClickListener
            }
            Analytics.trackClick("ydl_user_product_page","reserve_now_click",toUid,UserInfoProvider.get(toUid).getInfo().name,"0")
            NewH5Activity.launch(context, H5Params(AppConfig.MH5_URL + "consult/#/pages/DownOrder/DownOrder?product_id=" + bean.productDto.id,null))
        }
    }
}
