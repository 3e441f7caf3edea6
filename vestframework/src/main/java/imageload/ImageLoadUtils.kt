/*
 * Builds one Glide request per call. It adds a placeholder and an error image only when their
 * resource ids are non-zero and turns off disk caching when the options ask, then loads into the
 * view.
 */
package imageload

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obtenia.ydl_image.config.ImageOptions

/** Loads a picture into a view with the given options (error and loading pictures, disk cache). */
object ImageLoadUtils {
    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView, options: ImageOptions) {
        var request = Glide.with(context).load(url)
        // 0 means no resource here, so the call is skipped rather than passing 0 to Glide.
        if (options.loadingPic != 0) request = request.placeholder(options.loadingPic)
        if (options.errorPic != 0) request = request.error(options.errorPic)
        // DiskCacheStrategy.NONE keeps this image off Glide's disk cache; otherwise Glide's
        // default strategy applies.
        if (!options.isCacheOnDisk) request = request.diskCacheStrategy(DiskCacheStrategy.NONE)
        request.into(view)
    }
}
