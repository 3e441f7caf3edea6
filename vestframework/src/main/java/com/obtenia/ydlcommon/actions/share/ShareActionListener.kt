/*
 * Result callback for ShareActions; the platform it receives is the one the share was sent for.
 */
package com.obtenia.ydlcommon.actions.share

import com.umeng.socialize.bean.SHARE_MEDIA

/** The outcome of a share to a platform. */
interface ShareActionListener {
    fun onSuccess(share_media: SHARE_MEDIA)
    fun onError(share_media: SHARE_MEDIA, throwable: Throwable)
}
