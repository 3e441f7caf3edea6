/*
 * Fetches the latest version record from app/version and compares version names part by part.
 * check subscribes on the IO scheduler and reports on the main thread with exactly one listener
 * call. That call is onVersionChecked when code is 200 and data is present, and onFailed
 * otherwise, network errors included. isNeedUpdate works on its own and reads the installed
 * version from AppUtils.
 */
package com.welreno.user.mine.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.obtenia.ydlcommon.bean.VersionData
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.NetClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET

/** Asks the backend for the latest version of the app and compares it with this one. */
class VersionChecker private constructor() {

    interface VersionCheckListener {
        fun onFailed()
        fun onVersionChecked(version: VersionData)
    }

    interface Api {
        @GET("app/version")
        fun latestVersion(): Observable<HttpResult<VersionData>>
    }

    @SuppressLint("CheckResult")
    fun check(activity: Activity, listener: VersionCheckListener) {
        NetClient.create(Api::class.java).latestVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val version = it.data
                // Any other code, or a missing data field, counts as failure even when the request
                // itself succeeded.
                if (it.code == 200 && version != null) listener.onVersionChecked(version) else listener.onFailed()
            }, { listener.onFailed() })
    }

    /** This app's version name. */
    fun getVersionName(context: Context): String = AppUtils.getAppVersionName()

    /** True when [ver] (dotted numbers) is above this app's version name. */
    fun isNeedUpdate(context: Context, ver: String?): Boolean {
        // A null version means no update, and parts that are not numbers count as 0.
        val latest = ver?.split(".")?.map { it.toIntOrNull() ?: 0 } ?: return false
        val current = AppUtils.getAppVersionName().split(".").map { it.toIntOrNull() ?: 0 }
        // Missing trailing parts count as 0, so "1.2" equals "1.2.0". The first part that differs
        // decides: "1.10" against "1.9" gives 10 - 9 > 0, an update.
        for (i in 0 until maxOf(latest.size, current.size)) {
            val diff = latest.getOrElse(i) { 0 } - current.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }

    /**
     * Built eagerly when the companion loads; getInstance always returns this one object.
     */
    companion object {
        private val instance = VersionChecker()

        @JvmStatic
        fun getInstance(): VersionChecker = instance
    }
}
