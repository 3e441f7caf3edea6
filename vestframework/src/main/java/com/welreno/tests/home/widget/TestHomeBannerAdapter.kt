/*
 * ViewPager adapter that shows one ImageView per TestHomeBodyBean banner, loading each image with
 * ImageLoader2 and forwarding clicks to a TestHomeEvent. The views are built up front by
 * createImageViews, from init and again from updateData, and kept in imageViews. instantiateItem
 * only attaches and returns them, and isViewFromObject matches by identity. Most methods first ask
 * PatchProxy and return early when a patch reports the call as supported.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydl_image.module.ImageLoader2
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent

class TestHomeBannerAdapter(
        private var mDataList: List<TestHomeBodyBean>,
        private var mContext: Context, private var testHomeEvent: TestHomeEvent
) : PagerAdapter() {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook
    }

    /**
     * Index i holds the view for bean i of mDataList. It is declared above init so its null
     * initializer runs before createImageViews fills it; placed after init, it would reset the
     * list to null.
     */
    private var imageViews: List<ImageView>? = null

    init {
        createImageViews()
    }

    override fun getCount(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 19613, arrayOf(), Int::class.java)
        return if (patch.isSupported) patch.result as Int else mDataList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        val patch = PatchProxy.proxy(arrayOf(view, obj), this, quickRedirect, false, 19615, arrayOf(View::class.java, Any::class.java), Boolean::class.java)
        return if (patch.isSupported) patch.result as Boolean else view === obj
    }

    /**
     * Unpatched, this does nothing: the page's ImageView stays in the container and in imageViews.
     */
    override fun destroyItem(container: View, position: Int, obj: Any) {
        if (PatchProxy.proxy(arrayOf(container, position, obj), this, quickRedirect, false, 19616, arrayOf(View::class.java, Int::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * The position wraps onto the data, e.g. with 3 banners position 4 uses view 1. If that view
     * already has a parent, addView throws, the exception is swallowed, and the same view is still
     * returned.
     */
    override fun instantiateItem(container: View, position: Int): Any {
        val patch = PatchProxy.proxy(arrayOf(container, position), this, quickRedirect, false, 19617, arrayOf(View::class.java, Int::class.java), Any::class.java)
        if (patch.isSupported) return patch.result as Any
        try {
            (container as ViewPager).addView(imageViews!![position % mDataList.size], 0)
        } catch (e: Exception) {
            // failure to attach is ignored
        }
        return imageViews!![position % mDataList.size]
    }

    fun updateData(items: List<TestHomeBodyBean>) {
        if (PatchProxy.proxy(arrayOf(items), this, quickRedirect, false, 19614, arrayOf(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // An empty update is ignored, so the old banners stay. The casts require mDataList to be
        // an ArrayList at runtime, since it is cleared and refilled in place before the views are
        // rebuilt and the pager notified.
        if (items.isEmpty()) return
        if (this.mDataList == null) {
            this.mDataList = ArrayList()
        } else {
            (this.mDataList as ArrayList<TestHomeBodyBean>).clear()
        }
        (this.mDataList as ArrayList<TestHomeBodyBean>).addAll(items)
        createImageViews()
        notifyDataSetChanged()
    }

    private fun createImageViews() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 19612, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // A null or empty imageViews gets a fresh ArrayList; otherwise the existing one, which
        // must be an ArrayList, is cleared and reused.
        if (imageViews == null || imageViews!!.isEmpty()) {
            imageViews = ArrayList()
        } else {
            (imageViews as ArrayList<ImageView>).clear()
        }
        for ((i, bean) in mDataList.withIndex()) {
            val newsPic = ImageView(mContext)
            newsPic.scaleType = ImageView.ScaleType.FIT_XY
            ImageLoader2.with(mContext)
                    .load(bean.bannerImageUrl)
                    .placeholder(R.drawable.tests_testhome_banner_nor)
                    .centerCrop()
                    .into(newsPic)
            (imageViews as ArrayList<ImageView>).add(newsPic)
            // position copies the loop index so each listener reports its own banner's index.
            val position = i
            newsPic.setOnClickListener(object : View.OnClickListener {
                var quickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook

                override fun onClick(view: View) {
                    if (PatchProxy.proxy(arrayOf(view), this, quickRedirect, false, 19621, arrayOf(View::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    BuryPointTracker.onClick(view)
                    // getHomeEvent is read at click time, so an event set later with setHomeEvent
                    // reaches listeners that are already attached.
                    getHomeEvent().onBannerClick(bean.bannerLinkUrl, position, bean.bannerName)
                }
            })
        }
    }

    fun getDataList(): List<TestHomeBodyBean> = mDataList

    fun getContext(): Context = mContext

    fun getHomeEvent(): TestHomeEvent = testHomeEvent

    /**
     * Only the reference is replaced: imageViews is not rebuilt and notifyDataSetChanged is not
     * called, unlike updateData.
     */
    fun setDataList(dataList: List<TestHomeBodyBean>) {
        if (PatchProxy.proxy(arrayOf(dataList), this, quickRedirect, false, 19618, arrayOf(List::class.java), Void.TYPE).isSupported) {
            return
        }
        this.mDataList = dataList
    }

    /**
     * The new context is used only by views that createImageViews builds afterwards.
     */
    fun setContext(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, quickRedirect, false, 19619, arrayOf(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        this.mContext = context
    }

    fun setHomeEvent(homeEvent: TestHomeEvent) {
        if (PatchProxy.proxy(arrayOf(homeEvent), this, quickRedirect, false, 19620, arrayOf(TestHomeEvent::class.java), Void.TYPE).isSupported) {
            return
        }
        this.testHomeEvent = homeEvent
    }
}
