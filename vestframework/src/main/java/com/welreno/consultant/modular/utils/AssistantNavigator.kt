/*
 * Routes to the assistant through ARouter, or to a card's own link through Navigator when it has
 * one.
 */
package com.welreno.consultant.modular.utils

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the consult assistant (/consult/ChatService), the entry that asks what the user needs before a consult. */
object AssistantNavigator {
    /** A card of [type] opens its link ([url], the consultant's page) where it has one, else the assistant. */
    fun jumpByType(activity: Activity, type: Int, from: Int, url: String) {
        // Only an empty url falls back to the assistant, passing from through with a null source.
        if (url.isNotEmpty()) Navigator.navigate(url) else jumpConsultAssistant(activity, from, null)
    }

    /** [from] and [source] tell where the user came from. */
    fun jumpConsultAssistant(activity: Activity, from: Int, source: String?) {
        // from travels as an Int extra and source as a String extra, which may be null.
        ARouter.getInstance().build("/consult/ChatService").withInt("from", from).withString("source", source).navigation(activity)
    }
}
