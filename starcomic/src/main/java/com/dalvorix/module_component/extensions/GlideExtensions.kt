/*
 * Loads any source Glide accepts into an ImageView, and can blur the image before it is shown.
 */
package com.dalvorix.module_component.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation

fun ImageView.load(data: Any, isBlur: Boolean = false) {
    val glide = Glide.with(this.context).load(data)
    // When blur is requested, a BlurTransformation with radius 10 and sampling 3 is applied as the
    // bitmap transform.
    if (isBlur) {
        glide.apply(
            RequestOptions.bitmapTransform(
                BlurTransformation(10, 3)
            )
        )
    }
    glide.into(this)
}
