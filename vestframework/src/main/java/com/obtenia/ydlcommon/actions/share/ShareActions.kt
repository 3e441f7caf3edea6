/*
 * Every share entry point builds one plain-text ACTION_SEND intent and opens it through a chooser
 * titled with the platform's name, then reports to a single shared listener. The listener lives in
 * this singleton, so a listener set for one share stays for later shares until it is replaced.
 */
package com.obtenia.ydlcommon.actions.share

import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Shares a link, a mini-program page or an image. No platform SDK (WeChat, QQ) can be had here,
 * so each share goes to the system share sheet with the platform's name as its subject.
 */
object ShareActions {
    /**
     * One listener for all shares; after setShareListener(null) the results go nowhere.
     */
    private var listener: ShareActionListener? = null
    private var pendingMedia: SHARE_MEDIA? = null

    /** The platform a share is about to go to (the one the next result belongs to). */
    @JvmStatic
    fun setPendingShareMedia(media: SHARE_MEDIA) {
        pendingMedia = media
    }

    @JvmStatic
    fun setShareListener(listener: ShareActionListener?) {
        this.listener = listener
    }

    @JvmStatic
    fun share(media: SHARE_MEDIA, activity: Activity, title: String, url: String, content: String?, head: String?) {
        pendingMedia = media
        // The text is the content, a newline, then the URL, and a null content leaves only the
        // URL; for example, "Hi" and "u" give "Hi\nu".
        send(activity, media, title, listOfNotNull(content, url).joinToString("\n"))
    }

    @JvmStatic
    fun shareToPlatform(media: SHARE_MEDIA, activity: Activity, title: String, url: String, content: String, cover: String) {
        // A variant with non-null parameters that passes everything on to share.
        share(media, activity, title, url, content, cover)
    }

    @JvmStatic
    fun shareToWechatFriend(activity: Activity, title: String, url: String, content: String, cover: String,
                            miniPath: String?, miniId: String?, listener: ShareActionListener?) {
        // A null listener keeps whichever listener was set before rather than clearing it.
        listener?.let { setShareListener(it) }
        share(SHARE_MEDIA.WEIXIN, activity, title, url, content, cover)
    }

    /** A mini-program page can only be opened in WeChat: its link goes out as a plain link. */
    @JvmStatic
    fun shareMiniProgram(activity: Activity, title: String, url: String, content: String?, head: String?,
                         path: String?, id: String?, listener: ShareActionListener?) {
        listener?.let { setShareListener(it) }
        // Always sent as a WEIXIN share, whatever platform the caller has in mind.
        share(SHARE_MEDIA.WEIXIN, activity, title, url, content, head)
    }

    @JvmStatic
    fun shareMiniProgram(activity: Activity, title: String, url: String, content: String?, head: String?,
                         path: String?, id: String?, listener: UMShareListener) {
        // Adapts a UMShareListener: success maps to its onResult and errors to its onError, while
        // its onStart and onCancel are never called from here.
        shareMiniProgram(activity, title, url, content, head, path, id, object : ShareActionListener {
            override fun onSuccess(share_media: SHARE_MEDIA) = listener.onResult(share_media)
            override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) = listener.onError(share_media, throwable)
        })
    }

    @JvmStatic
    fun shareImage(media: SHARE_MEDIA, activity: Activity, image: ByteArray) {
        pendingMedia = media
        // The image bytes go out as Base64 text without line breaks, with the platform's name as
        // the subject.
        send(activity, media, media.name, Base64.encodeToString(image, Base64.NO_WRAP))
    }

    private fun send(activity: Activity, media: SHARE_MEDIA, subject: String, text: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
            // The chooser's title is the enum name, for example WEIXIN.
            activity.startActivity(Intent.createChooser(intent, media.name))
            // Success is reported as soon as the chooser starts, whatever the user then picks.
            listener?.onSuccess(media)
        } catch (e: Exception) {
            // Any exception while starting the chooser goes to onError with the exception itself.
            listener?.onError(media, e)
        }
    }
}
