/*
 * Each getter calls findViewById on the activity at every read, so it works only after
 * setContentView has set this layout.
 */
package kotlinx.android.synthetic.main.activity_bind_phone

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.view.PhoneEditText
import com.welreno.user.R

// The views of layout activity_bind_phone, as the Kotlin Android Extensions named them.
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_country_code: TextView get() = findViewById(R.id.tv_country_code)
val Activity.iv_del: ImageView get() = findViewById(R.id.iv_del)
/**
 * Typed as the custom PhoneEditText, so the layout's element must be that class or the cast fails
 * when the value is used.
 */
val Activity.et_phone_number: PhoneEditText get() = findViewById(R.id.et_phone_number)
val Activity.tv_get_code: TextView get() = findViewById(R.id.tv_get_code)
val Activity.tv_no_get_code: TextView get() = findViewById(R.id.tv_no_get_code)
val Activity.tv_bind: TextView get() = findViewById(R.id.tv_bind)
val Activity.et_code: EditText get() = findViewById(R.id.et_code)
