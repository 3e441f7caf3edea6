/*
 * Builds a "more" menu panel from the platform_ui_new_more layout and sends taps on its entries to
 * main-screen tabs, the more-service route, or a hotline dialog. Construction reads the service
 * hours and phone number from AppDataStore's global info once. It then inflates the layout and
 * makes this view the click listener of five children, found through a small id-to-view cache.
 * Every tap first closes the PopupWindow given through setPopupWindow if it is showing, then acts
 * by view id.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.obtenia.ydlcommon.R
import com.obtenia.ydlcommon.base.config.ChannelConfig
import com.obtenia.ydlcommon.data.AppDataStore
import com.obtenia.ydlcommon.router.CommonRouteHolder
import com.obtenia.ydlcommon.view.dialog.CommonDialog

class MoreClickView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr), View.OnClickListener {
    private var callBack: CallPhoneCallBack? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Read once in init. If globalInfo exists but its info or field is null, this stays null
     * instead of taking the default text.
     */
    private val workTime: String?
    private val tel: String?
    private val views: MutableMap<Int?, View?> = mutableMapOf()
    fun clearViews() {
        views.clear()
    }

    /**
     * Returns the cached view for id, or looks it up under this layout and caches it if found. A
     * null id returns null with no lookup; misses are not cached, so they are searched again on
     * the next call.
     */
    fun findCachedView(id: Int?): View? {
        return (views[id] ?: this.findViewById(id ?: return null)).also {
            if (it != null) views[id] = it
        }
    }

    interface CallPhoneCallBack {
        fun onCallPhone(number: String, finalNum: String)
    }

    init {
        workTime = if (AppDataStore.ram.globalInfo == null) {
            "早8:30-凌晨2:00"
        } else {
            AppDataStore.ram.globalInfo?.info?.work_time
        }
        tel = if (AppDataStore.ram.globalInfo == null) {
            "400-000-0000"
        } else {
            AppDataStore.ram.globalInfo?.info?.tel
        }
        inflate(mContext, R.layout.platform_ui_new_more, this)
        initClickListeners()
    }

    private fun openMessageCenter() {
        // Passes tab value 2 when the channel name contains ATK_3's name, otherwise 3, to the same
        // startMain route.
        if (AppDataStore.ram.channelName.contains(ChannelConfig.ATK_3.name)) {
            CommonRouteHolder.ydlCommonRoute.startMain(context, 2, null)
        } else {
            CommonRouteHolder.ydlCommonRoute.startMain(context, 3, null)
        }
    }

    private fun showServiceDialog() {
        CommonDialog(
            context
        ).setMessage(
            "欢迎致电示例平台客服热线\n" + AppDataStore.ram.globalInfo?.info?.tel + "\n服务时间:" + workTime
        )
            .setNegativeButton("取消", null)
            .setPositiveButton("拨打") { v: View? ->
                dialTel(v)
            }.show()
    }

    private fun dialTel(view: View?) {
        // A null or empty number returns early, so no dialer opens.
        if (tel == null || TextUtils.isEmpty(tel)) {
            return
        }
        val uri = Uri.parse("tel:$tel")
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        val intent = Intent(Intent.ACTION_DIAL, uri)
        context.startActivity(intent)
    }

    /**
     * Each cast assumes the inflated layout has that id with that type; if an id is missing,
     * findCachedView returns null and the non-null cast throws.
     */
    fun initClickListeners() {
        (findCachedView(R.id.fl_main) as FrameLayout).setOnClickListener(this)
        (findCachedView(R.id.more_msg) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.more_homepage) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.more_service) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.more_ray) as LinearLayout).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Runs for every click, so tapping fl_main, whose branch is empty, only closes the popup.
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
        }
        var nId: Int = v.id
        if (nId == R.id.fl_main) {
        } else if (nId == R.id.more_msg) {
            openMessageCenter()
        } else if (nId == R.id.more_homepage) {
            openHomepage()
        } else if (nId == R.id.more_service) {
            openMoreService()
        } else if (nId == R.id.more_ray) {
            showServiceDialog()
        }
    }

    private fun openHomepage() {
        CommonRouteHolder.ydlCommonRoute.startMain(context, 0, null)
    }

    private fun openMoreService() {
        CommonRouteHolder.ydlCommonRoute.setMoreService(context)
    }

    fun setCallPhoneCallBack(callBack: CallPhoneCallBack) {
        this.callBack = callBack
    }

    /**
     * In this class the stored popup is only used by onClick, which dismisses it before handling a
     * tap.
     */
    fun setPopupWindow(popupWindow: PopupWindow) {
        this.popupWindow = popupWindow
    }
}
