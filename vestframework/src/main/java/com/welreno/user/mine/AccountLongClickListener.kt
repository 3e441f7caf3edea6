/*
 * Handles a long press on a row of ChooseAccountActivity's account list by opening a two-entry
 * ListDialog. Picking "编辑" starts EditAccountActivity for that row's account with
 * ChooseAccountActivity.REQUEST_EDIT, and "删除" passes the account to the activity's deleteAccount.
 * The row position is captured by the dialog's click listener and used later to index
 * activity.accounts, so that list must still line up with the rows when the user picks an entry.
 * Each method first offers its call to PatchProxy with patchRedirect and returns the patched
 * result when it reports isSupported.
 */
package com.welreno.user.mine

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemLongClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.ydlcommon.view.dialog.ListDialog
import java.util.ArrayList

class AccountLongClickListener(private val activity: ChooseAccountActivity):OnItemLongClickListener{

    override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {

        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, view, position, id), this, patchRedirect, false, 21741, arrayOf<Class<*>>(AdapterView::class.java, View::class.java, Integer.TYPE, java.lang.Long.TYPE), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The when below matches on these exact strings, so renaming an entry here means changing
        // its branch too.
        val items = ArrayList<String>()
        items.add("编辑")
        items.add("删除")
        val builder = ListDialog.ListDialogBuilder(activity,items,0)
        builder.SetOnItemClickLister(object :ListDialog.ListDialogBuilder.OnItemClickListener{
            override fun onItemClick(dialog: Dialog?, v: View?, index: Int) {

                if (PatchProxy.proxy(arrayOf<Any?>(dialog, v, index), this, patchRedirect, false, 21742, arrayOf<Class<*>>(Dialog::class.java, View::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                    return
                }
                when(items[index]){
                    "编辑"-> EditAccountActivity.start(activity, activity.accounts!![position], ChooseAccountActivity.REQUEST_EDIT)
                    "删除"-> activity.deleteAccount(activity.accounts!![position])
                    else -> return
                }
                // Only the two matched entries reach this dismiss; any other index returns early
                // and leaves the dialog open.
                dialog!!.dismiss()
            }
            override fun onItemLongClick(dialog: Dialog?, v: View?, position: Int) {}
        })
        // On a finishing activity the dialog is skipped, but the press is still reported as
        // handled.
        if (!activity.isFinishing()) {
            builder.create().show()
        }
        // Returning true consumes the long press, so the list does not also fire its normal item
        // click, which would toggle the row's selection in ChooseAccountActivity.
        return true
    }
    companion object {
        @JvmField
        var patchRedirect:ChangeQuickRedirect? = null
    }

}
