/*
 * Activity extensions for the feedback detail layout. Each property runs findViewById on every
 * read, caches nothing, and casts to its declared type.
 */
package kotlinx.android.synthetic.main.user_mine_activity_my_feed_back

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.user.R

// The views of layout user_mine_activity_my_feed_back, as the Kotlin Android Extensions named them.
val Activity.tb_title: TitleBar get() = findViewById(R.id.tb_title)
val Activity.rl_root_view: RelativeLayout get() = findViewById(R.id.rl_root_view)
/**
 * Typed View, so the container under this id can be of any layout class.
 */
val Activity.rl_content: View get() = findViewById(R.id.rl_content)
val Activity.iv_line: View get() = findViewById(R.id.iv_line)
val Activity.tv_creat_time: TextView get() = findViewById(R.id.tv_creat_time)
val Activity.tv_content: TextView get() = findViewById(R.id.tv_content)
/**
 * Named like the View extension in item_answer_tab.view, but with an Activity receiver and a
 * different layout's id.
 */
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_finish_time: TextView get() = findViewById(R.id.tv_finish_time)
val Activity.tv_result: TextView get() = findViewById(R.id.tv_result)
val Activity.iv_head: ImageView get() = findViewById(R.id.iv_head)
val Activity.iv_image: ImageView get() = findViewById(R.id.iv_image)
