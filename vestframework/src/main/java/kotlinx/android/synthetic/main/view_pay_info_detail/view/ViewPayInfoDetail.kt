/*
 * View extensions for the payment detail layout. Each read searches the receiver view's subtree by
 * id and casts the result to its declared type. Nothing is cached, so repeated reads repeat the
 * search. Call them on the view inflated from this layout.
 */
package kotlinx.android.synthetic.main.view_pay_info_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.welreno.ydl_pay.R

// The views of layout view_pay_info_detail, as the Kotlin Android Extensions named them.
val View.rl_discount: RelativeLayout get() = findViewById(R.id.rl_discount)
val View.tv_change_money: TextView get() = findViewById(R.id.tv_change_money)
val View.rl_weixin_pay: RelativeLayout get() = findViewById(R.id.rl_weixin_pay)
val View.rl_ali_pay: RelativeLayout get() = findViewById(R.id.rl_ali_pay)
val View.tv_ensure_pay: TextView get() = findViewById(R.id.tv_ensure_pay)
val View.img_weixin_way: ImageView get() = findViewById(R.id.img_weixin_way)
val View.img_ali_way: ImageView get() = findViewById(R.id.img_ali_way)
val View.ll_third_pay: LinearLayout get() = findViewById(R.id.ll_third_pay)
/**
 * Typed View, so the cast accepts any widget under this id.
 */
val View.view_empty: View get() = findViewById(R.id.view_empty)
val View.tv_discount_money: TextView get() = findViewById(R.id.tv_discount_money)
val View.tv_flag: TextView get() = findViewById(R.id.tv_flag)
val View.tv_no_choose: TextView get() = findViewById(R.id.tv_no_choose)
val View.tv_pay_title: TextView get() = findViewById(R.id.tv_pay_title)
val View.rl_third_pay: RelativeLayout get() = findViewById(R.id.rl_third_pay)
/**
 * Also declared in view_coupon_info_detail.view. The import chooses which layout's id the lookup
 * uses.
 */
val View.tv_price: TextView get() = findViewById(R.id.tv_price)
val View.tv_change_useful: TextView get() = findViewById(R.id.tv_change_useful)
val View.tv_pay_money: TextView get() = findViewById(R.id.tv_pay_money)
