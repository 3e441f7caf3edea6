/*
 * Binds one switch to a stored boolean under recommendKey. The value defaults to true when nothing
 * has been saved, and each click writes the current isChecked back.
 */
package com.welreno.user.mine

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.SpUtils
import com.welreno.user.R

import com.obtenia.ydlcommon.bean.StatusViewOptions

import kotlinx.android.synthetic.main.user_mine_activity_persionalize_setting.*

@Route(path = "/user/persionalizesetting")
class PersionalizeSettingActivity: BaseActivity() {
    private val recommendKey = "SP_USE_RECOMMEND"

    override fun layoutResId(): Int {
        return R.layout.user_mine_activity_persionalize_setting
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun initDataAndEvent() {
        val recommed = SpUtils.getBoolean(recommendKey, true)
        tb_check.isChecked = recommed
        tb_check.setOnClickListener { view -> onToggleClicked(view) }
    }

    private fun onToggleClicked(view: View){
        // Saves whatever tb_check.isChecked reads when the click is handled; the clicked view
        // itself is not used.
        SpUtils.putBoolean(recommendKey, tb_check.isChecked)
    }
}
