/*
 * Request callback for a NIM message send: on success it passes the same message to
 * SessionHelper's sendMessage, while onFailed and onException do nothing.
 */
package com.welreno.im.ui.page.dialog

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.welreno.uikit.business.session.helper.SessionHelper

class MessageSendCallback internal constructor(private val customMessage: IMMessage) : RequestCallback<Void?> {

    override fun onSuccess(aVoid: Void?) {
        SessionHelper.getInstance().sendMessage(customMessage)
    }

    override fun onFailed(i: Int) {

    }

    override fun onException(throwable: Throwable) {

    }
}
