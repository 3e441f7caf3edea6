/*
 * Loads an image through Glide with the application context, so the load is not tied to any
 * screen's lifecycle.
 */
package com.obtenia.media.audio.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obtenia.ydlcommon.base.BaseApp

/** Loads a picture (a cover) as a bitmap. */
object BitmapLoader {
    interface BitmapCallback {
        fun onComplete(bitmap: Bitmap)
    }

    @JvmStatic
    fun loadBitmap(path: String, callback: BitmapCallback) {
        Glide.with(BaseApp.getApp()).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            // Called only on success; a failed load never calls the callback.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback.onComplete(resource)

            // Nothing needs clearing, because the bitmap is handed straight to the callback.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
