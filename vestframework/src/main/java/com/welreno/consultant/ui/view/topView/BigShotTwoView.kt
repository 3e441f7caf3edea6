/*
 * Builds a two-image banner row: each constructor inflates a fixed layout into this horizontal
 * LinearLayout and sets both image views to itemHeight, then bindBanners loads each topic's image
 * at index 1 with rounded corners and wires taps. A tap records a type-click event with the topic
 * title, opens the topic's page in an H5 activity, then records a banner-click event with the
 * topic name, so two analytics events fire per tap. Heights apply only in initView, during
 * construction.
 */
package com.welreno.consultant.ui.view.topView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.module.ImageLoader2
import com.welreno.consultant.R
import analytics.Analytics
import model.TopicBean

class BigShotTwoView : LinearLayout {

    /**
     * Default height of both images, 84 dp converted to pixels, unless the code constructor
     * receives a non-zero height.
     */
    private var itemHeight = RxImageTool.dip2px(84f).toInt()


    /**
     * Field apart from the view's context; when null the image loads are skipped but taps still
     * work via getContext().
     */
    private var context: Context? = null

    fun getMHeight(): Int {
        return itemHeight
    }

    /**
     * Changing this after construction does not resize the images, since only initView applies the
     * height.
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
        // Zero keeps the default; any other value, such as 250, becomes the pixel height of both
        // images.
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
        View.inflate(context, R.layout.consultant_expert_search_big_shot_two, this)

        // Unlike the other banner rows, the height is set on the image views themselves, not on
        // card containers.
        val mCv1 = findViewById<ImageView>(R.id.consultant_two_img_1)
        mCv1.layoutParams.height = itemHeight

        val mCv2 = findViewById<ImageView>(R.id.consultant_two_img_2)
        mCv2.layoutParams.height = itemHeight

    }


    /**
     * The first topic goes to the first image and the second to the second; each needs at least
     * two entries in topicImages because index 1 is read.
     */
    fun bindBanners(bean1: TopicBean, bean2: TopicBean) {
        context?.let {
            // Corners are rounded by 8 pixels during loading, since there is no card to clip the
            // image.
            ImageLoader2.with(it).load(bean1.topicImages[1].imageUrl).apply(RequestOptions.bitmapTransform(RoundedCorners(8))).into(findViewById<ImageView>(R.id.consultant_two_img_1))
        }
        findViewById<ImageView>(R.id.consultant_two_img_1).setOnClickListener {
            // Logged before the page opens, then the banner-click event follows, so both events
            // record one tap.
            Analytics.trackEvent("app_consult_list_page|ydl_user_consult_type_click", bean1.specialTopicTitle)
            bean1.apply {
                val h5Params = H5Params(this.specialTopicUrl, null)
                NewH5Activity.launch(this@BigShotTwoView.getContext(), h5Params)
                Analytics.trackEvent("consult_counselor_list_page|consult_counselor_list_banner_click", this.specialTopicName)
            }
        }

        context?.let {
            ImageLoader2.with(it).load(bean2.topicImages[1].imageUrl).apply(RequestOptions.bitmapTransform(RoundedCorners(8))).into(findViewById<ImageView>(R.id.consultant_two_img_2))
        }
        // The second image repeats the same two events and page launch for bean2.
        findViewById<ImageView>(R.id.consultant_two_img_2).setOnClickListener {
            Analytics.trackEvent("app_consult_list_page|ydl_user_consult_type_click", bean2.specialTopicTitle)
            bean2.apply {
                val h5Params = H5Params(this.specialTopicUrl, null)
                NewH5Activity.launch(this@BigShotTwoView.getContext(), h5Params)
                Analytics.trackEvent("consult_counselor_list_page|consult_counselor_list_banner_click", this.specialTopicName)
            }
        }
    }
}
