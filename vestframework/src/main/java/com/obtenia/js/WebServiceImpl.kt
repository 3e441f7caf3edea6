/*
 * Registered as an ARouter provider at "/web/webservice", this service builds the JavaScript
 * handler for an H5 page by wrapping a BaseJsHandler and the WebView in a QuestionBundle. Voice
 * and video call requests from the page end in connectionJava, which passes them to
 * IConfideService. A voice call first needs an online RTM session. A pay request opens PayDialog,
 * and a successful payment either starts the call or opens a returned URL. Title and close
 * requests act only when the host is a NewH5Activity.
 */
package com.obtenia.js

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView
import com.obtenia.audioim.api.IAudioImService
import com.obtenia.confide.api.IConfideService
import com.obtenia.webview.H5Params
import com.obtenia.webview.IWebService
import com.obtenia.webview.JavascriptHandler
import com.obtenia.webview.NewH5Activity
import com.obtenia.webview.TellData
import com.obtenia.webview.PreviewModel.PreviewResource.PreviewResourceParams
import com.obtenia.ydlcommon.utils.ClickUtils
import com.welreno.common.tools.ToastUtils2
import com.welreno.ydl_pay.pay.payDialog.PayDialog
import com.welreno.ydl_pay.pay.payDialog.PayInfo
import com.welreno.ydl_pay.pay.payDialog.PayListener
import service.ServiceLocator

@Route(path = "/web/webservice")
class WebServiceImpl : IWebService {

    override fun init(context: Context) {
    }

    override fun getJavascripHandler(
        activity: Activity,
        webView: WebView?,
        tellData: TellData
    ): JavascriptHandler {
        return QuestionBundle(webView, object : BaseJsHandler(activity) {
            override fun onCallRequest(jsData: PreviewResourceParams?) {
                // A fast repeat tap returns here without starting a call.
                if (ClickUtils.isFastClick()) {
                    return
                }
                // Missing data gives id 0 and confideType 1.
                val id = jsData?.id ?: 0L
                // The RTM state is checked on every request, and both branches pass the same
                // connection arguments.
                if (ServiceLocator.get(IAudioImService::class.java).getIsOnlineRtm()){
                   connectionJava(
                        id,
                        jsData?.confideType ?: 1,
                        activity,tellData,
                        jsData?.callType
                    )
                }else{
                    // 未登录 RTM 时先登录，成功后再发起通话
                    ServiceLocator.get(IAudioImService::class.java).loginRtm(ServiceLocator.getUserService().userInfo?.uid){ state: Boolean, message: String? ->
                        if (state) {
                            connectionJava(
                                id,
                                jsData?.confideType ?: 1,
                                activity,tellData,
                                jsData?.callType
                            )
                        }else{
                            // A failed login only shows a toast and does not retry the call.
                            ToastUtils2.show("请重新拨打")
                        }
                    }
                }


            }

            override fun onVideoCallRequest(jsData: PreviewResourceParams?) {
                if (ClickUtils.isFastClick()) {
                    return
                }
                val id = jsData?.id ?: 0L
                // A video call always uses type 3 and skips the RTM login check that a voice call
                // needs.
                connectionJava(id, 3, activity, tellData,jsData?.callType)
            }

            override fun onCallEnded(jsData: PreviewResourceParams?) {

            }

            override fun onTitleUpdate(jsData: PreviewResourceParams?) {
                // Any host other than NewH5Activity ignores the title update.
                if (activity is NewH5Activity) {
                    activity.setTitleDelayed(jsData?.title)
                }
            }

            override fun onPageClose() {
                if (activity is NewH5Activity) {
                    activity.closePage()
                }
            }

            override fun onPayRequest(jsData: PreviewResourceParams?) {
                // Fields the page leaves out get defaults: a fixed title, 0.0 for coupon and
                // balance, and empty payId and URL. orderPrice and merchantType are passed on even
                // when null.
                val confie =
                    PayInfo(
                        jsData?.payTitle ?: "倾诉服务",
                        jsData?.orderPrice,
                        jsData?.coupnPrice ?: 0.0,
                        jsData?.avliableMoney ?: 0.0,
                        jsData?.payId ?: "",
                        jsData?.confideUrl ?: "",
                        jsData?.merchantType
                    )
                confidePayDialog(jsData?.id ?: 0L, jsData?.confideType, activity, confie,jsData?.callType)
            }
        })
    }

    /**
     * Shows PayDialog for the given PayInfo. On success, an empty confideUrl starts the call
     * without TellData, and any other URL opens in NewH5Activity. onError does nothing.
     */
    internal fun confidePayDialog(
        id: Long?,
        type: Int?,
        activity: Activity,
        confidePay: PayInfo,
        callType: String?
    ) {
        val dialog = PayDialog(activity)
        dialog.setCallback(object : PayListener {
            override fun onSuccess() {
                // TextUtils.isEmpty treats null and "" the same, so the !! below runs only on a
                // non-empty URL.
                if (TextUtils.isEmpty(confidePay.confideUrl)) {
                    connectionJava(
                        id ?: 0,
                        type ?: 1,
                        activity, null,
                        callType=callType
                    )
                } else {
                    NewH5Activity.launch(
                        activity,
                        H5Params(confidePay.confideUrl!!)
                    )
                }
            }

            override fun onError() {
            }

        }).show(confidePay)
    }

    /**
     * Converts TellData to JSON with Gson and passes it to IConfideService. Any exception,
     * including one from the service lookup, is printed and swallowed, so the caller never learns
     * of the failure.
     */
    @SuppressLint("CheckResult")
    internal fun connectionJava(id: Long, type: Int, activity: Activity, data: TellData?,callType:String?) {
        try {
            ServiceLocator.get(IConfideService::class.java).connectionJava(id, type, activity,Gson().toJson(data),callType)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
