package com.welreno.im.session.action

import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.welreno.im.R
import com.welreno.nimbase.business.session.actions.BaseAction

/** The input's video consult action: the video consult page it is given. */
class H5VideoAction(private val url: String) : BaseAction(R.drawable.im_action_order, R.string.im_action_video) {
    override fun onClick() {
        NewH5Activity.launch(activity, H5Params(url))
    }
}
