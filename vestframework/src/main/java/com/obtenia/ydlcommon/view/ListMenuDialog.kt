/*
 * Builds a plain dialog whose whole content is a ListView of the given strings, one simple text
 * row each. The Builder holds the listener, and create() sends both kinds of tap on a row to it
 * along with the dialog, so the listener can close it; nothing here closes the dialog itself.
 */
package com.obtenia.ydlcommon.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView

/** A dialog listing menu items; a tap on one goes to the listener with its position. */
class ListMenuDialog(context: Context) : Dialog(context) {

    class Builder(private val context: Context, private val items: List<String>, private val selected: Int) {
        private var listener: OnItemClickListener? = null

        fun setOnItemClickLister(listener: OnItemClickListener): Builder {
            this.listener = listener
            return this
        }

        fun create(): Dialog {
            val dialog = ListMenuDialog(context)
            val list = ListView(context)
            list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
            // The listener is read when the tap happens, so one set after create() still gets the
            // taps.
            list.setOnItemClickListener { _, view, position, _ -> listener?.onItemClick(dialog, view, position) }
            list.setOnItemLongClickListener { _, view, position, _ ->
                listener?.onItemLongClick(dialog, view, position)
                true
            }
            dialog.setContentView(list)
            return dialog
        }

        interface OnItemClickListener {
            fun onItemClick(dialog: Dialog, view: View, position: Int)

            fun onItemLongClick(dialog: Dialog, view: View, position: Int)
        }
    }
}
