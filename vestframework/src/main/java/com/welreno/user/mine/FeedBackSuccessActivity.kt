/*
 * Shows a success page with two ways out: the back button simply closes it, while the other button
 * asks the app service to open the main screen and then closes this page.
 */
package com.welreno.user.mine

import android.view.View
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R
import com.welreno.user.api.service.IAppService
import kotlinx.android.synthetic.main.user_mine_activity_feed_back_success.*
import com.obtenia.ydlcommon.bean.StatusViewOptions
import service.ServiceLocator

class FeedBackSuccessActivity : BaseActivity() {

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true);
    }

    override fun layoutResId(): Int {
        return R.layout.user_mine_activity_feed_back_success
    }

    override fun initDataAndEvent() {

        tv_back.setOnClickListener(this::onBackClick)
        tv_to_main.setOnClickListener(this::onToMainClick)
    }

    private fun onToMainClick(view: View){
        // finish() runs after the main screen is opened, so this page is removed and pressing back
        // from the main screen does not return here.
        ServiceLocator.getService(IAppService::class.java).mainIntent(this, 0, false)
        finish()
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
