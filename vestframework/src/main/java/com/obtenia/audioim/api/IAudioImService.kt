package com.obtenia.audioim.api

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Exposed as an ARouter provider, so callers obtain it through the router rather than constructing
 * it.
 */
interface IAudioImService : IProvider {
    /**
     * 拨打电话
     */
    fun agoraDial(activity: Activity?, dataJson: String, uid: String?)

    /**
     * 打开AXB虚拟号拨号页
     */
    fun openAxbDialog(activity: Activity?, type: Int, number: String?)

    /**
     * im登陆是否成功
     */
    fun getIsOnlineRtm(): Boolean

    /**
     * Same login as the callback overload, but gives the caller no result.
     */
    fun loginRtm(uid: String?)

    /**
     * 登录
     */
    fun loginRtm(uid: String?, callback: (Boolean, String?) -> Unit)

    /**
     * 登出
     */
    fun logoutRtm()

    /**
     * Call before dialing if network quality is to be reported during a call.
     */
    fun initRtcNetQuality()

    fun initAgoraRtc(context: Context)

    /**
     * 音频权限拒绝回调
     */
    fun openPermissionRejectDialog(activity: Activity?, callback: () -> Unit)

    /**
     * The appId passed here must match the one the RTC SDK was initialised with.
     */
    fun yDLAvManagerInit(context: Context, appId: String)

    /**
     * 检测是否可以呼叫
     */
    fun callCheck(context: Context, callerUid: String? = null, timeoutMs: Long = 0L, callback: ((String?) -> Unit)? = null)

    /**
     * 打点上报
     * @param type 打点的类型 rtm\rtc\自定义
     * @param desc 打点的描述信息
     * @param retCode 自定义，最好使用 IM, RTC 中定义过的
     */
    fun reportCallEvent(type: String, name: String, desc: String, retCode: Int?)

    /**
     * Persists a call event to the server; line is required even when extra is null.
     */
    fun callEventSave(status: String, res: String, extra: String?, line: String)

}
