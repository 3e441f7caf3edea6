/*
 * Activity extensions for the password entry layout. Each read runs findViewById again and casts
 * the result to its declared type. They resolve only after this layout is the activity's content
 * view.
 */
package kotlinx.android.synthetic.main.user_activity_input_password_new

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.welreno.user.R

// The views of layout user_activity_input_password_new, as the Kotlin Android Extensions named them.
val Activity.img_reg_back: ImageView get() = findViewById(R.id.img_reg_back)
val Activity.tv_password_orSet_title: TextView get() = findViewById(R.id.tv_password_orSet_title)
val Activity.et_input_password: EditText get() = findViewById(R.id.et_input_password)
/**
 * An ImageView under this id; the cast fails if the layout holds another widget type.
 */
val Activity.iv_visibility: ImageView get() = findViewById(R.id.iv_visibility)
val Activity.view_lin: View get() = findViewById(R.id.view_lin)
val Activity.forget_password_hint: TextView get() = findViewById(R.id.forget_password_hint)
val Activity.login_password: TextView get() = findViewById(R.id.login_password)
val Activity.tv_msm_login: TextView get() = findViewById(R.id.tv_msm_login)
val Activity.tv_forget: TextView get() = findViewById(R.id.tv_forget)
