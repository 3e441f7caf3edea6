/*
 * Typed getters over the hot search layout, each a fresh findViewById on the activity. They cover
 * the search field and its delete and cancel controls, the history, hot search and hot expert
 * blocks, a word list, a card and a banner.
 */
package kotlinx.android.synthetic.main.consultant_activity_hot_search_old

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import cn.lankton.flowlayout.FlowLayout
import com.obtenia.ydlcommon.view.banner.Banner
import com.welreno.consultant.R

// The views of layout consultant_activity_hot_search_old, as the Kotlin Android Extensions named them.
val Activity.etSearch: EditText get() = findViewById(R.id.etSearch)
val Activity.iv_delete_icon: ImageView get() = findViewById(R.id.iv_delete_icon)
val Activity.tv_search_cancle: TextView get() = findViewById(R.id.tv_search_cancle)
val Activity.iv_delete_history: ImageView get() = findViewById(R.id.iv_delete_history)
val Activity.iv_daoyi_image: ImageView get() = findViewById(R.id.iv_daoyi_image)
/**
 * An AndroidX RecyclerView, which shows nothing until it has both an adapter and a layout manager.
 */
val Activity.rv_search_words: RecyclerView get() = findViewById(R.id.rv_search_words)
val Activity.ll_search_history: LinearLayout get() = findViewById(R.id.ll_search_history)
/**
 * The three FlowLayout getters use cn.lankton.flowlayout, so the layout must declare that class.
 */
val Activity.fl_search_history: FlowLayout get() = findViewById(R.id.fl_search_history)
val Activity.llHotSearch: LinearLayout get() = findViewById(R.id.llHotSearch)
val Activity.flHotSearch: FlowLayout get() = findViewById(R.id.flHotSearch)
val Activity.llHotExpert: LinearLayout get() = findViewById(R.id.llHotExpert)
val Activity.flHotExpert: FlowLayout get() = findViewById(R.id.flHotExpert)
/**
 * A CardView from AndroidX cardview.
 */
val Activity.card_view: CardView get() = findViewById(R.id.card_view)
/**
 * Banner is a custom view from the shared view package.
 */
val Activity.banner: Banner get() = findViewById(R.id.banner)
