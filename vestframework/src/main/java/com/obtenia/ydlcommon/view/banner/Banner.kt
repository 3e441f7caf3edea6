/*
 * Shows a list of images in a BannerViewPager, one ImageView per page from a PagerAdapter built in
 * start(), with a row of small dots along the bottom. start() uses the loader, images and listener
 * set before it, builds the pages and dots, and starts a main-thread Handler loop that turns the
 * page every 3000 ms. The page-change listener keeps the highlighted dot on the current page,
 * whether the loop or a swipe turned it.
 */
package com.obtenia.ydlcommon.view.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obtenia.ydlcommon.view.banner.view.BannerViewPager

/**
 * Pictures that turn every few seconds, with a dot for each one: setImageLoader, setImages, then
 * start. A tap hands on the picture's position.
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = BannerViewPager(context)
    private val dots = LinearLayout(context)
    private val handler = Handler(Looper.getMainLooper())
    private var loader: GlideImageLoader? = null
    private var images: List<Any?> = emptyList()
    private var listener: ((Int) -> Unit)? = null
    private val turn = object : Runnable {
        override fun run() {
            // The loop wraps from the last page to the first: with 3 images, page 2 goes to (2 +
            // 1) % 3 = 0. With one image or none the loop keeps running but never turns.
            if (images.size > 1) pager.currentItem = (pager.currentItem + 1) % images.size
            handler.postDelayed(this, DELAY)
        }
    }

    init {
        addView(pager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        dots.gravity = Gravity.CENTER
        addView(dots, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = markDot(position)
        })
    }

    fun setIndicatorBottomPaddingPx(px: Int): Banner {
        dots.setPadding(0, 0, 0, px)
        return this
    }

    fun setImageLoader(loader: GlideImageLoader): Banner {
        this.loader = loader
        return this
    }

    fun setImages(images: List<Any?>): Banner {
        this.images = images
        return this
    }

    fun setOnBannerListener(listener: (Int) -> Unit): Banner {
        this.listener = listener
        return this
    }

    fun start(): Banner {
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size
            // instantiateItem returns the ImageView itself as the page's key, so identity is the
            // test.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                // With no loader the page stays an empty ImageView.
                loader?.displayImage(context, images[position], image)
                image.setOnClickListener { listener?.invoke(position) }
                container.addView(image)
                return image
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        dots.removeAllViews()
        // The dots are 6 dp squares with 3 dp margins on each side, so dot centres are 12 dp
        // apart.
        val size = (6 * resources.displayMetrics.density).toInt()
        for (i in images.indices) {
            val dot = View(context)
            dot.layoutParams = LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            dots.addView(dot)
        }
        markDot(0)
        startAutoPlay()
        return this
    }

    fun startAutoPlay() {
        // Removing first keeps at most one turn pending, however often this is called.
        handler.removeCallbacks(turn)
        handler.postDelayed(turn, DELAY)
    }

    fun stopAutoPlay() = handler.removeCallbacks(turn)

    private fun markDot(position: Int) {
        for (i in 0 until dots.childCount) {
            dots.getChildAt(i).setBackgroundColor(if (i == position) 0xFFFFFFFF.toInt() else 0x80FFFFFF.toInt())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops the loop along with the view; nothing here restarts it on reattach, so
        // startAutoPlay must be called again.
        handler.removeCallbacks(turn)
    }

    private companion object {
        const val DELAY = 3000L
    }
}
