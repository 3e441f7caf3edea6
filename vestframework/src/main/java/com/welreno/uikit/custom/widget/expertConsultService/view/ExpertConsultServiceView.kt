/*
 * Builds the list of consult products for a doctor from category groups: each product becomes one
 * ExpertConsultServiceItemView, added in a fixed sort order. loadServices stores the listener and
 * the groups and then rebuilds the rows. setBtnStatus later pushes a new status to the rows
 * already built. The view fills one pager page at full screen width.
 */
package com.welreno.uikit.custom.widget.expertConsultService.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.tamsiree.rxkit.RxDeviceTool
import com.welreno.im.R
import com.welreno.uikit.custom.http.response.ProductResponse

import java.util.Comparator

import consult.ServiceListener

class ExpertConsultServiceView : LinearLayout {
    private var context: Context? = null
    /**
     * Each row gets this value when it is built, and setBtnStatus replaces it. The default 1
     * applies when a layout constructor is used.
     */
    private var status = 1
    private var listener: ServiceListener? = null
    private var doctorId: String? = null
    // higher sortOrder comes first
    val mCompare = Comparator { a: ProductResponse.ProductBean, b: ProductResponse.ProductBean ->
        val order = a.productDto?.sortOrder!!.compareTo(b.productDto?.sortOrder!!)
        // Equal sortOrder gives 0, so the stable sort keeps the sortIndex order among ties.
        // Example: sortOrder 5 against 3 gives compareTo 1 and returns -1, so 5 comes first. A
        // null productDto or sortOrder throws.
        if(order==0){
            0
        }else {
            if (order > 0) -1 else 1
        }
    }
    private val services = ArrayList<ProductResponse>()

    constructor(context: Context, status: Int, doctorId: String) : super(context) {
        this.context = context
        this.status = status
        this.doctorId = doctorId
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.context = context
        initView()
    }

    private fun initView() {
        // The view is sized to the RxDeviceTool.getScreenWidth width so it fills one pager page.
        val screenWidth = RxDeviceTool.getScreenWidth(context!!)
        // Both width and height are set here, so the view doesn't need the pager to give it any
        // size.
        layoutParams = LayoutParams(screenWidth, LayoutParams.MATCH_PARENT).apply {
            height = LayoutParams.MATCH_PARENT
        }
        orientation = VERTICAL
        inflate(context, R.layout.im_expert_consult_service_view, this)
    }

    fun loadServices(allServiceList: List<ProductResponse>, listener: ServiceListener?) {
        this.listener = listener

     findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText = true
        services.clear()
        services.addAll(allServiceList)
        // Replaces any earlier groups, so calling this again shows only the new list.
        rebuildServiceList()
    }

    private fun rebuildServiceList() {
        findViewById<LinearLayout>(R.id.expert_consult_service_service_list).removeAllViews()
        // With no groups, the list is just left empty.
        if(services.size==0){
            return
        }
        val itemBeans = ArrayList<ProductResponse.ProductBean>()
        for (item in services) {
            for (product in item.products) {
                // Each product is changed in place to carry its category's name and id before the
                // groups are flattened.
                product.tag = item.cateName
                itemBeans.add(product)
                product.catenewId = item.cateId
            }
        }
        // Both sorts are stable, so the final order is sortOrder descending, with sortIndex
        // ascending among ties. Example: A(order 2, index 5), B(order 2, index 1) and C(order 3,
        // index 9) come out as C, B, A.
        itemBeans.sortedWith(SortIndexComparator())
            .sortedWith(mCompare).forEachIndexed { index, product ->
                val item = context?.let {
                    ExpertConsultServiceItemView(
                        it,
                        listener, status, doctorId
                    )
                }
                item?.setData(product)
                findViewById<LinearLayout>(R.id.expert_consult_service_service_list).addView(item)
        }
    }

    internal class SortIndexComparator : Comparator<ProductResponse.ProductBean> {
        override fun compare(a: ProductResponse.ProductBean, b: ProductResponse.ProductBean): Int {
            // A null productDto throws.
            return compareValues(a.productDto!!.sortIndex, b.productDto!!.sortIndex)
        }
    }

    /**
     * Besides updating the rows already built, this stores the status so that rows from a later
     * loadServices start with it.
     */
    fun setBtnStatus(status: Int) {
        this.status = status
        val container = findViewById<LinearLayout>(R.id.expert_consult_service_service_list)
        val count = container.childCount
        for (i in 0 until count) {
            val childView = container.getChildAt(i)
            if (childView is ExpertConsultServiceItemView) {
                childView.updateStatus(status)
            }
        }
    }
}
