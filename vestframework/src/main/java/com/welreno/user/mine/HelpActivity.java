/*
 * A help menu screen with three rows that open the about, customer-service and feedback screens.
 * initDataAndEvent binds the rows with this activity as their click listener, and onClick routes
 * each tap by view id. onResume shows a red dot on the about row whenever the local mine data
 * store reports an update.
 */
package com.welreno.user.mine;

import android.content.Intent;
import android.view.View;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.welreno.user.R;
import com.welreno.user.mine.data.MineDataRepository;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    JumpTextView aboutUsView, feedBackView, customServiceView;

    @Override
    protected int layoutResId() {
        return R.layout.user_mine_activity_mine_help;
    }

    @Override
    protected void initDataAndEvent() {
        aboutUsView = (JumpTextView) findViewById(R.id.jtv_about_us);
        feedBackView = (JumpTextView) findViewById(R.id.jtv_feed_back);
        customServiceView = (JumpTextView) findViewById(R.id.jtv_custom_service);
        aboutUsView.setOnClickListener(this);
        feedBackView.setOnClickListener(this);
        customServiceView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the three row ids start a screen; a click from any other view does nothing.
        if (id == R.id.jtv_about_us)
            startActivity(new Intent(this, AboutUsActivity.class));
        else if (id == R.id.jtv_custom_service)
            startActivity(new Intent(this, ContactCustomerServiceActivity.class));
        else if( id == R.id.jtv_feed_back){
            startActivity(new Intent(this, FeedBackActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just once, so the dot follows the flag again after the user
        // returns from the about screen or from any other screen.
        if (MineDataRepository.INSTANCE.getLocal().hasUpdate()) {
            aboutUsView.setLeftRedDotVisibility(View.VISIBLE);
        } else {
            aboutUsView.setLeftRedDotVisibility(View.GONE);
        }
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }
}
