/*
 * Lists the experts the user recently contacted and sends a test result to the one they confirm.
 * initDataAndEvent copies the result's fields from the launching intent, then loadData starts the
 * request; handleRecentResult fills recentExperts on the main thread and populateList binds it to
 * the ListView. A row tap opens a confirmation dialog that passes the stored intent fields to
 * LoginManager.sendTestResultMessage, and the screen closes once that call reports back.
 */
package com.welreno.tests

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydl_image.transform.CircleTransform
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlcommon.utils.ParamUtils
import com.obtenia.ydlcommon.utils.remind.RemindManager
import android.app.AlertDialog
import com.welreno.common.tools.ToastUtils2
import com.welreno.tests.home.param.RecentCmd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import router.LoginManager
import imcore.ImLoginCallback

/**
 * 选择要发送的会话
 */
@Route(path = "/test/select_conversation")
class SelectConversationActivity : BaseActivity() {
    companion object {
        /**
         * flagDefault exposes the value 1, while initDataAndEvent falls back to 0 when the "flag"
         * extra is absent.
         */
        private val defaultFlag = 1
        fun flagDefault(): Int {
            return defaultFlag
        }
    }

    /**
     * Copied from intent extras and sent unchanged with the result; strings stay null and id stays
     * 0 when their extra is missing.
     */
    var url: String? = null
    var head: String? = null
    var title: String? = null
    var shareUrl: String? = null
    var id = 0
    var flag: Int = 0

    /**
     * Shared by the adapter and the click handler, which both index it by row position.
     */
    private val recentExperts: MutableList<RecentExpert> = ArrayList()

    //用于获取最近联系的专家的列表
    private fun getData() {
        val cmd = RecentCmd()
        // The request runs on the io scheduler and results arrive on the main thread, so
        // handleRecentResult can touch views; the progress dialog opens on subscribe and closes
        // after either success or error.
        TestRetrofitApi.getApi().getRecentExpertList(ParamUtils.getMaps(cmd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable -> showLoading(this, disposable) }
                .doAfterTerminate { hideLoading(this) }
                .subscribe({ handleRecentResult(this, it) }) { e -> showError(this@SelectConversationActivity, e) }
    }

    /**
     * Code 0 counts as success: each Recent becomes a RecentExpert with its uid turned into a
     * string (uid 42 becomes "42"), appended in server order before the list is bound. Any other
     * code only shows result.msg as a toast and leaves the list as it was.
     */
    private fun handleRecentResult(activity: SelectConversationActivity, result: HttpResult<List<Recent>>) {
        if (result.code == 0) {
            result.data!!.forEach {
                val expert = RecentExpert(
                        "${it.uid}",
                        it.head,
                        it.name)
                activity.recentExperts.add(expert)
            }
            populateList()
        } else {
            ToastUtils2.showContextToast(this, result.msg)
        }
    }

    private fun showLoading(activity: SelectConversationActivity, disposable: Disposable) {
        activity.showProgressDialog("")
    }

    private fun hideLoading(activity: SelectConversationActivity) {
        activity.dismissProgressDialog()
    }

    /**
     * Errors are handed to RemindManager with this activity's mContext.
     */
    private fun showError(activity: SelectConversationActivity, e: Throwable) {
        RemindManager.handleError(activity.mContext, e)
    }

    @SuppressLint("WrongConstant")
    private fun populateList() {
        // Swaps the empty-state text for the list once a successful response has been handled.
        findViewById<TextView>(R.id.text_empty).visibility = View.INVISIBLE
        val lv = findViewById<ListView>(R.id.select_lv)
        lv.visibility = View.VISIBLE
        // The adapter reads recentExperts directly, so its count and rows reflect the list's
        // contents when the view asks.
        val adapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return recentExperts.size
            }

            override fun getItem(position: Int): Any {
                return recentExperts[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view: View = LayoutInflater.from(mContext).inflate(R.layout.tests_ui_select_conversation_item, null, false)
                val headView = view.findViewById<View>(R.id.sdv_head) as ImageView
                val nameView = view.findViewById<View>(R.id.name) as TextView

                // The avatar is loaded from the expert's head value, cropped to a circle.
                ImageLoader2.with(mContext)
                        .load(recentExperts[position].head)
                        .transform(CircleTransform(mContext))
                        .centerCrop()
                        .into(headView)
                nameView.text = recentExperts[position].name

                // A tap asks for confirmation with the expert's name; only the positive button
                // sends, and the negative one just closes the dialog.
                view.setOnClickListener {
                    val builder = AlertDialog.Builder(mContext)
                    builder.setTitle("")
                    builder.setMessage("确定将测试结果发送给：" + recentExperts[position].name + "？")
                    builder.setPositiveButton("确定") { dialog, index ->
                        val uid = recentExperts[position].uid
                        // Every outcome (success, failure code or exception) shows a toast and
                        // then finishes the activity, so the screen closes however the send ends.
                        LoginManager.sendTestResultMessage(uid, "测试结果", title, head, url, id, shareUrl, object : ImLoginCallback<Void>() {
                            override fun onSuccess(t: Void?) {
                                AppProvider.showToast("发送成功")
                                finish()
                            }

                            override fun onFailed(code: Int) {
                                AppProvider.showToast("发送失败")
                                finish()
                            }

                            override fun onException(throwable: Throwable?) {
                                AppProvider.showToast("发送失败")
                                finish()
                            }
                        })
                        // Runs right after the send is issued, before any callback, so the dialog
                        // closes while the request is still pending.
                        dialog.dismiss()
                    }
                    builder.setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.create().show()
                }

                return view

            }
        }

        lv.adapter = adapter

    }

    override fun layoutResId(): Int {
        return R.layout.tests_activity_select_conversation
    }

    /**
     * The extras are read before loadData so the click handler later has the result fields to
     * send.
     */
    override fun initDataAndEvent() {
        url = intent.getStringExtra("url")
        head = intent.getStringExtra("head")
        title = intent.getStringExtra("title")
        shareUrl = intent.getStringExtra("share_url")
        id = intent.getIntExtra("id", 0)
        flag = intent.getIntExtra("flag", 0)
        loadData()
    }

    fun loadData() {
        getData()
    }
}
