/*
 * Implements the confide service interface behind the ARouter path /confide/ConfideService and
 * keeps no state, so its members can be called in any order. The navigation members open the
 * confide home by route or by link, return the listener search fragment for the home and for the
 * combined results, or show a listener's page as an H5 screen. connectionJava reads the name and
 * head from a TellData JSON and places an audio call through the audio IM service. The
 * phone-dialling, AV-manager and player members do nothing, and the permission request always
 * answers no.
 */
package com.obtenia.confide.modular

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.obtenia.audioim.api.IAudioImService
import com.obtenia.confide.ConfideSearchFragment
import com.obtenia.confide.api.IConfideService
import com.obtenia.vestframework.activity.MainActivity
import com.obtenia.webview.TellData
import com.obtenia.ydl_av.chat.bean.AudioMessageBean
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import service.ServiceLocator

/**
 * The confide (倾诉) service, found through service.ServiceLocator. The confide module itself (its
 * home page, its own dialling and audio SDK, the player, its dialogs) is not in the tree: its pages
 * are asked for by their route and link, where nothing stands; a listener's page dials the listener
 * on the consult call screen ([connectionJava]), the other call members have nothing to drive.
 * The listener search (the combined search results' tab) is [ConfideSearchFragment].
 */
@Route(path = "/confide/ConfideService")
class ConfideServiceImpl : IConfideService {
    /**
     * No setup is needed, because no member depends on state prepared here.
     */
    override fun init(context: Context?) {
    }

    /** The confide home's route, as a confide_home link opens it (no page in the tree). */
    override fun openConfideHome(context: Context) {
        ARouter.getInstance().build("/confide/home").navigation(context)
    }

    /**
     * The position flag is ignored; this opens the same route as openConfideHome.
     */
    override fun startCondifeHomePage(context: Context, position: Boolean) = openConfideHome(context)

    /** The confide home's link, handed to the main screen as a pushed link is. */
    override fun phoneCallIntent(activity: Activity): Intent =
        Intent(activity, MainActivity::class.java).setData(Uri.parse("ydl-user://confide/home"))

    /**
     * The home slot is filled by the listener search fragment, with no keyword set.
     */
    override fun getConfideHomeFragment(): Fragment = ConfideSearchFragment()

    /**
     * isFromComplex is ignored; the keyword is set on the fragment before the caller attaches it.
     */
    override fun getConfideHomeFragmentComplex(isFromComplex: Boolean, keyword: String): Fragment =
        ConfideSearchFragment().apply { this.keyword = keyword }

    /** The listener's detail: the callers hand its page's address ([expertUid]), shown as a web page. */
    override fun showExpertDetailDialog(activity: FragmentActivity, expertUid: String, cateId: String?, callLine: String?) {
        // cateId and callLine are not used; only expertUid reaches the web screen, as the first
        // H5Params argument.
        NewH5Activity.launch(activity, H5Params(expertUid, null))
    }

    /**
     * Does nothing, so no phone call is placed for any line or number.
     */
    override fun confideDial(line: Int, mobile: String, requestActivity: Activity) {
    }

    /** Dials the listener [uid] on a channel of its own; the page hands its TellData as JSON ([name]): the name and head shown. */
    override fun connectionJava(uid: Long, line: Int, requestActivity: Activity, name: String?, head: String?) {
        // Gson returns null for a null string, so tell is null and the call goes out with no name
        // or icon; the head parameter is never read, and the icon comes from the JSON instead.
        val tell = Gson().fromJson(name, TellData::class.java)
        // The channel id is the listener uid, an underscore and the current milliseconds, so uid
        // 42 gives "42_" followed by the millis, and every dial opens a fresh channel.
        val call = AudioMessageBean(channelId = "${uid}_${System.currentTimeMillis()}", uid = "$uid", userName = tell?.real_name, userIcon = tell?.head)
        // The call bean is sent as JSON, together with the signed-in user's uid, which is null
        // when nobody is signed in.
        ServiceLocator.get(IAudioImService::class.java).agoraDial(requestActivity, Gson().toJson(call), ServiceLocator.getUserService().userInfo?.uid)
    }

    /**
     * This member, ydlAvManagerLogin and closePlayer below do nothing, because no AV manager or
     * player is held here.
     */
    override fun initYdlavManager(application: Application) {
    }

    override fun ydlAvManagerLogin(token: String?) {
    }

    override fun closePlayer() {
    }

    /**
     * Returns an empty DialogFragment each time; head and callId are not used.
     */
    override fun phoneCallFragment(head: String, callId: String): DialogFragment = DialogFragment()

    /** No call can be made here, so the permission for one is reported not given. */
    override fun requestConfidePermission(activity: FragmentActivity, showTip: Boolean, callback: ((Boolean) -> Unit)?) {
        // A null callback means nobody is told; showTip is ignored.
        callback?.invoke(false)
    }

    /**
     * Does nothing, whatever the activity, line or phone number.
     */
    override fun showAxbConfirmDialog(activity: Activity?, line: Int, phone: String?) {
    }
}
