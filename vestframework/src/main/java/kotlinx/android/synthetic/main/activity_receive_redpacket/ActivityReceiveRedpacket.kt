/*
 * Typed getters over the receive red packet layout, each a fresh findViewById on the activity.
 * They return views only once this layout is the activity's content.
 */
package kotlinx.android.synthetic.main.activity_receive_redpacket

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.user.R

// The views of layout activity_receive_redpacket, as the Kotlin Android Extensions named them.
val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
val Activity.receive_view: View get() = findViewById(R.id.receive_view)
val Activity.receive_head: ImageView get() = findViewById(R.id.receive_head)
val Activity.receive_name: TextView get() = findViewById(R.id.receive_name)
/**
 * receive_name and receive_name_ are two separate ids that differ only by the trailing underscore,
 * so both must stay in the layout.
 */
val Activity.receive_name_: TextView get() = findViewById(R.id.receive_name_)
val Activity.receive_introduce: View get() = findViewById(R.id.receive_introduce)
val Activity.receive_unreceived: TextView get() = findViewById(R.id.receive_unreceived)
val Activity.receive_received: View get() = findViewById(R.id.receive_received)
val Activity.receive_money: TextView get() = findViewById(R.id.receive_money)
val Activity.receive_mind: TextView get() = findViewById(R.id.receive_mind)
/**
 * The expert_ prefix marks a second block of picture, name, time and money views, apart from the
 * receive_ ones.
 */
val Activity.expert_header: ImageView get() = findViewById(R.id.expert_header)
val Activity.expert_name: TextView get() = findViewById(R.id.expert_name)
val Activity.expert_time: TextView get() = findViewById(R.id.expert_time)
val Activity.expert_money: TextView get() = findViewById(R.id.expert_money)
