/*
 * Builds its content in code as a padded vertical panel with two lines of text, and the whole
 * panel is the tap target.
 */
package com.welreno.consultant.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import bean.PromptPaymentBean
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity

/** The member-card offer over the consultant list: its title and text; tapping it opens its page. */
class PaymentDialog(activity: Activity, bean: PromptPaymentBean) : Dialog(activity) {
    init {
        val panel = LinearLayout(activity)
        panel.orientation = LinearLayout.VERTICAL
        // Raw pixels, not dp.
        panel.setPadding(40, 40, 40, 40)
        panel.addView(TextView(activity).apply { text = bean.title })
        panel.addView(TextView(activity).apply { text = bean.content })
        panel.setOnClickListener {
            // With no jumpUrl the tap only closes the dialog; otherwise the page opens and the
            // dialog closes too.
            bean.jumpUrl?.let { NewH5Activity.launch(activity, H5Params(it, "")) }
            dismiss()
        }
        setContentView(panel)
    }
}
