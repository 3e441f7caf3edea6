package kotlinx.android.synthetic.main.user_mine_activity_persionalize_setting

import android.app.Activity
import android.widget.CompoundButton
import com.welreno.user.R

// The views of layout user_mine_activity_persionalize_setting, as the Kotlin Android Extensions named them.
val Activity.tb_check: CompoundButton get() = findViewById(R.id.tb_check)
