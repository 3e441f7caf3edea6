/*
 * Typed getters on View for one confide list item. Each read searches the item's subtree with
 * findViewById, so they must be called on the inflated item root. The item covers a picture, name,
 * score, price and discount, tags, line state and confide button.
 */
package kotlinx.android.synthetic.main.home_confide_item_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.welreno.home.R

// The views of layout home_confide_item_layout, as the Kotlin Android Extensions named them.
val View.img_head: ImageView get() = findViewById(R.id.img_head)
val View.tv_tv_ScoreContent: TextView get() = findViewById(R.id.tv_tv_ScoreContent)
val View.price_content: TextView get() = findViewById(R.id.price_content)
val View.tv_discount_price: TextView get() = findViewById(R.id.tv_discount_price)
val View.confide_free_logo: ImageView get() = findViewById(R.id.confide_free_logo)
/**
 * Typed as LinearLayout, so children added to it follow LinearLayout's orientation.
 */
val View.flowlayout_tag: LinearLayout get() = findViewById(R.id.flowlayout_tag)
val View.tv_isLine: TextView get() = findViewById(R.id.tv_isLine)
val View.tv_first_order: TextView get() = findViewById(R.id.tv_first_order)
val View.iv_confide: ImageView get() = findViewById(R.id.iv_confide)
val View.tv_confide: TextView get() = findViewById(R.id.tv_confide)
val View.ll_confide: LinearLayout get() = findViewById(R.id.ll_confide)
/**
 * Shares its name with Activity.tv_name in the activity_consult package; the receiver type and the
 * import decide which one applies.
 */
val View.tv_name: TextView get() = findViewById(R.id.tv_name)
val View.tv_tv_confideNumContent: TextView get() = findViewById(R.id.tv_tv_confideNumContent)
val View.tv_ConnectionContent: TextView get() = findViewById(R.id.tv_ConnectionContent)
val View.tv_content: TextView get() = findViewById(R.id.tv_content)
/**
 * v_line is a plain View, with no typed members beyond View.
 */
val View.v_line: View get() = findViewById(R.id.v_line)
