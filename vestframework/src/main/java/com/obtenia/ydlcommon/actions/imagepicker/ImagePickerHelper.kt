/*
 * Opens PictureSelector's gallery or camera for images and passes its result or its cancel on to
 * the caller's ImagePickCallback. The gallery draws its thumbnails through a private engine that
 * sends every load to ImageLoader2, so the picker shares the app's Glide setup and request
 * pausing. Nothing is kept between calls.
 */
package com.obtenia.ydlcommon.actions.imagepicker

import android.app.Activity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.obtenia.ydl_image.module.ImageLoader2
import com.luck.picture.lib.engine.ImageEngine
import android.content.Context
import android.widget.ImageView
import picker.ImagePickCallback

/** Picks pictures from the gallery (PictureSelector), at most [max]; optionally the camera too. */
object ImagePickerHelper {
    @JvmStatic
    fun pickImages(activity: Activity, max: Int, single: Boolean, showCamera: Boolean, callback: ImagePickCallback<LocalMedia>) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setMaxSelectNum(max)
            .setSelectionMode(if (single) 1 else 2)
            .isDisplayCamera(showCamera)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // The result list goes straight to the caller, unchanged, even when it is empty.
                override fun onResult(result: ArrayList<LocalMedia>) = callback.onResult(result)
                override fun onCancel() = callback.onCancel()
            })
    }

    /** Takes one picture with the camera (PictureSelector's camera); the options are pickImages' (unused by the camera). */
    @JvmStatic
    fun takePhoto(activity: Activity, single: Boolean, showCamera: Boolean, callback: ImagePickCallback<LocalMedia>) {
        // Only the camera is opened here, with no engine, count or selection mode set, and the
        // picture taken comes back through the same callback.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) = callback.onResult(result)
                override fun onCancel() = callback.onCancel()
            })
    }

    /** The picker's thumbnails through the app's image loading. */
    private object GlideEngine : ImageEngine {
        /**
         * A full load; Glide takes the size from the target view.
         */
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            ImageLoader2.load(context, url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            // The picker's size cap goes to Glide's override, so the picture is decoded at that
            // size rather than at full size.
            ImageLoader2.load(context, url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            ImageLoader2.load(context, url).into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            ImageLoader2.load(context, url).into(imageView)
        }

        /**
         * Pausing and resuming act on every Glide request of this context, not only the picker's.
         */
        override fun pauseRequests(context: Context) {
            ImageLoader2.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            ImageLoader2.with(context).resumeRequests()
        }
    }
}
