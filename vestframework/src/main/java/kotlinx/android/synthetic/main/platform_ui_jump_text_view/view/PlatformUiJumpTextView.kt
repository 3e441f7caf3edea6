/*
 * View extensions for the jump-text row layout. They search the receiver's subtree afresh on every
 * read.
 */
package kotlinx.android.synthetic.main.platform_ui_jump_text_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.R

// The views of layout platform_ui_jump_text_view, as the Kotlin Android Extensions named them.
val View.iv_icon: ImageView get() = findViewById(R.id.iv_icon)
val View.tv_left_text: TextView get() = findViewById(R.id.tv_left_text)
val View.img_reddot: ImageView get() = findViewById(R.id.img_reddot)
val View.tv_right_text: TextView get() = findViewById(R.id.tv_right_text)
