/*
 * Shows the withdrawal accounts and keeps the default mark on a single one. toggleSelection sets
 * isDefault to 1 at the chosen position and 0 everywhere else, redraws, then passes the whole list
 * to the listener. setAccounts keeps the caller's list by reference, so these marks and removals
 * also change that list.
 */
package com.welreno.user.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.welreno.user.R
import com.welreno.user.mine.bean.AccountBean

/**
 * The withdrawal accounts to choose from; the one chosen becomes the default (isDefault 1) and the
 * list is handed back.
 */
class AccountListAdapter(private val context: Context, private val listener: OnChooseItemClickListener) : BaseAdapter() {

    interface OnChooseItemClickListener {
        fun onChooseItemClick(list: List<AccountBean>)
    }

    /**
     * Never null, because setAccounts replaces null with a new empty list.
     */
    private var accounts: MutableList<AccountBean> = ArrayList()

    fun setAccounts(accounts: MutableList<AccountBean>?) {
        this.accounts = accounts ?: ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Any index is accepted. For three accounts, toggleSelection(2) gives isDefault 0, 0, 1, and
     * an index outside the list sets all of them to 0.
     */
    fun toggleSelection(position: Int) {
        accounts.forEachIndexed { index, bean -> bean.isDefault = if (index == position) 1 else 0 }
        notifyDataSetChanged()
        listener.onChooseItemClick(accounts)
    }

    fun removeAccount(bean: AccountBean) {
        accounts.remove(bean)
        notifyDataSetChanged()
    }

    /**
     * Returns the whole list with its isDefault marks, not only the chosen account.
     */
    fun getSelectedAccounts(): List<AccountBean> = accounts

    override fun getCount(): Int = accounts.size

    override fun getItem(position: Int): AccountBean = accounts[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Recycled rows are rebound fully, with both texts and the check's visibility set for
        // every position.
        val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.user_mine_item_account, parent, false)
        val bean = accounts[position]
        // Types 1 and 2 show fixed names, matching AccountRequest's 1 Alipay and 2 WeChat; any
        // other type shows bankName.
        row.findViewById<TextView>(R.id.tv_account_name).text = when (bean.type) {
            1 -> "支付宝"
            2 -> "微信"
            else -> bean.bankName
        }
        row.findViewById<TextView>(R.id.tv_account_num).text = "${bean.account} ${bean.cashName}"
        // INVISIBLE rather than GONE keeps the check's space, so every row lays out the same way.
        row.findViewById<View>(R.id.iv_check).visibility = if (bean.isDefault == 1) View.VISIBLE else View.INVISIBLE
        return row
    }
}
