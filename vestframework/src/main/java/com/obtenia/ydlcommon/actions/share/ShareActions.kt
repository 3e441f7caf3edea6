package com.obtenia.ydlcommon.actions.share

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.UriUtils
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File

/**
 * Shares a link, a mini-program page or an image. No platform SDK (WeChat, QQ) can be had here,
 * so each share goes to the system share sheet with the platform's name as its subject.
 */
object ShareActions {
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
        send(activity, media, title, listOfNotNull(content, url).joinToString("\n"))
    }

    @JvmStatic
    fun shareToPlatform(media: SHARE_MEDIA, activity: Activity, title: String, url: String, content: String, cover: String) {
        share(media, activity, title, url, content, cover)
    }

    @JvmStatic
    fun shareToWechatFriend(activity: Activity, title: String, url: String, content: String, cover: String,
                            miniPath: String?, miniId: String?, listener: ShareActionListener?) {
        listener?.let { setShareListener(it) }
        share(SHARE_MEDIA.WEIXIN, activity, title, url, content, cover)
    }

    /** A mini-program page can only be opened in WeChat: its link goes out as a plain link. */
    @JvmStatic
    fun shareMiniProgram(activity: Activity, title: String, url: String, content: String?, head: String?,
                         path: String?, id: String?, listener: ShareActionListener?) {
        listener?.let { setShareListener(it) }
        share(SHARE_MEDIA.WEIXIN, activity, title, url, content, head)
    }

    @JvmStatic
    fun shareMiniProgram(activity: Activity, title: String, url: String, content: String?, head: String?,
                         path: String?, id: String?, listener: UMShareListener) {
        shareMiniProgram(activity, title, url, content, head, path, id, object : ShareActionListener {
            override fun onSuccess(share_media: SHARE_MEDIA) = listener.onResult(share_media)
            override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) = listener.onError(share_media, throwable)
        })
    }

    @JvmStatic
    fun shareImage(media: SHARE_MEDIA, activity: Activity, image: ByteArray) {
        pendingMedia = media
        send(activity, media, media.name, null, image)
    }

    /** An image goes as a file in the cache, through utilcode's file provider. */
    private fun send(activity: Activity, media: SHARE_MEDIA, subject: String, text: String?, image: ByteArray? = null) {
        try {
            val intent = Intent(Intent.ACTION_SEND).setType(if (image == null) "text/plain" else "image/*")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
            image?.let { intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(File(activity.cacheDir, "share_image.png").apply { writeBytes(it) })).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
            activity.startActivity(Intent.createChooser(intent, media.name))
            listener?.onSuccess(media)
        } catch (e: Exception) {
            listener?.onError(media, e)
        }
    }
}
