/*
 * Builds a dialog with no title whose only content is an ImageView that Glide loads from image. A
 * tap routes to linkUrl when it is non-empty, and it always dismisses the dialog.
 */
package com.welreno.home.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.obtenia.ydl_router.manager.Router

/** A logged-in user's popup banner: its picture, which opens [linkUrl]. */
class BannerPopupDialog(activity: Activity, image: String?, linkUrl: String?, title: String?) : Dialog(activity) {
    init {
        // Must come before setContentView, because the window refuses feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val picture = ImageView(activity)
        // Lets the image view size itself to the picture's aspect ratio.
        picture.adjustViewBounds = true
        setContentView(picture)
        Glide.with(activity).load(image).into(picture)
        picture.setOnClickListener {
            if (!linkUrl.isNullOrEmpty()) Router.router(linkUrl)
            dismiss()
        }
    }
}
