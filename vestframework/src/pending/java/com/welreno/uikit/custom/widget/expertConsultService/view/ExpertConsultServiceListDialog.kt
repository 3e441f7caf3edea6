/*
 * Builds a dialog anchored to the bottom of the screen that pages between a list of consult
 * services and a detail view of one service. onCreate sizes the window and builds a label list. It
 * then creates both views and stores them in mViewList, so index 0 is the list and index 1 is the
 * detail. Picking a service fills the detail view and moves the pager to page 1, the detail view's
 * back action returns it to page 0, and close dismisses the dialog. The inner adapter serves the
 * two stored views as fixed pages.
 */
package com.welreno.uikit.custom.widget.expertConsultService.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.viewpager.widget.PagerAdapter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.ydlcommon.view.NoScrollViewPager
import com.welreno.common.tools.DensityUtil
import com.welreno.common.tools.ScreenUtil
import com.welreno.im.R
import com.welreno.uikit.custom.http.response.ConsultServiceCategoryBean
import com.welreno.uikit.custom.widget.expertConsultService.listener.ExpertConsultServiceListener

class ExpertConsultServiceListDialog(val mContext: Context, val mList : List<ConsultServiceCategoryBean>) : Dialog(mContext, R.style.dialog_default_style) {
    private var serviceView: ExpertConsultServiceView? = null
    private var detailView: ExpertConsultServiceDetailView? = null
    private var typeLabel = "全部"

    private var mViewList: ArrayList<View> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // If PatchProxy reports this call as supported, the rest of the body is skipped, so no
        // layout or pages are set up; every method in this file opens with the same check.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 21364, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }


        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.im_expert_consult_service_list_dialog_layout)
        val dlgwin = this.window
        //获得dialog的属性
        val lp = dlgwin.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // 高度为屏幕高度减去100dp
        lp.height = ScreenUtil.getScreenHeight(mContext) - DensityUtil.dp2px(100f)
        lp.gravity = Gravity.BOTTOM          //设置窗口位置
        dlgwin.setWindowAnimations(R.style.bottom_to_top_dialog_style) //添加窗口动画
        dlgwin.setAttributes(lp)

        // Labels line up with categories shifted by one: with three categories the list holds four
        // labels, typeLabel at index 0 and the name of mList[i] at index i + 1.
        val typeList = ArrayList<String>()
        typeList.add(typeLabel)
        for (serviceBean in mList) {
            typeList.add(serviceBean.cateName)
        }

        serviceView = ExpertConsultServiceView(mContext)
        serviceView?.setData(typeList, mList, object : ExpertConsultServiceListener {
            override fun onServiceClick(serviceBean: ConsultServiceCategoryBean.ServiceBean) {
                // detailView is assigned only after this listener is created, so the check keeps a
                // call made before then from touching a missing view.
                if (detailView != null) {
                    detailView?.showService(serviceBean)
                    // Page 1 is the detail view because it is the second view added to mViewList.
                    this@ExpertConsultServiceListDialog.findViewById<NoScrollViewPager>(R.id.dialog_bottom_scroll_view).run {
                        currentItem = 1
                    }
                }
            }

            override fun onClose() {
                dismiss()
            }

        })
        // The order of these two adds fixes the page indexes that both listeners switch between.
        mViewList.add(serviceView!!)

        detailView = ExpertConsultServiceDetailView(mContext, object : ExpertConsultServiceListener {
            override fun onBack() {
                this@ExpertConsultServiceListDialog.findViewById<NoScrollViewPager>(R.id.dialog_bottom_scroll_view).run {
                    currentItem = 0
                }
            }

        })
        mViewList.add(detailView!!)

        val viewPage = findViewById<NoScrollViewPager>(R.id.dialog_bottom_scroll_view)
        // The adapter is set only after both views are in mViewList, so its count is already two
        // when the pager first asks.
        viewPage.adapter = ConsultServicePagerAdapter()
        viewPage.currentItem = 0

        setCanceledOnTouchOutside(true)
    }




    /**
     * Inner class so it can read the dialog's mViewList; pages are never built anew, and the same
     * two View objects are handed out each time.
     */
    inner class ConsultServicePagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21365, arrayOf(), Int::class.java)
            if (result.isSupported) {
                return result.result as Int
            }
            return mViewList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(view, `object`), this, changeQuickRedirect, false, 21366, arrayOf(View::class.java, Any::class.java), Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // instantiateItem returns the page view itself as the key object, so a page matches
            // its key by plain equality.
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(container, position), this, changeQuickRedirect, false, 21367, arrayOf(ViewGroup::class.java, Int::class.java), Any::class.java)
            if (result.isSupported) {
                return result.result
            }
            val view = mViewList[position]
            // The stored view is attached here and detached again in destroyItem, because a View
            // can have only one parent.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (PatchProxy.proxy(arrayOf<Any>(container, position, `object`), this, changeQuickRedirect, false, 21368, arrayOf(ViewGroup::class.java, Int::class.java, Any::class.java), Void.TYPE).isSupported) {
                return
            }
            // Removing the view lets a later instantiateItem add the same instance again; adding a
            // view that still has a parent throws IllegalStateException.
            container.removeView(`object` as View)
        }
    }

    /**
     * Static holder shared by all instances; every PatchProxy call in this file, the adapter's
     * included, passes it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
