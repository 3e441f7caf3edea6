/*
 * Activity extensions for the choose-account layout. Each view is looked up by id on every read.
 */
package kotlinx.android.synthetic.main.user_mine_activity_choose_account

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.obtenia.ydlcommon.view.TitleBar
import com.obtenia.ydlcommon.view.widgets.TopTabSelectLayout
import com.welreno.user.R

// The views of layout user_mine_activity_choose_account, as the Kotlin Android Extensions named them.
val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
/**
 * Typed only as View, so any widget under this id passes the cast.
 */
val Activity.btn_add: View get() = findViewById(R.id.btn_add)
/**
 * A framework ListView, not a RecyclerView.
 */
val Activity.lv_content: ListView get() = findViewById(R.id.lv_content)
