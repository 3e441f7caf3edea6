/*
 * Tracks one loading tip dialog in a shared field. show builds and displays it, cancel dismisses
 * it and clears the field, and submit shows it before running work on the IO dispatcher. Both show
 * and submit return early while the field is set. submit never cancels the dialog itself, so it
 * stays up until cancel is called.
 */
package com.dalvorix.module_component.dialog

import android.content.Context
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object LoadingDialog {

    private var dialog: QMUITipDialog ?= null

    fun show(context: Context, msg:String?, postOnUiThread:Boolean = false){
        if(dialog!=null) return
        val function = {
            val dialog = QMUITipDialog.Builder(context)
                .setTipWord(msg)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create(false)
            dialog.show()
            this.dialog = dialog
        }
        // With postOnUiThread, the dialog is built later on the main dispatcher, so show returns
        // before the field is set.
        if(postOnUiThread) GlobalScope.launch(Dispatchers.Main) {
            function()
        }else function()
    }

    fun cancel(){
        dialog?.cancel()
        // Clearing the field lets the next show or submit build a new dialog.
        dialog = null
    }

    // Shows the loading dialog, runs callable on the IO dispatcher, then runs callback
    // (on the main thread when postOnUiThread is set). Returns null if a dialog is already showing.
    fun submit(context: Context, msg:String?, callable: suspend (CoroutineScope.() -> Unit), callback: suspend (CoroutineScope.() -> Unit), postOnUiThread:Boolean = false):Job?{
        if(dialog!=null) return null
        show(context,msg, postOnUiThread)
        // The returned Job does not include a callback posted to the main thread, because that
        // callback runs as a separate GlobalScope job.
        return GlobalScope.launch(Dispatchers.IO) {
            callable()
            if(postOnUiThread) GlobalScope.launch(Dispatchers.Main) {
                callback()
            } else callback()
        }
    }

    fun isShowing():Boolean = dialog != null

}
