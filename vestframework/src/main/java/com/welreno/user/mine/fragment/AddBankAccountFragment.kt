/*
 * Fragment that only supplies the bank-account layout; its data, view and teardown hooks add no
 * behaviour.
 */
package com.welreno.user.mine.fragment

import com.obtenia.ydlcommon.base.BaseFragment
import com.welreno.user.R

class AddBankAccountFragment : BaseFragment() {


	override fun getLayoutId() = R.layout.user_mine_fragment_add_bank_account

	override fun initData() {

	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun initView() {
	}

}
