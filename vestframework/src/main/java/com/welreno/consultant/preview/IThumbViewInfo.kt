/*
 * Extending Parcelable lets implementations travel in the preview's Intent and in fragment
 * arguments.
 */
package com.welreno.consultant.preview

import android.graphics.Rect
import android.os.Parcelable

/** A picture (or video, sourcesType 2) of the preview: its address and where its thumbnail sits on screen. */
interface IThumbViewInfo : Parcelable {
    val url: String?
    val bounds: Rect?
    val sourcesType: Int
}
