/*
 * Builds a dialog with no title that holds a vertical box: the picture Glide loads from image,
 * with the title text below it. Tapping the box dismisses the dialog.
 */
package com.welreno.home.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/** Tells where the popup's entry stays on the page: its small picture and title. */
class EntryTipDialog(activity: Activity, image: String?, title: String?) : Dialog(activity) {
    init {
        // Must run before setContentView, because the window refuses feature requests once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val box = LinearLayout(activity)
        box.orientation = LinearLayout.VERTICAL
        // 16 dp turned into pixels. On a screen of density 3.0 that is 16 * 3 = 48 px, and toInt
        // drops any fraction, so 2.625 gives 42.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        box.setPadding(padding, padding, padding, padding)
        val picture = ImageView(activity)
        Glide.with(activity).load(image).into(picture)
        box.addView(picture)
        box.addView(TextView(activity).apply { text = title })
        setContentView(box)
        box.setOnClickListener { dismiss() }
    }
}
