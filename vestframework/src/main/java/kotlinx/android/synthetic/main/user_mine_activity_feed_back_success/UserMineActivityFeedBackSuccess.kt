/*
 * Activity extensions for the feedback-success layout, looked up by id on every read.
 */
package kotlinx.android.synthetic.main.user_mine_activity_feed_back_success

import android.app.Activity
import android.widget.TextView
import com.welreno.user.R

// The views of layout user_mine_activity_feed_back_success, as the Kotlin Android Extensions named them.
val Activity.tv_back: TextView get() = findViewById(R.id.tv_back)
val Activity.tv_to_main: TextView get() = findViewById(R.id.tv_to_main)
