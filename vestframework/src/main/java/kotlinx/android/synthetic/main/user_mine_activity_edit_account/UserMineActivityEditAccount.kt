/*
 * Activity extensions for the edit-account layout. Each read runs findViewById and casts to the
 * declared type.
 */
package kotlinx.android.synthetic.main.user_mine_activity_edit_account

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

// The views of layout user_mine_activity_edit_account, as the Kotlin Android Extensions named them.
val Activity.et_account: EditText get() = findViewById(R.id.et_account)
val Activity.et_name: EditText get() = findViewById(R.id.et_name)
/**
 * The same name is also declared on Activity for the withdraw and withdraw-success layouts. The
 * import decides which layout's id is used.
 */
val Activity.btn_ensure: RoundCornerButton get() = findViewById(R.id.btn_ensure)
