/*
 * Typed view getters for the consult call layout, with one findViewById per read, valid only after
 * the activity has set this layout as its content. The views fall into a header and waiting text,
 * a remaining duration row, local and remote video frames, group views and three tab icon and
 * label pairs.
 */
package kotlinx.android.synthetic.main.activity_consult

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.audioim.R
import com.obtenia.ydlcommon.view.CircleProgressView
import com.obtenia.ydlcommon.view.WaveView

// The views of layout activity_consult, as the Kotlin Android Extensions named them.
val Activity.wave_view: WaveView get() = findViewById(R.id.wave_view)
val Activity.iv_head: ImageView get() = findViewById(R.id.iv_head)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_waiting: TextView get() = findViewById(R.id.tv_waiting)
val Activity.ll_duration: View get() = findViewById(R.id.ll_duration)
val Activity.tv_remaining_duration: TextView get() = findViewById(R.id.tv_remaining_duration)
val Activity.iv_tip: ImageView get() = findViewById(R.id.iv_tip)
/**
 * fl_local_video and fl_remote_video are plain FrameLayouts, typed so that children can be added
 * to them.
 */
val Activity.fl_local_video: FrameLayout get() = findViewById(R.id.fl_local_video)
val Activity.fl_remote_video: FrameLayout get() = findViewById(R.id.fl_remote_video)
val Activity.fl_local_bg: ImageView get() = findViewById(R.id.fl_local_bg)
/**
 * group_video, group_audio and group_audio_1 are typed only as View, so only View members are
 * available without a further cast.
 */
val Activity.group_video: View get() = findViewById(R.id.group_video)
val Activity.group_audio: View get() = findViewById(R.id.group_audio)
val Activity.group_audio_1: View get() = findViewById(R.id.group_audio_1)
val Activity.iv_switch_video: View get() = findViewById(R.id.iv_switch_video)
val Activity.tv_customer: TextView get() = findViewById(R.id.tv_customer)
val Activity.iv_tab_1: ImageView get() = findViewById(R.id.iv_tab_1)
val Activity.tv_tab_1: TextView get() = findViewById(R.id.tv_tab_1)
/**
 * The second tab has a container getter, cl_tab_2, that the first and third tabs do not have here.
 */
val Activity.cl_tab_2: View get() = findViewById(R.id.cl_tab_2)
val Activity.iv_tab_2: ImageView get() = findViewById(R.id.iv_tab_2)
val Activity.tv_tab_2: TextView get() = findViewById(R.id.tv_tab_2)
/**
 * circle_progress sits among the second tab's views.
 */
val Activity.circle_progress: CircleProgressView get() = findViewById(R.id.circle_progress)
val Activity.iv_tab_3: ImageView get() = findViewById(R.id.iv_tab_3)
val Activity.tv_tab_3: TextView get() = findViewById(R.id.tv_tab_3)
