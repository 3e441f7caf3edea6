/*
 * Activity extensions for the withdraw layout. Each read repeats the lookup by id and casts to the
 * declared type. They resolve only once this layout is the activity's content view.
 */
package kotlinx.android.synthetic.main.user_mine_activity_with_draw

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

// The views of layout user_mine_activity_with_draw, as the Kotlin Android Extensions named them.
val Activity.tv_max_money: TextView get() = findViewById(R.id.tv_max_money)
/**
 * Typed View, so any clickable container under this id satisfies the cast.
 */
val Activity.ll_choose: View get() = findViewById(R.id.ll_choose)
val Activity.account_icon: ImageView get() = findViewById(R.id.account_icon)
val Activity.tv_account_name: TextView get() = findViewById(R.id.tv_account_name)
val Activity.tv_account_num: TextView get() = findViewById(R.id.tv_account_num)
val Activity.tv_remark: TextView get() = findViewById(R.id.tv_remark)
/**
 * An EditText. Its text is whatever the user typed and is not read or checked here.
 */
val Activity.et_money: EditText get() = findViewById(R.id.et_money)
val Activity.tv_all: TextView get() = findViewById(R.id.tv_all)
val Activity.tv_warn: TextView get() = findViewById(R.id.tv_warn)
/**
 * A second EditText in the same layout, separate from et_money.
 */
val Activity.et_code: EditText get() = findViewById(R.id.et_code)
val Activity.tv_get_code: TextView get() = findViewById(R.id.tv_get_code)
val Activity.btn_ensure: RoundCornerButton get() = findViewById(R.id.btn_ensure)
