/*
 * Declares the operations of a routable service, which extends ARouter's IProvider so it can be
 * looked up at runtime. It covers opening the confide home screen or returning its fragment,
 * dialing and connecting calls from an Activity, audio/video manager setup and login, permission
 * requests, and several dialogs.
 */
package com.obtenia.confide.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider

interface IConfideService : IProvider {
    fun openConfideHome(context: Context)
    fun getConfideHomeFragment(): Fragment
    fun confideDial(line: Int, mobile: String, requestActivity: Activity)
    fun connectionJava(uid: Long, line: Int, requestActivity: Activity, name: String?, head: String?)
    fun initYdlavManager(application: Application)
    fun closePlayer()
    fun phoneCallIntent(activity: Activity): Intent
    fun phoneCallFragment(head: String, callId: String): DialogFragment
    /**
     * showTip defaults to true, so callers may omit it; the callback is nullable, so an
     * implementation must cope with a caller that passes none.
     */
    fun requestConfidePermission(activity: FragmentActivity, showTip: Boolean = true, callback: ((Boolean) -> Unit)?)
    fun ydlAvManagerLogin(token: String?)
    fun startCondifeHomePage(context: Context, position: Boolean)
    fun getConfideHomeFragmentComplex(isFromComplex: Boolean, keyword: String): Fragment
    fun showExpertDetailDialog(activity: FragmentActivity, expertUid: String, cateId: String?, callLine: String?)
    fun showAxbConfirmDialog(activity: Activity?, line: Int, phone: String?)
}
