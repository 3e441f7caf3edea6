/*
 * Wraps Glide. load builds a request like ImageLoadUtils does, but it rounds the corners and
 * leaves disk caching at its default. The two memory calls pass straight to the Glide singleton
 * for the context.
 */
package imageloader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Memory upkeep of the app's image cache (Glide). */
object ImageLoader {
    /** Loads [url] into [view] with the options' placeholder and error pictures. */
    @JvmStatic
    fun load(context: Context, url: String?, view: android.widget.ImageView, options: com.obtenia.ydl_image.config.ImageOptions) {
        var request = Glide.with(context).load(url)
        if (options.loadingPic != 0) request = request.placeholder(options.loadingPic)
        if (options.errorPic != 0) request = request.error(options.errorPic)
        // Only a positive radius adds RoundedCorners, so 0 or less leaves the corners as loaded.
        if (options.radius > 0) request = request.transform(RoundedCorners(options.radius))
        request.into(view)
    }

    @JvmStatic
    fun clearMemory(context: Context) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory()
    }

    @JvmStatic
    fun trimMemory(context: Context, level: Int) {
        // level is an Android trim-memory level, passed to Glide unchanged.
        Glide.get(context).trimMemory(level)
    }
}
