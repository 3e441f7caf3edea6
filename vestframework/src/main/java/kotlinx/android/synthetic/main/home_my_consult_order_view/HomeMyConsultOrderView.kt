/*
 * Extension properties on View that look up this layout's views by id on every read. Each getter
 * throws when the receiver has no view with that id.
 */
package kotlinx.android.synthetic.main.home_my_consult_order_view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.welreno.home.R

// The views of layout home_my_consult_order_view, as the Kotlin Android Extensions named them.
val View.iv_consult_method: ImageView get() = findViewById(R.id.iv_consult_method)
val View.tv_name: TextView get() = findViewById(R.id.tv_name)
val View.tv_online: TextView get() = findViewById(R.id.tv_online)
/**
 * Typed as plain View, so any view class under this id satisfies the lookup.
 */
val View.v_line: View get() = findViewById(R.id.v_line)
val View.tv_number: TextView get() = findViewById(R.id.tv_number)
val View.tv_consult_method: TextView get() = findViewById(R.id.tv_consult_method)
val View.tv_order_state: TextView get() = findViewById(R.id.tv_order_state)
val View.tv_content: TextView get() = findViewById(R.id.tv_content)
val View.tv_count_down: TextView get() = findViewById(R.id.tv_count_down)
