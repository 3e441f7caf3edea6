/*
 * Shows the given details one per line in a dialog holding a plain TextView.
 */
package com.welreno.uikit.custom.widget

import android.app.Activity
import android.app.Dialog
import android.widget.TextView

/** What a user told before consulting, as the consultant's chat shows it: the source consultant, age, gender and question. */
class InfoDialog(
    activity: Activity?,
    doctorName: String?,
    age: String?,
    gender: String?,
    questionType: String?,
    questionContent: String?
) : Dialog(activity!!) {
    init {
        val text = TextView(activity)
        text.setPadding(48, 48, 48, 48)
        // A null value prints as "null" in its line; only a null question content becomes an empty
        // line.
        text.text = listOf("来源：$doctorName", "年龄：$age", "性别：$gender", "问题类型：$questionType", questionContent ?: "")
            .joinToString("\n")
        setContentView(text)
    }
}
