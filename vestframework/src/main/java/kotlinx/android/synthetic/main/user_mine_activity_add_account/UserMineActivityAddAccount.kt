/*
 * Activity extensions for the add-account layout: a TopTabSelectLayout and a ViewPager, each
 * fetched by id on every read.
 */
package kotlinx.android.synthetic.main.user_mine_activity_add_account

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

// The views of layout user_mine_activity_add_account, as the Kotlin Android Extensions named them.
val Activity.top_layout: TopTabSelectLayout get() = findViewById(R.id.top_layout)
/**
 * A plain androidx ViewPager, cast at each read.
 */
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
