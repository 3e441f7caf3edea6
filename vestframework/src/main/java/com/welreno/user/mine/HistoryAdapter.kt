/*
 * Serves a BaseAdapter list of a balance header followed by the records. Position 0 is the header
 * and position n shows records[n - 1], so the count is always one more than the records. setData
 * replaces the records, addData appends the next page, and every setter refreshes the list.
 */
package com.welreno.user.mine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.welreno.user.bean.AccountHistory

/** The balance page's list: the balance (with the recharge entry) first, then the records. */
class HistoryAdapter(private val activity: Activity) : BaseAdapter() {
    private val records = ArrayList<AccountHistory.HistoryItem>()
    /**
     * Shown by the header row; it stays empty until setAvailableMoney is called.
     */
    private var availableMoney = ""

    /**
     * Returns the live list rather than a copy, so it reflects later setData and addData calls.
     */
    fun getData(): List<AccountHistory.HistoryItem> = records

    fun setData(data: List<AccountHistory.HistoryItem>?) {
        records.clear()
        data?.let { records.addAll(it) }
        notifyDataSetChanged()
    }

    fun addData(data: List<AccountHistory.HistoryItem>) {
        records.addAll(data)
        notifyDataSetChanged()
    }

    fun setAvailableMoney(money: String) {
        availableMoney = money
        notifyDataSetChanged()
    }

    override fun getCount(): Int = records.size + 1

    override fun getItem(position: Int): Any? = if (position == 0) availableMoney else records[position - 1]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Every row is an AccountHistoryListItemView, reused when the recycled view is one, and
        // set to header or record mode by its position.
        val row = convertView as? AccountHistoryListItemView ?: AccountHistoryListItemView(activity)
        if (position == 0) {
            row.setHeadData(availableMoney)
        } else {
            row.setData(records[position - 1])
            // The last record sits at position records.size; with 3 records, position 3 gets
            // setIsLast(true) and positions 1 and 2 get false.
            row.setIsLast(position == records.size)
        }
        return row
    }
}
