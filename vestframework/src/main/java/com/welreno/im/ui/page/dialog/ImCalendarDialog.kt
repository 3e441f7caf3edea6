/*
 * Shows a bottom-sheet calendar for the doctor whose id is passed in the fragment arguments, along
 * with toUid and sessionId. It fetches that doctor's calendar on an IO thread and hands the result
 * to the calendar view on the main thread. A click on the calendar either opens the
 * consult-service dialog through ServiceLocator or sends a P2P custom message carrying
 * CustomAttachSubScriptTime to sessionId, and each path then closes the sheet. Views looked up by
 * id are kept in a cache that is emptied when the view is destroyed.
 */
package com.welreno.im.ui.page.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.im.R
import com.welreno.im.bean.CalendarBlock
import com.welreno.im.api.service.IImService
import com.welreno.im.databinding.ImCalendarDialogBinding
import com.welreno.im.session.extension.CustomAttachSubScriptTime
import com.welreno.uikit.custom.http.CustomHttp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import calendar.CalendarClickListener
import service.ServiceLocator

class ImCalendarDialog : BottomSheetDialogFragment() {

    private lateinit var binding: ImCalendarDialogBinding
    private var toUid: String? = null
    private var doctorId: String? = null
    private var sessionId: String? = null

    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, which is why it
        // runs in onCreate rather than in a later callback.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and without attaching, because the dialog fragment places the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.im_calendar_dialog, null, false)
        binding.ivTop.setOnClickListener { this.onTopIconClick(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        doctorId = arguments?.getString("doctorId")
        toUid = arguments?.getString("toUid")
        sessionId = arguments?.getString("sessionId")
        // Without a doctorId there is nothing to load, so the sheet closes at once; toUid and
        // sessionId are not checked.
        if (doctorId.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        doctorId?.let(::loadCalendar)
        bindCalendarClicks()
    }


    /**
     * The Disposable returned by subscribe is not kept, which is why the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun loadCalendar(id: String) {
        CustomHttp.getApi()
            .fetchCalendar(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleCalendarResponse, ::logError)
    }

    /**
     * Only code 200 updates the view, and res.data is passed on unchanged; any other code leaves
     * the calendar as it was.
     */
    private fun handleCalendarResponse(res: HttpResponse<Map<String, List<CalendarBlock>>>) {
        if (200 == res.code) {
            binding.calendarView.setData(res.data)
        }
    }

    /**
     * A network error is only printed, and the calendar stays empty.
     */
    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun bindCalendarClicks() {
        binding.calendarView.setCalendarViewClick(object : CalendarClickListener {
            override fun itemReducibleClick() {
                // Passes the host activity and both ids to the IM service, then closes this sheet.
                ServiceLocator.get(IImService::class.java).showConsultServiceDialog(activity,toUid,doctorId)
                dismissAllowingStateLoss()
            }

            override fun openScriptTime() {
                val customMessage = MessageBuilder.createCustomMessage(
                        sessionId,
                        SessionTypeEnum.P2P,
                        CustomAttachSubScriptTime()
                )
                // The false flag marks this as a first send rather than a resend; the callback
                // holds only the message, so it can still run after the sheet is gone.
                NIMClient.getService(MsgService::class.java)
                        .sendMessage(customMessage, false)
                        .setCallback(MessageSendCallback(customMessage))
                dismissAllowingStateLoss()
            }
        })
    }

    private fun onTopIconClick(view: View) {
        dismissAllowingStateLoss()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Emptying the cache here keeps views from the destroyed hierarchy from being returned after
     * the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // Looks up a view in the fragment's root and remembers it by id
    fun getCachedView(resId: Int): View? {
        // A cache hit is returned directly; otherwise the current root is searched. Only found
        // views are stored, so a missing id is searched again on every call.
        return viewCache[resId] ?: view?.findViewById<View>(resId)?.also { viewCache[resId] = it }
    }
}
