/*
 * Wraps Glide. The with overloads return Glide's RequestManager for a context, a view or a
 * fragment. The load overloads build a request from a context and a URL, and the longest one also
 * applies a size and an ImageOptions. Each call starts a new request, and nothing is kept between
 * calls.
 */
package com.obtenia.ydl_image.module

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obtenia.ydl_image.config.ImageOptions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * The app's image loading (Glide): `ImageLoader2.with(context).load(url).into(view)`, or the short
 * form `ImageLoader2.load(context, url).into(view)`.
 */
object ImageLoader2 {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)

    @JvmStatic
    fun with(fragment: androidx.fragment.app.Fragment): RequestManager = Glide.with(fragment)

    /**
     * The other load overloads build on this one, so a null URL goes to Glide unchanged and
     * Glide's own null handling applies.
     */
    @JvmStatic
    fun load(context: Context, url: String?): RequestBuilder<Drawable> = Glide.with(context).load(url)

    /** Loads [url] into [view]. */
    @JvmStatic
    fun load(context: Context, url: String?, view: ImageView) {
        load(context, url).into(view)
    }

    /** Loads [url] into [view] at width x height pixels, with the options' placeholder, error picture, scale and caching. */
    @JvmStatic
    fun load(context: Context, url: String?, view: ImageView, width: Int, height: Int, options: ImageOptions) {
        // For example, 200, 200 and isCacheOnDisk false decode the picture at 200 by 200 and skip
        // Glide's disk cache; true lets Glide choose what to cache.
        var request = load(context, url).override(width, height)
            .diskCacheStrategy(if (options.isCacheOnDisk) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
        // 0 means no resource, so the placeholder and the error picture are each set only when the
        // options name one.
        if (options.loadingPic != 0) request = request.placeholder(options.loadingPic)
        if (options.errorPic != 0) request = request.error(options.errorPic)
        // CENTER_CROP is the only scale type turned into a request option; any other ordinal,
        // including the default -1, leaves the scaling to Glide and the view.
        if (options.scaleType == ImageView.ScaleType.CENTER_CROP.ordinal) request = request.centerCrop()
        request.into(view)
    }
}
