/*
 * Mutable options read by ImageLoader2's sized load; the 0 defaults mean no placeholder and no
 * error picture.
 */
package com.obtenia.ydl_image.config

/** How an image is loaded: its placeholder and error pictures, scale type (ImageView.ScaleType ordinal) and disk caching. */
class ImageOptions {
    var errorPic: Int = 0
    var loadingPic: Int = 0
    /**
     * -1 is no ordinal at all, so by default the loader's CENTER_CROP check fails.
     */
    var scaleType: Int = -1
    var isCacheOnDisk: Boolean = true
    /** A shape the picture is cut to; 0 leaves it as it is. */
    var transform: Int = 0
    /** The radius of the picture's rounded corners in pixels; 0 for square ones. */
    var radius: Int = 0
}
