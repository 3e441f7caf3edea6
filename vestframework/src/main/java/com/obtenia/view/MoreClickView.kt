/*
 * Builds a "more" menu panel for a web screen: it inflates its layout, wires five entries and
 * shows an unread-message badge. For the message, home page, service and phone entries, a listener
 * from the JavascriptHandler wins when it is non-null. Otherwise this view's onClick handles the
 * tap, dismissing any popup passed to setPopupWindow and then routing to a main-screen tab, the
 * service page, a dial confirmation or the feedback screen. The feedback entry always uses
 * onClick. The hotline number and service hours come from the in-memory global info, with built-in
 * defaults when that info is absent.
 */
package com.obtenia.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.webview.R
import com.obtenia.webview.JavascriptHandler
import com.obtenia.ydlcommon.base.config.ChannelConfig
import com.obtenia.ydlcommon.data.AppDataStore
import com.obtenia.ydlcommon.router.CommonRouteHolder
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.im.api.service.IImService
import service.ServiceLocator

class MoreClickView @JvmOverloads constructor(context: Context , jtoJHandle: JavascriptHandler) : RelativeLayout(context),View.OnClickListener{
    private var clickHandler: JavascriptHandler?= jtoJHandle
    private var popupWindow: PopupWindow?=null

    /**
     * Resolved once in init. It can still be null when global info exists but lacks the field.
     */
    private val phone: String?
    private val worktime: String?

    init {
        // The default hours and number apply only when global info is null as a whole.
        val globalInfo = AppDataStore.ram.globalInfo
        if (globalInfo == null) {
            worktime = "早8:30-凌晨2:00"
        } else {
            worktime = AppDataStore.ram.globalInfo?.info?.work_time
        }
        if (AppDataStore.ram.globalInfo == null) {
            phone = "400-555-0100"
        } else {
            phone = AppDataStore.ram.globalInfo?.info?.tel
        }
        // The layout must be inflated before initView, which looks up these child views.
        View.inflate(context, R.layout.web_ui_new_more, this)
        initView()
    }


    private fun goMsg() {
        // The tab index passed to startMain depends on the channel: 2 when the channel name
        // contains ATK_3's name, otherwise 3.
        if (AppDataStore.ram.channelName.contains(ChannelConfig.ATK_3.name)) {
            CommonRouteHolder.ydlCommonRoute.startMain(getContext(), 2, null)
        } else {
            CommonRouteHolder.ydlCommonRoute.startMain(getContext(), 3, null)
        }
    }

    private fun callPhone() {
        // Shows a confirmation with the number and hours. Only the positive button goes on to
        // dial.
        val themeDialog = CommonDialog(getContext())
        themeDialog.setMessageText("欢迎致电安和客服热线\n" + phone + "\n服务时间:" + worktime)
            .setNegativeButton("取消", null)
            .setPositiveButton("拨打"
            ) { view -> callPhone(view) }
            .show()
    }

    private fun callPhone(view: View) {
        // A null or empty number returns silently. Otherwise ACTION_DIAL opens the dialer with the
        // number filled in, without placing the call.
        if (phone == null || TextUtils.isEmpty(phone))
            return
        val intent = Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:" + phone!!)
        ) //跳转到拨号界面
        getContext().startActivity(intent)
    }

    fun initView() {
        val msg = findViewById<View>(R.id.more_msg)
        val homePage = findViewById<View>(R.id.more_homepage)
        val service = findViewById<View>(R.id.more_service)
        val phone = findViewById<View>(R.id.more_ray)
        val feed = findViewById<View>(R.id.more_feed)
        if (clickHandler!!.msgClickListener() != null) {
            msg.setOnClickListener(clickHandler!!.msgClickListener())
        } else {
            msg.setOnClickListener(this)
        }
        if (clickHandler!!.homePageClickListener() != null) {
            homePage.setOnClickListener(clickHandler!!.homePageClickListener())
        } else {
            homePage.setOnClickListener(this)
        }
        if (clickHandler!!.serviceClickListener() != null) {
            service.setOnClickListener(clickHandler!!.serviceClickListener())
        } else {
            service.setOnClickListener(this)
        }
        if (clickHandler!!.phoneClickListener() != null) {
            phone.setOnClickListener(clickHandler!!.phoneClickListener())
        } else {
            phone.setOnClickListener(this)
        }
        feed.setOnClickListener(this)
        // The badge count is read once, at construction. A count of zero or below hides the badge,
        // 1 to 99 shows the number, and anything above 99 shows "99+". For example, 150 becomes
        // "99+".
        val allUnReadNum =
            ServiceLocator.getService(IImService::class.java).getAllUnReadNum()
        if (allUnReadNum <= 0) {
            findViewById<View>(R.id.un_read_num).visibility = View.GONE
        } else if (allUnReadNum > 99) {
            (findViewById<View>(R.id.un_read_num) as TextView).text = "99+"
        } else {
            (findViewById<View>(R.id.un_read_num) as TextView).text = allUnReadNum.toString()
        }
    }

    override fun onClick(view: View) {
        // Closes the popup before navigating. This does nothing when no popup was set or it is
        // already hidden.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
        val id = view.id
        if (id == R.id.more_msg) {
            goMsg()
        } else if (id == R.id.more_homepage) {
            goHomePage()
        } else if (id == R.id.more_service) {
            goService()
        } else if (id == R.id.more_ray) {
            callPhone()
        } else if (id == R.id.more_feed) {
            ARouter.getInstance().build("/mine/FeedBackActivity").navigation()
        }
    }

    private fun goHomePage() {
        CommonRouteHolder.ydlCommonRoute.startMain(getContext(), 0, null)
    }

    private fun goService() {
        CommonRouteHolder.ydlCommonRoute.setMoreService(getContext())
    }

    /**
     * The popup is used only by onClick. Listeners supplied by the handler do not dismiss it.
     */
    fun setPopupWindow(popupWindow: PopupWindow) {
        this.popupWindow = popupWindow
    }
}
