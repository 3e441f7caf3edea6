/*
 * Shows an expert's consult products in a bottom sheet and lets the user book one by sending a
 * chat message. The product list comes either from the constructor or from ProductHttp for
 * doctorId. Once the list is built, the doctor's detail sets the status of the booking buttons.
 * setupServiceList builds two pager pages: the list at position 0 and an ExpertConsultWebview at
 * position 1. The list's ServiceListener switches between these pages, dismisses the dialog, or
 * sends the booking message, whose BookingMessageCallback opens the chat with toUid. The sheet is
 * sized when the dialog is shown, and it can't be hidden except while the close bar is touched or
 * after setCancelable(true).
 */
package com.welreno.uikit.custom.widget.expertConsultService.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.alibaba.android.arouter.launcher.ARouter
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydlcommon.view.NoScrollViewPager
import com.welreno.im.R
import com.welreno.im.api.service.IImService
import com.welreno.im.router.ImRouter
import com.welreno.im.session.extension.CustomAttachSubScriptTime
import com.welreno.uikit.business.session.helper.SessionHelper
import com.welreno.uikit.custom.http.ProductHttp
import com.welreno.uikit.custom.http.response.ProductResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import analytics.Analytics

import consult.ConsultHelper

import consult.ServiceListener

class ExpertConsultServiceListDialog2() : BottomSheetDialogFragment() {
    /**
     * The secondary constructor puts these values in the arguments. A dialog made without them
     * throws from requireArguments, and a missing key throws at the !!.
     */
    val toUid: String get() = requireArguments().getString("toUid")!!
    val doctorId: String get() = requireArguments().getString("doctorId")!!
    private var shownFrom: Context? = null
    /**
     * Before the fragment is attached, context is null, so showDialog uses the context given to
     * the constructor. A dialog the system makes anew has no shownFrom but is attached by the time
     * it uses this.
     */
    val mContext: Context get() = context ?: shownFrom!!
    var bottomSheetLayout: FrameLayout? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * When this is non-null, onViewCreated builds the pages from it and makes no network call.
     */
    private var serviceList: List<ProductResponse>? = null
    private var serviceView: ExpertConsultServiceView? = null
    private val status: Int get() = requireArguments().getInt("status")
    private var webview: ExpertConsultWebview? = null

    /**
     * Pager positions follow the order of this list: 0 is the service list and 1 is the webview.
     * onServiceSelected and showFirstPage depend on that order.
     */
    private val pageViews = ArrayList<View>()

    /**
     * Each page's view is its own key: instantiateItem adds the view and returns it, and
     * isViewFromObject compares by identity.
     */
    internal inner class ConsultServicePagerAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(pageViews[position])
            return pageViews[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, fragment: Any) {
            container.removeView(fragment as View)
        }


        override fun getCount(): Int {
            return pageViews.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }
    }


    /**
     * Runs after the NIM send finishes. On success it passes the message to SessionHelper, then
     * opens the chat with toUid if ARouter resolves IImService and the fragment still has an
     * activity. Each outcome dismisses the dialog, and failures do nothing else.
     */
    internal class BookingMessageCallback(private val message: IMMessage, private val dialog: ExpertConsultServiceListDialog2) : RequestCallback<Void> {
        override fun onSuccess(v: Void?) {
            SessionHelper.getInstance().sendMessage(message)
            val chatService = ARouter.getInstance().navigation(IImService::class.java)
            val activity = dialog.activity
            if (chatService != null && activity != null) {
                chatService.startChatBySessionId(activity, dialog.toUid)
            }
            dialog.dismiss()
        }

        override fun onFailed(code: Int) {
            dialog.dismiss()
        }

        override fun onException(e: Throwable?) {
            dialog.dismiss()
        }

    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, so AppBottomSheet
        // applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container and its behavior are looked up in the show listener, when the
        // dialog's window content is in place. This repeats on each show.
        dialog.setOnShowListener { setupBottomSheet(this@ExpertConsultServiceListDialog2, it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_expert_consult_service_list_fragment_layout, container, false)
    }

    private fun setupBottomSheet(dialog: ExpertConsultServiceListDialog2, it: DialogInterface?) {
        FrameLayout.LayoutParams(-2, -2).gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        dialog.bottomSheetLayout = (it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        dialog.bottomSheetBehavior = BottomSheetBehavior.from(dialog.bottomSheetLayout!!)
        // Peek height and sheet height are both the RxDeviceTool.getScreenHeight value minus RxImageTool.dip2px(100f), so collapsed
        // and full size match and the sheet has no taller expanded state.
        dialog.bottomSheetBehavior?.peekHeight = RxDeviceTool.getScreenHeight(dialog.mContext) - RxImageTool.dip2px(100f)
        // Example: on a 2000px-tall screen where dip2px(100f) is 300px, both the peek height and
        // the sheet height are 1700px.
        dialog.bottomSheetBehavior?.isHideable = false
        dialog.setSheetHeight(RxDeviceTool.getScreenHeight(dialog.mContext) - RxImageTool.dip2px(100f))
        dialog.bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // the sheet never stays fully expanded and can't be swiped away by itself
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Because the peek height equals the sheet height, falling back to
                        // collapsed doesn't change what the user sees.
                        dialog.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        dialog.bottomSheetBehavior?.isHideable = false
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // This relocks hiding when a drag that began on the close bar ends back in
                        // place instead of dismissing.
                        dialog.bottomSheetBehavior?.isHideable = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun setupServiceList(services: List<ProductResponse>) {
        serviceView = ExpertConsultServiceView(mContext, status, doctorId)
        serviceView?.loadServices(services, object : ServiceListener {
            override fun onConsultClick() {
                val activity = requireActivity()
                // If this returns false, no message is sent and the dialog stays open.
                if (!ImRouter.loginByOneKeyLogin(activity, true)) {
                    return
                }
                if (ConsultHelper.get(toUid) != null) {
                    // The click is tracked only when ConsultHelper has an entry for toUid.
                    Analytics.trackEvent("ydl_user_product_page", "remind_add_click", toUid, ConsultHelper.get(toUid)!!.info().name.orEmpty(), "")
                }
                //展示发送消息
                val message = "我想预约服务，请尽快开启服务时间"
                val customAttachSubScriptTime = CustomAttachSubScriptTime(message)
                // A P2P custom message to toUid whose attachment carries the same fixed booking
                // text.
                val mMessage = MessageBuilder.createCustomMessage(toUid, SessionTypeEnum.P2P, message, customAttachSubScriptTime)

                //发送消息
                val callback: RequestCallback<Void> = BookingMessageCallback(mMessage, this@ExpertConsultServiceListDialog2)
                // The false argument marks this as a first send, not a resend. Closing and
                // navigation wait for the callback.
                NIMClient.getService(MsgService::class.java).sendMessage(mMessage, false)
                        .setCallback(callback)

            }

            override fun onServiceSelected(serviceBean: ProductResponse.ProductBean, position: Int) {
                webview?.loadProduct(
                        serviceBean,
                        position)
                // Shows the webview page after it has been given the chosen product and its list
                // position.
                requireView().findViewById<NoScrollViewPager>(R.id.dialog_bottom_scroll_view).currentItem = 1
            }

            override fun onClose() {
                this@ExpertConsultServiceListDialog2.dismiss()
            }
        })
        // touching the close bar lets the sheet be dragged away
        requireView().findViewById<LinearLayout>(R.id.consult_service_dialog_close).setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // Allowing hiding on ACTION_DOWN lets the drag that follows pull the sheet down
                // and away. Returning true consumes every touch, so the bar itself never gets
                // clicks.
                this@ExpertConsultServiceListDialog2.bottomSheetBehavior?.isHideable = true
            }
            true
        }

        // Pages are appended, so this must run before the adapter is set. It also relies on
        // running once for the pages to keep positions 0 and 1.
        pageViews.add(serviceView!!)
        webview = ExpertConsultWebview(mContext, doctorId)
        pageViews.add(webview!!)

        // The adapter is set after both pages are in pageViews, so its count is 2.
        requireView().findViewById<NoScrollViewPager>(R.id.dialog_bottom_scroll_view).adapter = ConsultServicePagerAdapter()
        requireView().findViewById<NoScrollViewPager>(R.id.dialog_bottom_scroll_view).currentItem = 0
    }

    fun showDialog() {
        // If mContext isn't a FragmentActivity, nothing is shown and no error is raised.
        if (mContext is FragmentActivity) show((mContext as FragmentActivity).supportFragmentManager, "consult_bottom_showdialog")
    }

    private fun setSheetHeight(height: Int) {
        // The height goes into the sheet's existing layout params, and requestLayout makes it take
        // effect.
        this.bottomSheetLayout?.layoutParams?.height = height
        this.bottomSheetLayout?.requestLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This visit event is logged with an empty doctor id and "2". A second one follows after
        // the detail loads, with doctorId and "3" or "4".
        Analytics.trackPageEvent("ydl_experts_detail", "booking_product_popup_page_visit", "", "2")
        val dialog = this
        if (serviceList == null) {
            doctorId.let { it ->
                ProductHttp.instance.getServiceList(it)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // With null or empty data, only the empty view appears: no
                                    // pages are built and no detail is fetched.
                                    if (it.data == null || it.data.isEmpty()) {
                                        dialog.requireView().findViewById<LinearLayout>(R.id.dialog_ll_empty).visibility = View.VISIBLE
                                    } else {
                                        dialog.requireView().findViewById<LinearLayout>(R.id.dialog_ll_empty).visibility = View.GONE
                                        setupServiceList(it.data)

                                        //获取专家服务状态
                                        val api = ProductHttp.instance
                                        // The detail is requested only after setupServiceList, so
                                        // serviceView exists to receive setBtnStatus.
                                        api.getDetail(doctorId)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe({
                                                    // Responses with any code other than 200 are
                                                    // ignored. The error handlers of both requests are
                                                    // empty, so a failed request leaves the view as it
                                                    // is.
                                                    if (200 == it.code) {
                                                        serviceView?.setBtnStatus(it.data.consultStatus)
                                                        Analytics.trackPageEvent("ydl_experts_detail", "booking_product_popup_page_visit", doctorId, if (it.data.consultStatus == 2) "4" else "3")
                                                    }
                                                }, { })


                                    }
                                }, { e ->
                        })
            }
        } else {
            // A list given to the constructor is used as it is, even if it is empty.
            dialog.requireView().findViewById<LinearLayout>(R.id.dialog_ll_empty).visibility = View.GONE
            setupServiceList(serviceList!!)
        }

    }

    /**
     * Instead of the fragment's cancelable flag, this toggles cancel-on-outside-tap and whether
     * the sheet can be hidden. The dialog window must already exist, because the sheet view is
     * required here.
     */
    override fun setCancelable(cancelable: Boolean) {
        val dialog = dialog
        val touchOutsideView = dialog?.window?.decorView?.findViewById<View>(com.google.android.material.R.id.touch_outside)
        val bottomSheetView = dialog?.window?.decorView?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (cancelable) {
            touchOutsideView?.setOnClickListener {
                // The tap cancels only while the dialog is showing, so a repeated tap after
                // dismissal does nothing.
                if (dialog!!.isShowing) {
                    dialog.cancel()
                }
            }
            BottomSheetBehavior.from(bottomSheetView!!).isHideable = true
        } else {
            touchOutsideView?.setOnClickListener(null)
            BottomSheetBehavior.from(bottomSheetView!!).isHideable = false
        }
    }

    fun showFirstPage() {
        // Goes back from the webview to the service list page.
        requireView().findViewById<NoScrollViewPager>(R.id.dialog_bottom_scroll_view).currentItem = 0
    }

    /**
     * mStatus, toUid and doctorId are kept in the arguments, so a dialog the system makes anew has
     * them back; mList is not kept, and a dialog made anew fetches the list for doctorId.
     */
    constructor(mContext: Context, mList: List<ProductResponse>?, mStatus: Int, toUid: String, doctorId: String) : this() {
        arguments = Bundle().apply {
            putInt("status", mStatus)
            putString("toUid", toUid)
            putString("doctorId", doctorId)
        }
        // Kept only so that mContext works before the fragment is attached.
        this.shownFrom = mContext
        this.serviceList = mList
    }

}
