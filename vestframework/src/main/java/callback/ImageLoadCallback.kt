/*
 * Hands image loading to the implementer; url may be null, but the view and options may not.
 */
package callback

import android.widget.ImageView
import com.obtenia.ydl_image.config.ImageOptions

/** Loads a picture into a view for a list, with the page's options. */
interface ImageLoadCallback {
    fun loadImageWithOptions(url: String?, imgView: ImageView, ops: ImageOptions)
}
