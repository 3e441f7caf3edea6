/*
 * Glide target that sets each loaded drawable as the background of the given collapsing toolbar
 * layout; the planet screen uses it to paint the blurred cover behind the header.
 */
package com.welreno.dynamic.activity

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout

class BackgroundTarget internal constructor(layout: CollapsingToolbarWidthIconWithVGLayout) :
    ViewTarget<CollapsingToolbarWidthIconWithVGLayout, Drawable>(layout) {
    override fun onResourceReady(
        resource: Drawable, transition: Transition<in Drawable>?
    ) {
        view.background = resource
    }

}
