package com.welreno.im.session.action

import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.welreno.im.R
import com.welreno.nimbase.business.session.actions.BaseAction
import consult.ConsultHelper

/** The input's "listen order" action: the consultant's listen order page. */
class ConfideOrderAction : BaseAction(R.drawable.im_action_order, R.string.im_action_confide_order) {
    override fun onClick() {
        val url = ConsultHelper.get(account)?.info()?.submitListenOrderUrl
        if (!url.isNullOrEmpty()) NewH5Activity.launch(activity, H5Params(url))
    }
}
