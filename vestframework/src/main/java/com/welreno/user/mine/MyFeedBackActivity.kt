/*
 * Shows the detail of one feedback record whose id arrives as an intent extra, and opens
 * FeedBackActivity from the title bar's right text. Two small dot images are added to the root
 * RelativeLayout and placed on the edges of rl_content level with the top of iv_line. Their
 * placement is posted once after the first layout and again after the fetched record fills the
 * views. The record is fetched on the io scheduler, and its fields are written to the text views
 * on the main thread.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydl_image.config.ImageOptions
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.HttpResult
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.mine.data.MineDataRepository
import com.welreno.user.mine.view.DotDrawable

import minemodel.OptionItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.obtenia.ydlcommon.bean.StatusViewOptions

import imageloader.ImageLoader

import kotlinx.android.synthetic.main.user_mine_activity_my_feed_back.*

@Route(path = "/mine/MyFeedBackActivity")
class MyFeedBackActivity: BaseActivity() {

    // Read from EXTRA_INTENT_ID; getData relies on it being non-empty, which initDataAndEvent
    // checks before anything else runs.
    private var feedBackId: String? = null

    // Created and added to rl_root_view in initDataAndEvent; layoutDots force-unwraps both, so
    // they must exist before any posted layout runs.
    private var leftDot: ImageView? = null
    private var rightDot: ImageView? = null

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun layoutResId(): Int {
        return R.layout.user_mine_activity_my_feed_back
    }

    // The order matters: both dots are added before the first post, so the posted layout finds
    // them non-null. An empty id returns early, leaving no dots and sending no request.
    override fun initDataAndEvent() {
        feedBackId = intent.getStringExtra(EXTRA_INTENT_ID)
        if(TextUtils.isEmpty(feedBackId)) {
            ToastUtils2.showToast("参数错误，请重试")
            return
        }
        // The view and flag from the title bar are passed on, but openFeedBackPage does not use
        // them.
        tb_title.setOnRightTextClick { view: View, b: Boolean -> openFeedBackPage(view, b) }

        leftDot = ImageView(this)
        leftDot!!.setImageDrawable(DotDrawable(true))
        rl_root_view.addView(leftDot)

        rightDot = ImageView(this)
        rightDot!!.setImageDrawable(DotDrawable(false))
        rl_root_view.addView(rightDot)

        // Posting waits until after a layout pass, when rl_content.left/top and iv_line.top hold
        // measured positions; read at once they would still be zero.
        rl_root_view.post(::layoutDotsOnPost)

        getData()
    }

    private fun openFeedBackPage(view: View, checked: Boolean) {
        val intent = FeedBackActivity.createIntent(this)
        startActivity(intent)
    }

    private fun layoutDotsOnPost() {
        layoutDots(leftDot!!, rightDot!!)
    }

    // The request runs on the io scheduler and both callbacks run on the main thread, where they
    // dismiss the dialog shown here before touching views.
    @SuppressLint("CheckResult")
    private fun getData() {
        showProgressDialog()
        MineDataRepository
                .http
                .getFeedBackDetail(feedBackId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, this::onDetailError)
    }

    private fun onDetailLoaded(result: HttpResult<OptionItem>) {
        dismissProgressDialog()
        // A response with null data leaves the views with their layout defaults; only the dialog
        // is dismissed.
        result.data?.run(::showDetail)
    }

    private fun onDetailError(e: Throwable) {
        dismissProgressDialog()
        ToastUtils2.showToast(e.message)
    }

    private fun showDetail(result: OptionItem) {
        tv_creat_time.text = result.createTime
        tv_content.text = result.content
        tv_name.text = result.operator
        tv_finish_time.text = result.finishTime
        tv_result.text = result.processResult
        val options = ImageOptions()
        options.loadingPic = R.drawable.platform_head_place_hold_pic//加载过程中的背景图
        options.errorPic = R.drawable.platform_head_place_hold_pic//加载失败的背景图
        options.transform = 0
        // The avatar comes from a fixed address, whatever the record contains.
        ImageLoader.load(this, "http://static.example/mobile/images/avatar_girl_app.png", iv_head, options)
        // iv_image is made visible only when the record has an image; otherwise it keeps the
        // visibility set in the layout.
        if(!TextUtils.isEmpty(result.image)){
            iv_image.visibility = View.VISIBLE
            val options = ImageOptions()
            // The radius is in pixels, e.g. 5dp on a density-2 screen gives 10px of corner
            // rounding.
            options.radius = RxImageTool.dip2px(5f)
            ImageLoader.load(this, result.image!!, iv_image, options)
        }
        // The new text can change the size and position of rl_content, so the dots are placed
        // again after the next layout.
        rl_root_view.post(this::layoutDotsAfterLoad)
    }

    private fun layoutDotsAfterLoad() {
        layoutDots(leftDot!!, rightDot!!)
    }

    // Centres 12dp dots on the vertical level of iv_line.top plus rl_content.top. Example at
    // density 2: left 40, top 100, iv_line.top 30 gives a 24px dot, topMargin 100+30-12=118 and
    // leftMargin 40-12=28, which centres it at (40,130). The right dot takes the same inset from
    // the parent's right edge.
    private fun layoutDots(leftDotView: ImageView, rightDotView: ImageView) {
        val leftContent = rl_content.left
        val paddingTop = iv_line.top

        // 绘制左侧的圆点
        val leftLayoutParams = RelativeLayout.LayoutParams(RxImageTool.dip2px(12f), RxImageTool.dip2px(12f))
        leftLayoutParams.topMargin = rl_content.top + paddingTop - RxImageTool.dip2px(6f)
        leftLayoutParams.leftMargin = leftContent - RxImageTool.dip2px(6f)
        leftDotView.layoutParams = leftLayoutParams

        // 绘制右侧的图标
        val rightLayoutParams = RelativeLayout.LayoutParams(RxImageTool.dip2px(12f), RxImageTool.dip2px(12f))
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rightLayoutParams.topMargin = paddingTop + rl_content.top - RxImageTool.dip2px(6f)
        rightLayoutParams.rightMargin = leftContent - RxImageTool.dip2px(6f)
        rightDotView.layoutParams = rightLayoutParams
    }

    companion object {

        private const val EXTRA_INTENT_ID: String = "intent_id"

        /**
         * Accepts any Context and stores the id under EXTRA_INTENT_ID, which initDataAndEvent
         * reads back.
         */
        fun start(activity: Context, id: String) {
            val intent = Intent(activity, MyFeedBackActivity::class.java)
            intent.putExtra(EXTRA_INTENT_ID, id)
            activity.startActivity(intent)
        }
    }

}
