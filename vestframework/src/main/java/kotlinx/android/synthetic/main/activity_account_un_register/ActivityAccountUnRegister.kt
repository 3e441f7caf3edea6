/*
 * Each property calls findViewById on every read with no caching, so code that uses a view often
 * should keep the result.
 */
package kotlinx.android.synthetic.main.activity_account_un_register

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.welreno.user.R

// The views of layout activity_account_un_register, as the Kotlin Android Extensions named them.
val Activity.web_view: WebView get() = findViewById(R.id.web_view)
val Activity.tv_unregister: TextView get() = findViewById(R.id.tv_unregister)
