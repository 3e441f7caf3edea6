/*
 * Settings screen, opened through its ARouter path or start, whose one wired entry, the
 * recommendation-settings row, opens PersionalizeSettingActivity.
 */
package com.welreno.user.ui.login

import android.content.Context
import android.content.Intent

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R
import com.welreno.user.mine.PersionalizeSettingActivity

@Route(path = "/user/LoginSettingActivity")
class LoginSettingActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginSettingActivity::class.java))
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_login_setting
    }

    /**
     * This is assigned in initDataAndEvent, and since it is lateinit, reading it before then
     * throws.
     */
    private lateinit var clRecommendSettings : ConstraintLayout
    override fun initDataAndEvent() {
        clRecommendSettings = findViewById(R.id.cl_recommend_settings)
        clRecommendSettings.setOnClickListener {
            startActivity(Intent(this, PersionalizeSettingActivity::class.java))
        }

    }
}
