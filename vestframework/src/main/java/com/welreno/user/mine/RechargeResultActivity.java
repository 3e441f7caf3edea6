/*
 * Shows the recharge amount and id that RechargeActivity passes in the "money" and "rechargeId"
 * extras, each as the right-hand text of a JumpTextView.
 */
package com.welreno.user.mine;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.welreno.user.R;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

public class RechargeResultActivity extends BaseActivity {
    @Override
    protected int layoutResId() {
        return R.layout.user_mine_activity_recharge_result;
    }

    @Override
    protected void initDataAndEvent() {

        JumpTextView moneyView = (JumpTextView) findViewById(R.id.jtv_money);
        JumpTextView idView = (JumpTextView)findViewById(R.id.jtv_id);

        // The amount arrives as float text, for example "150.0", and is shown unchanged.
        String money = getIntent().getStringExtra("money");
        String rechargeId = getIntent().getStringExtra("rechargeId");

        moneyView.setRightText(money);
        idView.setRightText(rechargeId);
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true,true);
    }

}
