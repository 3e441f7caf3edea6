/*
 * A dialog showing only a spinning progress bar; back press and outside taps don't close it.
 */
package com.welreno.user.ui.collect.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A spinning wait over the page while the user's choices are sent. */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
