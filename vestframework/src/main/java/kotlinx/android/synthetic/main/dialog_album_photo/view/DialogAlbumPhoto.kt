/*
 * Extension getters on View, not Activity, so each read searches the subtree of the dialog's
 * inflated root view.
 */
package kotlinx.android.synthetic.main.dialog_album_photo.view

import android.view.View
import android.widget.TextView
import com.welreno.user.R

// The views of layout dialog_album_photo, as the Kotlin Android Extensions named them.
val View.tv_album: TextView get() = findViewById(R.id.tv_album)
val View.tv_photo: TextView get() = findViewById(R.id.tv_photo)
val View.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
