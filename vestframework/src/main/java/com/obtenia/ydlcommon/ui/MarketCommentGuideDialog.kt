/*
 * Shows a rating prompt that logs a visit event, records in MMKV that it was shown and when it was
 * created, and offers three choices: close, open the app's store listing, or open a feedback
 * screen through ARouter. Each button logs its own click event before dismissing with state loss
 * allowed. Callers use show(), which first removes any fragment under the same tag and falls back
 * to showAllowingStateLoss when the normal show throws IllegalStateException.
 */
package com.obtenia.ydlcommon.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.obtenia.ydlcommon.R
import com.obtenia.ydlcommon.base.BaseDialogFragment
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.router.AppProvider

class MarketCommentGuideDialog : BaseDialogFragment(){

    override fun layoutResId(): Int {
        return R.layout.dialog_platform_market_comment_guide
    }

    override fun dialogHeight(): Int {
        return 800
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }

    private lateinit var closeButton: TextView

    private lateinit var jumpMarketButton: TextView

    private lateinit var complainButton: TextView

    /**
     * The visit event and the IS_SHOW_DIALOG flag are written on every view creation, before the
     * context check, so they are recorded even when no listeners get wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventTracker.onEvent(
            "page_visit",
            hashMapOf(
                "part" to "comment_popup_layer_page",
                "position" to "",
                "element" to ""
            )
        )
        MMKV.defaultMMKV().encode("IS_SHOW_DIALOG", true)
        // The three lateinit buttons are assigned and read only inside this branch.
        if (context != null) {
            closeButton = view.findViewById(R.id.close_dialog)
            jumpMarketButton = view.findViewById(R.id.jump_market)
            complainButton = view.findViewById(R.id.want_complain)
            closeButton.setOnClickListener {
                EventTracker.onEvent(
                    "common_click",
                    hashMapOf(
                        "part" to "comment_popup_layer_page",
                        "position" to "",
                        "element" to "close"
                    )
                )
                // Only the close button writes IS_CLICK_CLOSE; the other two buttons dismiss
                // without it.
                MMKV.defaultMMKV().encode("IS_CLICK_CLOSE", true)
                dismissAllowingStateLoss()
            }
            jumpMarketButton.setOnClickListener {
                EventTracker.onEvent(
                    "common_click",
                    hashMapOf(
                        "part" to "comment_popup_layer_page",
                        "position" to "choice_area",
                        "content" to "给个好评",
                        "element" to "choice_item"
                    )
                )
                // The package name comes from the application object in AppProvider, not from this
                // fragment's context.
                val uri = Uri.parse("market://details?id=${AppProvider.app.packageName}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                //检查手机是否安装安卓商店
                try {
                    context?.startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    exception.printStackTrace()
                }
                dismissAllowingStateLoss()
            }
            complainButton.setOnClickListener {
                EventTracker.onEvent(
                    "common_click",
                    hashMapOf(
                        "part" to "comment_popup_layer_page",
                        "position" to "choice_area",
                        "content" to "我要吐槽",
                        "element" to "choice_item"
                    )
                )
                // Navigation uses the route path alone, with no extras.
                ARouter.getInstance().build("/mine/FeedBackActivity").navigation()
                dismissAllowingStateLoss()
            }
        }
    }

    fun show(mActivity: AppCompatActivity, tag: String?) {
        // Returns without showing for a dead or destroyed activity, so no transaction runs on its
        // fragment manager.
        if (!com.blankj.utilcode.util.ActivityUtils.isActivityAlive(mActivity) || mActivity.isDestroyed) return
        val fragmentManager = mActivity.supportFragmentManager

        val fragment = fragmentManager.findFragmentByTag(tag)
        // Removing an old fragment under the same tag keeps two dialogs from sharing one tag.
        if (fragment != null) {
            fragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }

        // super.show commits normally and throws IllegalStateException once the activity state is
        // saved; that case is retried without the state check.
        try {
            super.show(fragmentManager, tag)
        } catch (e: IllegalStateException) {
            showAllowingStateLoss(fragmentManager, tag)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores epoch milliseconds, rewritten on every onCreate, including when the fragment is
        // recreated.
        val currentTime = System.currentTimeMillis()
        MMKV.defaultMMKV().encode("LAST_TIME_SHOW", currentTime)
    }

    /**
     * Show the dialog allowing state loss.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        // Sets DialogFragment's private mDismissed and mShownByMe fields by name through
        // reflection, each in its own try block; a missing or inaccessible field is only printed
        // and the add below still runs.
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        try {
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // commitAllowingStateLoss is not refused after onSaveInstanceState, but the add may be
        // lost if the activity state is later restored.
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Maps layout ids to views under the current root view; only non-null lookups are stored.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * The cache is cleared here because its views belong to the destroyed hierarchy, and a
     * recreated view needs fresh lookups.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        //clear all viewCache
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the cache, then searches the current root view; before onCreateView and after
     * onDestroyView the root is null and the result is null.
     */
    fun findCachedViewById(resId: Int): View? {
        var result = viewCache[resId]

        if (result == null) {
            result = view?.findViewById(resId)
            if (result != null) {
                viewCache[resId] = result
            }
        }

        return result
    }


}
