/*
 * Presenter for the audio home screen: it runs model requests on the io scheduler, handles results
 * on the main thread, and turns them into view updates and call log lines. getAXBPhone wraps its
 * request in showLoading and hideLoading. handleDialResponse then shows the returned phone number
 * only for a 200 response with dialStatus 0 and callConnectType 1. Every other response shows a
 * reason as a toast and passes it to CallDataModel.writeLog under ydl.log. noticeServerPush logs
 * its outcome both through writeLog and to LogReporter under the Agora tag. Each failure path of
 * either request also calls setUploadEnabled(false) on LogHelper.
 */
package com.obtenia.audioim.presenter

import android.annotation.SuppressLint
import com.obtenia.audioim.http.command.ConnectCommand
import com.obtenia.audioim.http.command.NoticePushCommand
import com.obtenia.ydl_av.chat.config.ChatConfig
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.router.CommonRouteHolder
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.obtenia.ydlcommon.utils.log.LogReporter
import com.obtenia.ydlcommon.utils.remind.RemindToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import p5.DialData
import q5.AudioHomeContract
import u5.AudioHomeModel
import logger.CallDataModel

/**
 * The view and model are reached through BasePresenter, and the model is the one createModel
 * returns.
 */
class AudioHomePresenterImpl : BasePresenter<AudioHomeContract.View, AudioHomeContract.Model>(),
    AudioHomeContract.AudioHomePresenter {

    @SuppressLint("CheckResult")
    override fun getAXBPhone(cmd: ConnectCommand) {
        // doOnSubscribe shows loading before the request starts. doAfterTerminate hides it after
        // either the success or the error handler has run, so loading ends whichever way the
        // request finishes. Disposing the subscription early skips doAfterTerminate.
        model.getAXBPhone(cmd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onDialSubscribe() }
            .doAfterTerminate { onDialTerminate() }
            .subscribe({ handleDialResponse(it) }, { onDialError(it) })
    }


    private fun onDialSubscribe() {
        view.showLoading()
    }

    private fun onDialTerminate() {
        view.hideLoading()
    }

    private fun handleDialResponse(response: HttpResponse<DialData>) {
        // Success is judged by the code 200; any other code takes the failure branch.
        val isSuccess: Boolean = 200 == response.code
        var toastStr = "连接失败"

        if (isSuccess) {
            // A missing data, dialDetail or dialStatus becomes -1, so it falls into the failure
            // branch instead of throwing.
            if ((response.data?.dialDetail?.dialStatus ?: -1) == 0) {
                // Example: code 200, dialStatus 0 and callConnectType 1 show phoneNu, or an empty
                // string when it is absent. Code 200, dialStatus 0 and callConnectType 2 toast
                // dialReason, or the default text when dialReason is null.
                if ((response.data?.dialDetail?.callConnectType ?: -1) == 1) {
                    view.showPhone(response.data?.dialDetail?.phoneNu ?: "")
                    CallDataModel.writeLog(
                        "连接成功,连接状态：" + response.data?.dialDetail?.dialStatus
                                + "-------Time:" + CallDataModel.dateFormat.format(
                            Calendar.getInstance().time
                        ), "ydl.log", true
                    )
                } else {
                    // dialReason replaces the default text whenever it is non-null, so an empty
                    // reason still overrides the default.
                    response.data?.dialDetail?.dialReason?.apply { toastStr = this }
                    RemindToast.show(toastStr)
                    CallDataModel.writeLog(
                        "连接状态：" + response.data?.dialDetail?.dialStatus
                                + "失败原因：" + response.data?.dialDetail?.dialReason
                                + "-------Time:" + CallDataModel.dateFormat.format(
                            Calendar.getInstance().time
                        ), "ydl.log", true
                    )
                    // Upload is switched off in every failure branch, while the success branch
                    // leaves it unchanged.
                    LogHelper.getInstance().setUploadEnabled(false)
                }
            } else {
                response.data?.dialDetail?.dialReason?.apply { toastStr = this }
                RemindToast.show(toastStr)
                CallDataModel.writeLog(
                    "连接状态：" + response.data?.dialDetail?.dialStatus
                            + "失败原因：" + response.data?.dialDetail?.dialReason
                            + "-------Time:" + CallDataModel.dateFormat.format(
                        Calendar.getInstance().time
                    ), "ydl.log", true
                )
                LogHelper.getInstance().setUploadEnabled(false)
            }
        } else {
            // A non-200 code still reads dialReason from data when the body carries one.
            response.data?.dialDetail?.dialReason?.apply { toastStr = this }
            RemindToast.show(toastStr)
            CallDataModel.writeLog(
                "连接状态：" + response.data?.dialDetail?.dialStatus
                        + "失败原因：" + response.data?.dialDetail?.dialReason
                        + "-------Time:" + CallDataModel.dateFormat.format(
                    Calendar.getInstance().time
                ), "ydl.log", true
            )
            LogHelper.getInstance().setUploadEnabled(false)
        }
    }

    private fun onDialError(e: Throwable) {
        // A transport error has no response body, so only the exception message is logged and no
        // toast is shown, unlike the response failure branches.
        LogUtils.logError(e.message)
        CallDataModel.writeLog(
            "连接状态："
                    + e.message
                    + "-------Time:" + CallDataModel.dateFormat.format(
                Calendar.getInstance().time
            ), "ydl.log", true
        )
        LogHelper.getInstance().setUploadEnabled(false)
    }

    override fun initSignalingConfig(signalingToken: String) {
        view.showLoading()
        var config = ChatConfig()
        config.appId = "YOUR_AGORA_APP_ID"
        config.account = CommonRouteHolder.ydlCommonRoute.uid.toString()
        config.token = signalingToken
        config.uid = 0
        config.deviceID = ""
        config.retry_time_in_s = 30
        config.retry_count = 3
     }

    @SuppressLint("CheckResult")
    override fun noticeServerPush(param: NoticePushCommand) {
        // Unlike getAXBPhone, this request shows no loading indicator.
        model.noticeServerPush(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onNoticePushResult(it) }
            ) { onNoticePushError(it) }
    }

    private fun onNoticePushResult(result: HttpResult<Any>) {
        // Success means code 200. Otherwise result.msg is joined into the log text, and a null msg
        // appears there as the text null.
        if (result.code == 200) {
            CallDataModel.writeLog(
                "通知服务端发送推送成功" + "-------Time:" + CallDataModel.dateFormat
                    .format(Calendar.getInstance().time), "ydl.log", true
            )
            // The same outcome goes both to CallDataModel.writeLog and to LogReporter, and the
            // LogReporter text also names the push/notify/doctor endpoint.
            LogReporter.getInstance().log(
                "Agora",
                "通知服务端发送推送成功" + "----接口：push/notify/doctor ---Time:" + CallDataModel.dateFormat
                    .format(Calendar.getInstance().time)
            )
        } else {
            LogUtils.logFailure(result.msg)
            CallDataModel.writeLog(
                "通知服务端发送推送失败" + result.msg + "-------Time:" + CallDataModel.dateFormat
                    .format(Calendar.getInstance().time), "ydl.log", true
            )
            LogReporter.getInstance().log(
                "Agora",
                "通知服务端发送推送失败" + result.msg + "--接口：push/notify/doctor -----Time:" + CallDataModel.dateFormat
                    .format(Calendar.getInstance().time)
            )
            LogHelper.getInstance().setUploadEnabled(false)
        }
    }

    private fun onNoticePushError(e: Throwable) {
        // This mirrors the failure branch of onNoticePushResult using the exception message, and a
        // null message is likewise printed as null.
        CallDataModel.writeLog(
            "通知服务端发送推送失败" + e.message + "-------Time:" + CallDataModel.dateFormat
                .format(Calendar.getInstance().time), "ydl.log", true
        )
        LogReporter.getInstance().log(
            "Agora",
            "通知服务端发送推送失败" + e.message + "--接口：push/notify/doctor -----Time:" + CallDataModel.dateFormat
                .format(Calendar.getInstance().time)
        )
        LogHelper.getInstance().setUploadEnabled(false)
        LogUtils.logFailure(e.message)
    }

    /**
     * Each call returns a new AudioHomeModel.
     */
    override fun createModel(): AudioHomeContract.Model {
        return AudioHomeModel()
    }
}
