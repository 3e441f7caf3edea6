/*
 * Header view for a thanks screen that lets the user send thanks to an answer's author, either
 * paid or free. setData binds a ThxData into the selection control, avatar image and two buttons,
 * and must run before either submit path, because both dereference thxData with !!. The paid
 * button goes through onThxClick, then submitZan, then showPayDialog, whose success callback
 * reloads the list in ThankActivity. The free button calls submitFreeZan, which posts ThxSentEvent
 * and may open an introduce dialog. Both requests run on the io scheduler and handle results on
 * the main thread, and every child view is looked up through viewCache.
 */
package com.welreno.dynamic.thank.view

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydl_image.transform.CircleTransform
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.AppDataStore
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.R
import com.welreno.dynamic.model.Command
import com.welreno.dynamic.thank.ShowIntroduceDialogFragment
import com.welreno.dynamic.thank.ThankActivity
import com.welreno.dynamic.thank.WorryDetailAnswer
import com.welreno.ydl_pay.common.CommonPayDialog
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import event.ThxSentEvent
import login.LoginHelper
import api.AdService
import trendbean.PayResult
import trendbean.ThxData

/**
 * The passed Activity must be a BaseActivity, since init casts it. The pay-success path further
 * assumes it is a ThankActivity.
 */
class ThankHeadView(activity: Activity) : LinearLayout(activity) {
    private val activity: BaseActivity
    internal var thxData: ThxData? = null
    internal var worryDetailAnswer: WorryDetailAnswer? = null
    internal var answerId: Int = 0
    internal var listNum: Int = 0
    /**
     * Keyed by view id and filled lazily by findCachedView. Only ids that resolve to a view are
     * stored.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    var rcb_msg_submit: RoundCornerButton? = null

    init {
        View.inflate(activity, R.layout.dynamic_ui_thank_head, this)
        this.activity = activity as BaseActivity
    }

    /**
     * Checks run in order: an answerId of 0 ignores the click silently, a missing receiver uid
     * returns, and thanking yourself shows a toast. getUserInfo()!! throws if no user is logged
     * in.
     */
    private fun onThxClick(thxData: ThxData, view: View) {
        if (answerId == 0) return
        // Without the receiver's uid the click is ignored
        val uid = thxData.userInfo?.uid ?: return
        if (uid == LoginHelper.getUserInfo()!!.uid) {
            ToastUtils2.showToast("不能给自己点赞")
            return
        }
        submitZan()
    }

    /**
     * 付费点赞
     */
    @SuppressLint("CheckResult")
    fun submitZan() {
        // -1 means nothing is chosen in ThxSelectView. Otherwise the index picks the star entry,
        // e.g. selectId 2 sends star_money[2].star_num.
        if (selectId == -1) {
            ToastUtils2.showToast("请选择你的心意")
            return
        }
        val star_num = thxData!!.star_money[selectId].star_num
        activity.showProgressDialog(null)
        // The receiver uid string is parsed to Int, so a non-numeric uid throws before any request
        // is made. The trailing 1 distinguishes this call from submitFreeZan, which passes 2.
        AdService.submitZan(Command.SubmitZan(Integer.parseInt(thxData!!.userInfo.uid), star_num, content, answerId, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    activity.dismissProgressDialog()
                    // Code 0 means success, and data is cast to PayResult to open the pay dialog
                    // with its id and amount.
                    if (result.code == 0) {
                        val payResult = result.data as PayResult
                        showPayDialog(payResult.payId!!, payResult.money)
                    } else {
                        ToastUtils2.showToast(result.msg)
                    }
                }, { e ->
                    AdService.handleError(context, e)
                    // The progress dialog is dismissed on the error path too, so it never stays
                    // open after a failure.
                    activity.dismissProgressDialog()
                })
    }

    /**
     * 0元购点赞
     */
    @SuppressLint("CheckResult")
    fun submitFreeZan() {
        activity.showProgressDialog(null)
        // Sends a star count of 0 with mode 2 and uses the same uid parsing as submitZan.
        AdService.submitZan(Command.SubmitZan(Integer.parseInt(thxData!!.userInfo.uid), 0, content, answerId, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    activity.dismissProgressDialog()
                    if (result.code == 0) {
                        // worryDetailAnswer is only present if setWorryDetailAnswer was called.
                        // Both branches show the success toast and post ThxSentEvent, and only
                        // this one adds the introduce dialog.
                        if (null != worryDetailAnswer) {
                            val introduceDialogFragment: ShowIntroduceDialogFragment = ShowIntroduceDialogFragment()
                            val dialogFragment = introduceDialogFragment.setParams(worryDetailAnswer!!.pDoctorId.toString(),
                                    worryDetailAnswer!!.pUid.toString(),
                                    worryDetailAnswer!!.listener_id.toString(), worryDetailAnswer!!.pName, worryDetailAnswer!!.pHead, "")
                            // Assumes the view's context is an Activity and uses its platform
                            // fragmentManager.
                            dialogFragment.show((context as Activity).fragmentManager, dialogFragment.javaClass.name)
                            ToastUtils2.showDrawableToast(context, R.drawable.dynamic_dialog_send_thx_success)
                            EventBus.getDefault().post(ThxSentEvent())
                        } else {
                            ToastUtils2.showDrawableToast(context, R.drawable.dynamic_dialog_send_thx_success)
                            EventBus.getDefault().post(ThxSentEvent())
                        }
                    } else {
                        ToastUtils2.showToast(result.msg)
                    }
                }, { e ->
                    AdService.handleError(context, e)
                    activity.dismissProgressDialog()
                })
    }

    /**
     * Without a logged-in user or with an empty uid, this starts one-key login and returns without
     * showing the dialog, so the user must tap again afterwards.
     */
    fun showPayDialog(payId: String, price: Float) {
        val userInfo = LoginHelper.getUserInfo()
        if (userInfo == null || TextUtils.isEmpty(userInfo.uid)) {
            LoginHelper.loginByOneKeyLogin(activity, true)
            return
        }
        CommonPayDialog.Builder(activity)
                .setPayId(payId)
                .setPayMoney(price)
                .setToken(LoginHelper.getAccessToken()!!)
                .setUid(userInfo.uid!!)
                .setFfrom(AppDataStore.ram.channelName)
                .setListener(object : CommonPayDialog.PayListener {
                    override fun onFailed() {

                    }

                    // A successful payment refreshes the thanks list through ThankActivity.
                    override fun onSuccesed() {
                        (activity as ThankActivity).loadZanList(false)
                    }
                })
                .setIsTestEnvironment(false)
                .build().show()
    }

    @SuppressLint("CheckResult")
    fun setData(thxData: ThxData) {
        // Stored first so the submit methods, which read the field, see the new data. Calling
        // setData again replaces both click listeners.
        this.thxData = thxData

        val tsvSelect = findCachedView(R.ViewIds.tsv_select) as ThxSelectView
        tsvSelect.setData(thxData!!.star_money)
        Logger.log("thank userInfo head: " + thxData.userInfo.head)
        ImageLoader2.with(activity).load(thxData.userInfo.head).transform(CircleTransform(activity)).
                placeholder(R.drawable.dynamic_head_place_hold_pic).error(R.drawable.dynamic_head_place_hold_pic).
                into(findCachedView(R.ViewIds.sdv_head) as ImageView)
        (findCachedView(R.ViewIds.rcb_submit) as RoundCornerButton).setOnClickListener({ view -> onThxClick(thxData, view) })
        // Kept in a field so callers outside the view can reach the free-submit button.
        rcb_msg_submit = findCachedView(R.ViewIds.rcb_msg_submit) as RoundCornerButton
        rcb_msg_submit!!.setOnClickListener { submitFreeZan() }
    }

    val content: String
        get() {
            // Read from the input on each access, so a submit sends whatever text is present at
            // that moment.
            val etMsg = findCachedView(R.ViewIds.et_msg) as EditText
            return etMsg.text.toString()
        }

    // 缓存
    fun findCachedView(viewId: Int): View? {
        var cachedView: View? = this.viewCache.get(viewId)
        if (cachedView == null) {
            // A cache miss falls back to findViewById. A null result is not cached, so it is
            // looked up again next time.
            cachedView = this.findViewById(viewId)
            if (cachedView != null) {
                this.viewCache.put(viewId, cachedView)
            }
        }
        return cachedView
    }

    // 清除缓存
    fun clearViewCache() {
        // After clearing, later lookups repeat findViewById and refill the cache.
        this.viewCache.clear()
    }

    val selectId: Int
        get() {
            // Delegates to ThxSelectView on every access, with nothing cached in this class.
            val tsvSelect = findCachedView(R.ViewIds.tsv_select) as ThxSelectView
            return tsvSelect.getSelectId()
        }

    fun setAnswerId(answerId: Int) {
        // Until this is called with a nonzero id, answerId stays 0 and onThxClick ignores the paid
        // button.
        this.answerId = answerId
    }

    fun setlistNum(listNum: Int) {
        this.listNum = listNum
    }

    fun setWorryDetailAnswer(worryDetailAnswer: WorryDetailAnswer) {
        this.worryDetailAnswer = worryDetailAnswer
    }
}
