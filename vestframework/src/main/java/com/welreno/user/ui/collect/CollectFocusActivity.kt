/*
 * Lets a user pick topic categories from a server-loaded list and submit them before moving on to
 * a web page. initDataAndEvent starts loadCategories, whose response fills items, and renderItems
 * lays them out two per row. Each tap flips an item's isFocus flag and adjusts focusCount through
 * updateSubmitButton. Submitting uploads the chosen ids, then openCateResultPage fetches a URL,
 * and one second later openNextPage launches it with the ids and status bar height and finishes
 * this activity. The exit dialog's cancel callback takes the same result path without uploading,
 * and the back key is consumed.
 */
package com.welreno.user.ui.collect

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import focus.FocusItem
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.view.dialog.ConfirmDialog
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.UserInfoCollectParam
import com.welreno.user.http.request.UserInfoCollectUploadParam
import com.welreno.user.ui.collect.dialog.LoadingDialog
import com.welreno.user.ui.collect.widget.CollectFocusView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.user_activity_focus_layout.*
import analytics.Analytics

class CollectFocusActivity : BaseActivity() {


    /**
     * Created on the first submission that has a selection; if the exit path runs before any
     * submission it is still null, and the later dismiss calls do nothing.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Built lazily by onExitClick and reused on later taps.
     */
    private var exitDialog: ConfirmDialog? = null
    /**
     * Number of items currently selected, kept in step with the isFocus flags by
     * updateSubmitButton, which both tap handlers call after flipping a flag.
     */
    private var focusCount = 0
    /**
     * Categories in server order after filtering; renderItems and both click handlers address
     * entries by index into this list, so its order must match the rows on screen.
     */
    private val items: ArrayList<FocusItem> = arrayListOf()
    /**
     * Taken from the launch intent, defaulting to false.
     */
    private var isYfd = false

    /**
     * Routes the exit dialog's buttons: onCancel closes the dialog and goes to the result page
     * with whatever is selected, while onSure only closes it so the user stays here.
     */
    inner class ExitDialogListener : ConfirmDialog.DialogClickListener {
        override fun onCancel() {
            exitDialog?.dismiss()
            openCateResultPage()
        }

        override fun onSure() {
            if (exitDialog != null) {
                exitDialog!!.dismiss()
            }
        }
    }



    companion object {

        /**
         * Intent extra key shared by start and initDataAndEvent.
         */
        private const val EXTRA_IS_YFD = "is_yfd"

        /**
         * start activity
         */
        fun start(context: Context, isYfd: Boolean) {
            val intent = Intent(context, CollectFocusActivity::class.java)
            intent.apply {
                putExtra(EXTRA_IS_YFD, isYfd)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Toggles a left-column item; the card and the counter are both driven from the new flag, so
     * neither disagrees with items.
     */
    private fun onCateClick(item: FocusItem, leftItem: CollectFocusView, view: View) {
        item.isFocus = !item.isFocus
        leftItem.setFocus(item.isFocus)
        updateSubmitButton(item.isFocus)
        Analytics.track("collect_topic_page|collect_topic_click", item.cateName)
    }

    @SuppressLint("CheckResult")
    private fun openCateResultPage() {
        // Comma-joined ids of the selected items in list order, for example ids 3 and 7 give
        // "3,7"; with nothing selected it is an empty string.
        val cateIds: String = items.filter { item -> item.isFocus }.map { i -> i.id }.joinToString(",")

        // The URL is fetched off the main thread and handled on it, since the callbacks touch
        // views.
        UserApi2.getInstance().getNewUserJumpUrl().compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { cateIds_response(cateIds, it) }
                        , { ignoreCateIdsError(it) })
    }

    /**
     * it is the fetched URL; navigation is posted on the submit button to run on the main thread
     * one second later, and is skipped entirely if the activity is already finishing.
     */
    private fun cateIds_response(cateIds: String, it: String) {
        if (!isFinishing) {
            //上传成功后继续跳转到下一页
            upload_focus_info_btn.postDelayed(
                    { openNextPage(it, cateIds) }
                    , 1000
            )
        }
    }

    /**
     * Dismisses the loading dialog before the finishing check so it is not left showing. Example:
     * base "u", ids "3,7" and bar height 24 give "u?cateIds=3,7&barHeight=24".
     */
    private fun openNextPage(it: String, cateIds: String) {
        loadingDialog?.dismiss()
        if (!isFinishing) {
            val barHeight = StatusBarUtils.getStatusBarHeight(this@CollectFocusActivity)
            NewH5Activity.launch(this@CollectFocusActivity, H5Params(
                    it + "?cateIds=" + cateIds + "&barHeight=" + barHeight,
                    H5Params.BackLimit.NEW_USER_PAGE,
                    true
            ))
            // Closes this page once the web page has been launched.
            finish()
        }
    }

    /**
     * Failure to fetch the result URL dismisses the loading dialog and no navigation happens.
     */
    private fun ignoreCateIdsError(it: Throwable) {
        loadingDialog?.dismiss()
    }

    @SuppressLint("CheckResult")
    private fun submitFocus() {
        // focusCount is the only gate on submission, so it must stay accurate.
        if (focusCount > 0) {
            // The loading dialog is created and shown once; later submissions reuse it, and it is
            // only dismissed on upload error, result URL error or when the next page opens.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
                loadingDialog!!.show()
            }
            // The upload carries a single entry: the comma-joined selected ids under the key
            // consultAttention.
            val param = UserInfoCollectUploadParam()
            param.userInfoList = ArrayList()
            param.userInfoList.add(UserInfoCollectParam(items.filter { item ->
                item.isFocus
            }.map { i -> i.id }.joinToString(","), "consultAttention"))
            UserApi2.getInstance().uploadUserInfo(param).compose(RxTransformers.resultJavaData())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { onSubmitSuccess(it) }
                            , { onUploadError(it) })
        } else {
            ToastUtils2.show("至少选择1项")
        }
    }

    /**
     * On upload success the flow continues into the result URL request; the loading dialog stays
     * up until openNextPage or an error dismisses it.
     */
    private fun onSubmitSuccess(it: Any?) {
        if (!isFinishing) {
            openCateResultPage()
        }
    }

    /**
     * Upload failure hides the loading dialog and keeps the user here with selections intact.
     */
    private fun onUploadError(it: Throwable) {
        loadingDialog?.dismiss()
    }

    /**
     * Called after a flag flips, with its new value. Any new selection makes the button active,
     * but it only reverts when the count drops back to zero; for example, selecting two and then
     * deselecting one leaves it active.
     */
    private fun updateSubmitButton(isFocus: Boolean) {
        if (isFocus) {
            focusCount++
            upload_focus_info_btn.setBackgroundResource(R.drawable.user_collect_bottom_btn_bg)
        } else {
            focusCount--
            if (focusCount == 0) {
                upload_focus_info_btn.setBackgroundResource(R.drawable.user_collect_bottom_btn_un_bg)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadCategories() {
        // Started once, from initDataAndEvent.
        UserApi2.getInstance().getFocusData().compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { cates_onResponse(it) }
                        , { ignoreCategoriesError(it) })
    }

    /**
     * Items with an empty des are dropped before rendering, and an empty response renders nothing.
     */
    private fun cates_onResponse(list: List<FocusItem>) {
        if (list.isNotEmpty()) {
            items.addAll(list.filter { item -> item.des.isNotEmpty() })
            renderItems()
        }
    }

    /**
     * A failed load leaves the list empty, so a submit tap only shows the minimum-selection toast.
     */
    private fun ignoreCategoriesError(it: Throwable) {
    }

    /**
     * Builds a full-width horizontal row with a 20dp top margin; the cast works because
     * LinearLayout.LayoutParams is a MarginLayoutParams subclass.
     */
    private fun createRowLayout(context: Context): LinearLayout {
        val linearLayout = LinearLayout(context)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayout.layoutParams = lp
        val mlp = linearLayout.layoutParams as ViewGroup.MarginLayoutParams
        mlp.setMargins(0, RxImageTool.dip2px(20f), 0, 0)
        linearLayout.layoutParams = mlp
        linearLayout.orientation = LinearLayout.HORIZONTAL
        return linearLayout
    }

    /**
     * Builds the left-column card with a 20dp left margin; the cast requires CollectFocusView to
     * already carry margin-capable layout params.
     */
    private fun createLeftItemView(): CollectFocusView {
        val v = CollectFocusView(this)
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.setMargins(RxImageTool.dip2px(20f), 0, 0, 0)
        v.layoutParams = mlp
        return v
    }

    /**
     * Builds the right-column card, the same as the left except for a 19dp left margin.
     */
    private fun createRightItemView(): CollectFocusView {
        val v = CollectFocusView(this)
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.setMargins(RxImageTool.dip2px(19f), 0, 0, 0)
        v.layoutParams = mlp
        return v
    }

    private fun onSubmitClick(view: View) {
        submitFocus()
        Analytics.track("collect_topic_page|collect_topic_submit_click")
    }

    /**
     * Logs the tap first, then shows the exit dialog.
     */
    private fun onExitClick(view: View) {
        Analytics.track("collect_topic_page|collect_topic_info_exit_click")
        if (exitDialog == null) {
            exitDialog = ConfirmDialog(this, ExitDialogListener())
                    .setMessage("确定要退出吗？\n很多人在这里得到了帮助哦")
                    .setConfirmText("确定")
                    .setCancelText("取消")
        }
        exitDialog?.show()
    }

    private fun renderItems() {
        if (!isFinishing) {
            // Rows are built only at even indices, pairing items[index] with items[index + 1]; for
            // example, five items give rows (0,1), (2,3) and (4), the last with no right card.
            items.forEachIndexed { index, item ->
                        if (index % 2 == 0) {
                            //每行和列的已加载view
                            val linearLayout = createRowLayout(this)
                            val leftItem = createLeftItemView()
                            leftItem.setTitleAndDesc(item.cateName, item.des)
                            leftItem.setOnClickListener {
                                onCateClick(item, leftItem, it)
                            }

                            linearLayout?.addView(leftItem)

                            // A right card exists only when a following item does, which is never
                            // the case for the last item of an odd-length list.
                            if (items.lastIndex >= index + 1) {
                                val rightItem = createRightItemView()
                                rightItem.setTitleAndDesc(items[index + 1].cateName, items[index + 1].des)
                                rightItem.setOnClickListener {
                                    // The row's even index is captured, so the handler resolves
                                    // its item as items[index + 1].
                                    onRightItemClick(index, rightItem, it)
                                }
                                linearLayout?.addView(rightItem)
                            }
                            focus_scrollview_ll.addView(linearLayout)
                        }
                    }
        }
    }

    /**
     * Same toggle as onCateClick but for the right column, looking the item up by index on every
     * tap.
     */
    private fun onRightItemClick(index: Int, rightItem: CollectFocusView, it: View) {
        items[index + 1].isFocus = !items[index + 1].isFocus
        rightItem.setFocus(items[index + 1].isFocus)
        updateSubmitButton(items[index + 1].isFocus)
        Analytics.track("collect_topic_page|collect_topic_click", items[index + 1].cateName)
    }

    override fun initDataAndEvent() {
        isYfd = intent.getBooleanExtra(EXTRA_IS_YFD, false)

        Analytics.track("collect_topic_page|collect_topic_page_visit")
        loadCategories()
        // Listeners are attached right away, so a submit tap before the categories arrive finds
        // focusCount at zero and only shows the toast.
        upload_focus_info_btn.setOnClickListener { onSubmitClick(it) }
        collect_focus_out_btn.setOnClickListener { onExitClick(it) }
    }

    override fun layoutResId(): Int = R.layout.user_activity_focus_layout

    /**
     * Keys other than back keep the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // the back key is swallowed on this page
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
