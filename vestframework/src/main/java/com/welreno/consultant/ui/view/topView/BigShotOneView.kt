/*
 * Builds a one-image banner row: each constructor inflates a fixed layout into this horizontal
 * LinearLayout and sets the card's height to itemHeight, then setUrl loads the topic's first image
 * and makes a tap open its page in an H5 activity and record an analytics event. The height is
 * applied only once, in initView, so it must be settled before construction finishes.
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

class BigShotOneView : LinearLayout {

    /**
     * Default card height, 84 dp converted to whole pixels; the code constructor replaces it
     * unless it is passed 0.
     */
    private var itemHeight = RxImageTool.dip2px(84f).toInt()


    /**
     * Held apart from the view's own context; image loading is skipped while it is null, and the
     * click handler reads getContext() instead.
     */
    private var context: Context? = null

    fun getMHeight(): Int {
        return itemHeight
    }

    /**
     * Changes the stored value only; the card keeps the height given to it in initView.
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
        // A height of 0 means keep the 84 dp default, e.g. BigShotOneView(ctx, 0) gives an 84 dp
        // card.
        if (height != 0){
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
        View.inflate(context, R.layout.consultant_expert_search_big_shot_one, this)

        val mCv1 = findViewById<CardView>(R.id.cv_img1)
        // Writes into the inflated card's existing layout params, so the new height applies on the
        // next layout pass.
        mCv1.layoutParams.height = itemHeight
    }


    /**
     * Reads topicImages[0], so a topic with no images throws an index error; calling it again
     * replaces the image and the click listener.
     */
    fun setUrl(bean: TopicBean) {
        context?.let {
            ImageLoader2.with(it).load(bean.topicImages[0].imageUrl).into(findViewById<ImageView>(R.id.consultant_one_img_1))
        }
        findViewById<ImageView>(R.id.consultant_one_img_1).setOnClickListener {
            bean.apply {
                val h5Params = H5Params(this.specialTopicUrl, null)
                NewH5Activity.launch(this@BigShotOneView.getContext(), h5Params)
                Analytics.trackEvent("consult_counselor_list_page|consult_counselor_list_banner_click", this.specialTopicName)
            }
        }
    }
}
