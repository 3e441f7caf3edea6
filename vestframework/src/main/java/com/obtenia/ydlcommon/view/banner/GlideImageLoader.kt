/*
 * Loads a picture into an ImageView through Glide, showing one drawable resource both while it
 * loads and if the load fails.
 */
package com.obtenia.ydlcommon.view.banner

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a banner's pictures with Glide, showing [placeholder] until each one is there. */
class GlideImageLoader(private val placeholder: Int = 0) {
    fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        Glide.with(context).load(path).placeholder(placeholder).error(placeholder).into(imageView)
    }
}
