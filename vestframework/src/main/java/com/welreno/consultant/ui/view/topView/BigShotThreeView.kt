/*
 * Builds a three-image banner row: each constructor inflates a fixed layout into this horizontal
 * LinearLayout and gives all three cards the same itemHeight, and bindBanners pairs each card with
 * one topic. For each topic it loads the image at index 2 of topicImages and sets a tap to open
 * the topic's page in an H5 activity and log one banner-click event with the topic name. Heights
 * are applied only in initView, so they must be settled during construction.
 */
package com.welreno.consultant.ui.view.topView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.module.ImageLoader2
import com.welreno.consultant.R
import analytics.Analytics
import model.TopicBean

class BigShotThreeView : LinearLayout {

    /**
     * Default height for all three cards, 84 dp converted to pixels; the code constructor
     * overrides it for any non-zero value.
     */
    private var itemHeight = RxImageTool.dip2px(84f).toInt()


    /**
     * Field separate from the view's context; a null value skips the image loads but not the click
     * listeners.
     */
    private var context: Context? = null

    fun getMHeight(): Int {
        return itemHeight
    }

    /**
     * Updates the stored value only; the cards are resized only by initView during construction.
     */
    fun setMHeight(mHeight: Int) {
        this.itemHeight = mHeight
    }

    /**
     * 在代码里面new对象的时候回调用
     *
     * @param context
     */
    constructor(context: Context, height: Int) : super(context) {
        this.context = context
        // Passing 0 keeps the 84 dp default, while for example 300 makes each of the three cards
        // 300 pixels tall.
        if (height != 0) {
            this.itemHeight = height
        }
        initView()
    }

    /**
     * 在xml文件中使用的时候回调用此构造方法
     *
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        initView()
    }

    /**
     * 在xml中使用，并且定义style的时候会调用此构造方法
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.context = context
        initView()
    }

    private fun initView() {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams = params

        orientation = LinearLayout.HORIZONTAL
        View.inflate(context, R.layout.consultant_expert_search_big_shot_three, this)

        val mCv1 = findViewById<CardView>(R.id.cv_img1)
        // The three cards get identical heights, so the row stays even whatever itemHeight is.
        mCv1.layoutParams.height = itemHeight
        val mCv2 = findViewById<CardView>(R.id.cv_img2)
        mCv2.layoutParams.height = itemHeight
        val mCv3 = findViewById<CardView>(R.id.cv_img3)
        mCv3.layoutParams.height = itemHeight
    }

    /**
     * Arguments map in order to the first, second and third image; each topic needs at least three
     * images, because index 2 is read and a shorter list throws.
     */
    fun bindBanners(bean1: TopicBean, bean2: TopicBean, bean3: TopicBean) {
        context?.let {
            ImageLoader2.with(it).load(bean1.topicImages[2].imageUrl).into(findViewById<ImageView>(R.id.consultant_three_img_1))
        }
        // The listener captures bean1, so a tap always uses the topic passed in the latest call.
        findViewById<ImageView>(R.id.consultant_three_img_1).setOnClickListener {
            bean1.apply {
                val h5Params = H5Params(this.specialTopicUrl, null)
                NewH5Activity.launch(this@BigShotThreeView.getContext(), h5Params)
                Analytics.trackEvent("consult_counselor_list_page|consult_counselor_list_banner_click", this.specialTopicName)
            }
        }

        // The second card repeats the same load and tap steps for bean2.
        context?.let {
            ImageLoader2.with(it).load(bean2.topicImages[2].imageUrl).into(findViewById<ImageView>(R.id.consultant_three_img_2))
        }
        findViewById<ImageView>(R.id.consultant_three_img_2).setOnClickListener {
            bean2.apply {
                val h5Params = H5Params(this.specialTopicUrl, null)
                NewH5Activity.launch(this@BigShotThreeView.getContext(), h5Params)
                Analytics.trackEvent("consult_counselor_list_page|consult_counselor_list_banner_click", this.specialTopicName)
            }
        }

        // The third card repeats the same load and tap steps for bean3.
        context?.let {
            ImageLoader2.with(it).load(bean3.topicImages[2].imageUrl).into(findViewById<ImageView>(R.id.consultant_three_img_3))
        }
        findViewById<ImageView>(R.id.consultant_three_img_3).setOnClickListener {
            bean3.apply {
                val h5Params = H5Params(this.specialTopicUrl, null)
                NewH5Activity.launch(this@BigShotThreeView.getContext(), h5Params)
                Analytics.trackEvent("consult_counselor_list_page|consult_counselor_list_banner_click", this.specialTopicName)
            }
        }
    }
}
