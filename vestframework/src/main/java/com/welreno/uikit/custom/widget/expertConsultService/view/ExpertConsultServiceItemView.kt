/*
 * Builds one row of an expert's consult service list from a ProductResponse.ProductBean. The
 * layout is inflated on construction, and setData then fills the tag, title, first coupon, lowest
 * spec price and promotion tags and wires the click handlers. The status field picks the action
 * area: 2 shows a booking button, 3 hides that button and shows the tv_add block that calls
 * onConsultClick, and any other value shows a consult button. updateStatus can switch this after
 * binding. The action button runs a login check and then a bound-phone check before opening an H5
 * order page built from the product id and doctorId.
 */
package com.welreno.uikit.custom.widget.expertConsultService.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.im.R
import com.welreno.im.router.ImRouter
import com.welreno.uikit.custom.http.response.ProductResponse
import com.welreno.user.api.service.IUserService
import service.ServiceLocator
import analytics.Analytics
import utils.NumberUtils
import utils.ViewVisibilityUtils
import consult.ServiceListener
import java.text.DecimalFormat

/**
 * status is read again each time a click handler runs, so a later updateStatus call also changes
 * which order URL and analytics value a tap produces.
 */
class ExpertConsultServiceItemView(context: Context,private var listener: ServiceListener?,private var status:Int,private var doctorId:String?):ConstraintLayout(context) {

    init {
        initView()
    }

    private fun initView() {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            topMargin = ScreenUtils.dp2px(12f)
        }
        // Inflating with this as root attaches the layout's views to this row, so every
        // findViewById below searches only this row's children.
        View.inflate(context, R.layout.im_expert_consult_service_item_view,this)
    }

    /**
     * Reached only from the action button when the user has no bound phone. The positive button
     * opens the phone binding page through IUserService, and any failure there, including a
     * context that is not an Activity, is caught and only printed.
     */
    private fun showBindPhoneDialog() {
        CommonDialog(context).setCancelable(false).setMessage("电话连接需要绑定手机哦~").setNegativeButton("忍痛放弃",null).setPositiveButton("果断绑定") {
            try {
                // Get the user service using ServiceLocator
                val userService = ServiceLocator.get<IUserService>(
                    IUserService::class.java
                )
                userService.wxBindToInputhonePage(context as Activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.show()
    }

    /**
     * Repeats the status switch from the start of setData so a bound row can change mode without
     * rebinding; it leaves the tags, price and the row's own click handler as they are.
     */
    fun updateStatus(c:Int){
        status = c
        when(status){
            2->{
                findViewById<TextView>(R.id.im_expert_service_list_btn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.im_expert_service_list_btn).text = "去预约"
                findViewById<LinearLayout>(R.id.tv_add).visibility = View.GONE
            }
            3->{

                findViewById<TextView>(R.id.im_expert_service_list_btn).visibility = View.GONE
                findViewById<LinearLayout>(R.id.tv_add).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.tv_add).setOnClickListener {
                    listener?.onConsultClick()
                }

            }
            else->{
                findViewById<TextView>(R.id.im_expert_service_list_btn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.im_expert_service_list_btn).text = "立即咨询"
                findViewById<LinearLayout>(R.id.tv_add).visibility = View.GONE
            }
        }
    }

    /**
     * Safe to call again on the same row: the tag strip is cleared before refilling, and each
     * setOnClickListener replaces the earlier handler rather than adding one.
     */
    @SuppressLint("SetTextI18n")
    fun setData(bean: ProductResponse.ProductBean) {

        when(status){
            2->{
                findViewById<TextView>(R.id.im_expert_service_list_btn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.im_expert_service_list_btn).text = "去预约"
                findViewById<LinearLayout>(R.id.tv_add).visibility = View.GONE
            }
            3->{

                findViewById<TextView>(R.id.im_expert_service_list_btn).visibility = View.GONE
                findViewById<LinearLayout>(R.id.tv_add).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.tv_add).setOnClickListener {
                    listener?.onConsultClick()
                }

            }
            else->{
                findViewById<TextView>(R.id.im_expert_service_list_btn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.im_expert_service_list_btn).text = "立即咨询"
                findViewById<LinearLayout>(R.id.tv_add).visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.tv_tag).text = "#" + bean.tag

        findViewById<TextView>(R.id.service_item_title).text = bean.productDto.name ?: ""
        val couponBeen: MutableList<ProductResponse.ProductBean.AvailableCouponRespsBean>? =
            bean.productDto.availableCouponResps

               // Only the first coupon's name is shown; a null or empty list hides the discount
               // label.
               if (couponBeen == null || couponBeen.isEmpty()) {
                       ViewVisibilityUtils.hide(findViewById<TextView>(R.id.tv_discount))
                   } else {
                       ViewVisibilityUtils.show(findViewById<TextView>(R.id.tv_discount))
                       findViewById<TextView>(R.id.tv_discount).setText(couponBeen?.first()?.name)
               }


        var maxPriceBean: ProductResponse.ProductBean.ProductSpecDto

        // Orders specs by descending price, so last() after sorting is the cheapest spec, and that
        // is what maxPriceBean holds; e.g. prices 300, 99, 199 sort to 300, 199, 99, and 99 is
        // shown.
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
                // Keeps at most two decimals and drops trailing zeros, so 199.0 shows as 199 and
                // 99.5 as 99.5. With a null or empty spec list, the price text is not touched.
                val df = DecimalFormat("###.##")
                findViewById<TextView>(R.id.service_item_price).text = df.format(maxPriceBean.price)
                findViewById<TextView>(R.id.service_item_price).paint.isFakeBoldText = true

            }
        }
        // A tap on the whole row reports the bean with the status current at tap time.
        setOnClickListener {
            listener?.onServiceSelected(bean,status)
        }
        // The checks run in order, login first and then the bound phone. If either fails, the tap
        // stops before any page opens or any analytics event is sent.
        findViewById<TextView>(R.id.im_expert_service_list_btn).setOnClickListener {

            context?.let {
                if (!ImRouter.loginByOneKeyLogin(it,true))
                    return@setOnClickListener
            }
            if (!ImRouter.userService.isBindPhone()){
                showBindPhoneDialog()
                return@setOnClickListener
            }
            var url =""
            when(status){
                // Status 2 builds the order URL without businessType. Every other status,
                // including 3 whose button is hidden, adds businessType=2.
                2->{

                        url=AppConfig.MH5_URL+"consult/#/pages/jieyou/DownOrderNew?product_id=" + bean.productDto.id+"&doctorId="+doctorId+"&hideNavBar=1"

                }
                else->{
                        url=AppConfig.MH5_URL+"consult/#/pages/jieyou/DownOrderNew?businessType=2&product_id=" + bean.productDto.id+"&doctorId="+doctorId+"&hideNavBar=1"                }
            }

            NewH5Activity.launch(context, H5Params(url,null))
            Analytics.trackPageEvent("ydl_experts_detail","booking_product_popup_page_click","",if(status==2) {"4"} else {"3"})
        }
        // Cleared first so that rebinding the row does not append a second set of tags.
        findViewById<LinearLayout>(R.id.ll_tags).removeAllViews()
        if (bean.promotionTips == null || bean.promotionTips.isEmpty()) {

            findViewById<LinearLayout>(R.id.ll_tags).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_tags).visibility = View.VISIBLE
            var sum = 0
            // Tags must fit in the screen width minus 108dp. E.g. on a 1080px screen at density 3
            // that is 756px. Tags costing 312px each (300 wide plus a 12 end margin) give sums of
            // 312, 624 and then 936, so only two are added.
            val maxWidthTag =
                ScreenUtils.screenWidth - NumberUtils.dpToPx(108).toInt()

            if (bean.promotionTips != null) {
                for (tag in bean.promotionTips) {
                    // Inflating against this without attaching gives the tag the margin layout
                    // params read below, while the view itself is added to ll_tags.
                    val tagView: View = LayoutInflater.from(context).inflate(R.layout.im_consult_item_tag, this, false)

                    run {
                        tag?.let { tagView.findViewById<TextView>(R.id.tvTag)?.text = it }
                    }

                    // (1 shl 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with
                    // it measures the tag at its natural width before any layout pass.
                    tagView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            (1 shl 30) - 1,
                            View.MeasureSpec.AT_MOST
                        ), View.MeasureSpec.makeMeasureSpec(
                            (1 shl 30) - 1,
                            View.MeasureSpec.AT_MOST
                        )
                    )
                    val layoutParams =
                        tagView.layoutParams
                    var itemMarginRight = 0
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        val marginLayoutParams =
                            layoutParams
                        itemMarginRight = MarginLayoutParamsCompat.getMarginEnd(
                            marginLayoutParams
                        )
                    }
                    sum += tagView.measuredWidth + itemMarginRight
                    // The first tag that would overflow ends the loop, so shorter tags after it
                    // are never tried.
                    if (sum > maxWidthTag) {
                        break
                    }
                    findViewById<LinearLayout>(R.id.ll_tags).addView(tagView)
                }
            }
        }
    }
}
