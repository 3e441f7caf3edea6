/*
 * View extensions for the coupon detail layout. They search the receiver's subtree on every read,
 * so call them on the inflated coupon view.
 */
package kotlinx.android.synthetic.main.view_coupon_info_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welreno.ydl_pay.R

// The views of layout view_coupon_info_detail, as the Kotlin Android Extensions named them.
val View.tv_price: TextView get() = findViewById(R.id.tv_price)
val View.tv_discountCont: TextView get() = findViewById(R.id.tv_discountCont)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
/**
 * The same name is an Activity extension in im_view_question_infomation. Here it searches a View's
 * subtree instead.
 */
val View.tv_duration: TextView get() = findViewById(R.id.tv_duration)
val View.tv_use_condition: TextView get() = findViewById(R.id.tv_use_condition)
val View.iv_background: ImageView get() = findViewById(R.id.iv_background)
val View.iv_select: ImageView get() = findViewById(R.id.iv_select)
