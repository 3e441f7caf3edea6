/*
 * Typed getters over the send red packet layout, each a fresh findViewById on the activity.
 */
package kotlinx.android.synthetic.main.activity_send_redpacket

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.welreno.user.R
import com.welreno.user.mine.view.RedPacketGridView

// The views of layout activity_send_redpacket, as the Kotlin Android Extensions named them.
val Activity.recharge_rgv: RedPacketGridView get() = findViewById(R.id.recharge_rgv)
val Activity.recharge_tv: TextView get() = findViewById(R.id.recharge_tv)
/**
 * recharge_et and recharge_thanks_content are the layout's two EditTexts.
 */
val Activity.recharge_et: EditText get() = findViewById(R.id.recharge_et)
val Activity.tv_price_hint: TextView get() = findViewById(R.id.tv_price_hint)
val Activity.recharge_thanks_content: EditText get() = findViewById(R.id.recharge_thanks_content)
val Activity.rcb_next: RoundCornerButton get() = findViewById(R.id.rcb_next)
