/*
 * Shows a coupon picker: a RecyclerView fed by SelectCouponAdapter, an empty state, and an
 * optional header where an 8-character course code is checked with CouponRepository. The list
 * callback and the code header share selectedCoupon and couponApplied: picking from the list
 * clears an applied code, and applying a code clears the list marks. Choices reach CouponListener,
 * whose onSelectCoupon is sent 300 ms after a change and whose onBackClick fires on the back
 * button. Call setListener and bindCouponList after construction; code checks use the goodsId from
 * the latest bind.
 */
package com.welreno.ydl_pay.common.widget

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydlcommon.data.http.HttpResult
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.adapter.SelectCouponAdapter
import com.welreno.ydl_pay.common.toast.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import od.AnalyticsTracker
import od.CouponListBean
import od.QuestionChain
import pd.CouponCheckRequest
import qd.CouponRepository
import network.NetWorkUtils as NetworkUtils
import java.util.LinkedHashMap

class PayCouponView(context: Context) : LinearLayout(context) {
    /**
     * Memoises findViewById results by view id for findCachedView.
     */
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()
    private var listener: CouponListener? = null
    private var couponList: CouponListBean? = null
    private var adapter: SelectCouponAdapter? = null
    private var selectedCoupon: AnalyticsTracker? = null
    private var goodsId: String? = null
    private var headerView: View? = null
    private var couponCodeInput: EditText? = null
    private var ensureButton: TextView? = null
    /**
     * True only after the server accepted a typed code; it switches the confirm button between
     * apply and cancel.
     */
    private var couponApplied = false
    /**
     * Does nothing when no code header was ever created.
     */
    private fun hideKeyboard() {
        if (couponCodeInput == null) {
            return
        }
        couponCodeInput!!.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(couponCodeInput!!.windowToken, 0)
    }

    private fun initView() {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_pay_coupon, this)
        // The back action hands over the current choice, which may be null.
        findCachedView(R.id.rl_back)!!.setOnClickListener {
            hideKeyboard()
            if (listener != null) {
                listener!!.onBackClick(selectedCoupon)
            }
        }
        val linearLayoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.rv_content) as RecyclerView).layoutManager = linearLayoutManager
    }

    /**
     * 是否展示优惠券码选择
     */
    fun bindCouponList(
        couponListBean: CouponListBean,
        isCode: Boolean,
        payCoupon: AnalyticsTracker?,
        goodsId: String
    ) {
        // The header is created at most once; later binds reuse it (see the headerView check
        // below) even when isCode is false.
        if (isCode && headerView == null) {
            createHeaderView()
        }
        couponList = couponListBean
        selectedCoupon = payCoupon
        this.goodsId = goodsId
        val count = couponListBean.availableCount
        // The empty view appears only when both counts are zero; nothing here hides it again.
        if (count == 0 && couponListBean.unAvailableCount == 0) {
            findCachedView(R.id.rl_empty)!!.visibility = View.VISIBLE
        } else if (payCoupon == null && count != 0) {
            couponList!!.available[0].hasSelected = 1
            selectedCoupon = couponList!!.available[0]
        }
        // A new adapter is built on each bind. A list pick drops any applied code, resets the
        // button and notifies the listener 300 ms later through a Handler on the calling thread's
        // Looper.
        adapter = SelectCouponAdapter(couponList!!, context) { selectedCoupon ->
            this@PayCouponView.selectedCoupon = selectedCoupon
            couponApplied = false
            ensureButton?.text = "使用"
            hideKeyboard()
            Handler().postDelayed({ listener?.onSelectCoupon(selectedCoupon) }, 300)
        }
        if (headerView != null) {
            adapter!!.setHeadView(headerView!!)
        }
        (findCachedView(R.id.rv_content) as RecyclerView).adapter = adapter
    }

    private fun createHeaderView() {
        headerView = inflate(context, R.layout.head_course_code_view, null)
        val rvLayoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        headerView!!.layoutParams = rvLayoutParams
        couponCodeInput = headerView!!.findViewById(R.id.rt_coupon_code) as EditText
        ensureButton = headerView!!.findViewById(R.id.tv_ensure) as TextView
        couponCodeInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // 券码为8位时才可确认
                ensureButton!!.isEnabled = (!TextUtils.isEmpty(editable) && editable!!.length == 8)
            }
        })
        // Cancelling an applied code clears the choice locally without calling the listener; the
        // listener sees the null only on the next back click.
        ensureButton!!.setOnClickListener {
            if (couponApplied) {
                selectedCoupon = null
                ensureButton!!.text = "使用"
                couponApplied = false
            } else {
                applyCoupon(couponCodeInput!!.text.toString())
            }
        }
    }

    private fun applyCoupon(couponCode: String) {
        hideKeyboard()

        // Without a network connection it shows a toast and sends no request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.toaster.show(context, context.getString(R.string.net_error))
            return
        }

        val couponCheckRequest = CouponCheckRequest()
        couponCheckRequest.couponCode = couponCode
        couponCheckRequest.courseId = goodsId

        // The request runs on the io scheduler and results arrive on the main thread, so the views
        // and the Handler below are touched there.
        CouponRepository.checkCourseCoupon(couponCheckRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data: HttpResult<QuestionChain> ->
                    if (data.code == 200) {
                        if (data.data != null) {
                            if (data.data.couponInfo != null) {
                                couponApplied = true
                                selectedCoupon = data.data.couponInfo
                                ensureButton?.text = "取消使用"
                                resetCouponSelection()
                                Handler().postDelayed({
                                    listener?.onSelectCoupon(selectedCoupon)
                                }, 300)
                            } else {
                                ToastUtils.toaster.show(
                                    context,
                                    data.data.msg
                                )
                            }
                        } else {
                            ToastUtils.toaster.show(context, data.msg)
                        }
                    } else {
                        ToastUtils.toaster.show(context, data.msg)
                    }
                }
            ) { t: Throwable ->
                ToastUtils.toaster.show(
                    context,
                    t.message ?: context.getString(R.string.net_error)
                )
            }
    }

    /**
     * Unmarks every available coupon so the list shows no pick beside an applied code. It needs a
     * prior bindCouponList, because couponList and adapter are dereferenced with !!.
     */
    private fun resetCouponSelection() {
        val availableList = couponList!!.available
        if (availableList != null) {
            for (i in availableList.indices) {
                availableList[i].hasSelected = 0
            }
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * onBackClick carries the final choice; onSelectCoupon fires after each change, including a
     * null choice.
     */
    interface CouponListener {
        fun onBackClick(tracker: AnalyticsTracker?)
        fun onSelectCoupon(tracker: AnalyticsTracker?)
    }

    fun setListener(listener: CouponListener) {
        this.listener = listener
    }

    /**
     * Later findCachedView calls query the view tree again.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A missing id returns null and is not cached, so later lookups retry findViewById.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            if (cachedView == null) return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    /**
     * Kotlin runs initializers in text order, so viewCache already exists when initView calls
     * findCachedView; moving this block above the properties would hit a null map.
     */
    init {
        initView()
    }
}
