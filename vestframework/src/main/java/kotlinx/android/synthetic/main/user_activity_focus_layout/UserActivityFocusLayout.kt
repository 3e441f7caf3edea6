/*
 * Activity extensions for the focus layout, looked up by id and cast on every read.
 */
package kotlinx.android.synthetic.main.user_activity_focus_layout

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.user.R

// The views of layout user_activity_focus_layout, as the Kotlin Android Extensions named them.
val Activity.focus_scrollview_ll: LinearLayout get() = findViewById(R.id.focus_scrollview_ll)
val Activity.upload_focus_info_btn: TextView get() = findViewById(R.id.upload_focus_info_btn)
val Activity.collect_focus_out_btn: TextView get() = findViewById(R.id.collect_focus_out_btn)
