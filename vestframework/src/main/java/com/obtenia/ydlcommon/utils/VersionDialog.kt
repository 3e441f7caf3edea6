/*
 * Collects version data and a cancel flag through chained setters, then builds and shows a system
 * alert dialog when show is called. The dialog's one button opens the version's install link with
 * an ACTION_VIEW intent.
 */
package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.obtenia.ydlcommon.bean.VersionData

/** Tells of a newer version of the app; its button opens the install link. */
class VersionDialog(private val activity: Activity) {
    private var data: VersionData? = null
    /**
     * Defaults to true, so back closes the dialog unless setCancelable(false) is called before
     * show.
     */
    private var cancelable = true

    fun setData(data: VersionData): VersionDialog {
        this.data = data
        return this
    }

    fun setCancelable(cancelable: Boolean): VersionDialog {
        this.cancelable = cancelable
        return this
    }

    fun show() {
        // With no data set, show does nothing.
        val version = data ?: return
        AlertDialog.Builder(activity)
            .setTitle(version.title ?: version.ver)
            .setMessage(version.content)
            .setCancelable(cancelable)
            .setPositiveButton("立即更新") { _, _ ->
                try {
                    // Fails when no app can handle the link. The exception is printed, and the
                    // dialog closes as it would otherwise.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.installLink)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .show()
    }
}
