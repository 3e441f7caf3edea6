/*
 * One reusable row for an account history list, shown in one of two modes. setHeadData turns it
 * into a balance header with a recharge button. setData turns it into a transaction row with type,
 * date, amount, status and optional remark. Each setter sets the visibility of both layouts
 * itself, so a recycled view can switch modes safely. setIsLast picks which divider ends the row.
 */
package com.welreno.user.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreno.user.bean.AccountHistory;

import com.obtenia.ydlcommon.router.AppProvider;
import com.obtenia.ydlcommon.view.dialog.CommonDialog;
import com.welreno.user.R;
import com.welreno.user.UserManager;

import com.welreno.user.api.service.IUserService;
import service.ServiceLocator;

public class AccountHistoryListItemView extends LinearLayout {
    TextView typeText;
    TextView dateText;
    TextView moneyChangeText;
    RelativeLayout headLayout;
    TextView rechargeText;
    TextView balanceText;
    RelativeLayout detailLayout;
    View itemDivider;
    View lastDivider;
    TextView statusText;
    TextView infoText;
    /**
     * Must be an Activity, because the constructor casts the context; it is used to show the
     * dialog and start screens.
     */
    Activity activity;

    public AccountHistoryListItemView(Context context) {
        super(context);
        // Passing a non-Activity context fails here with a ClassCastException.
        activity = (Activity) context;
        inflate(context, R.layout.user_mine_ui_account_history_list, this);

        typeText = (TextView) findViewById(R.id.tv_type);
        dateText = (TextView) findViewById(R.id.tv_date);
        moneyChangeText = (TextView) findViewById(R.id.tv_money_change);
        headLayout = (RelativeLayout) findViewById(R.id.rel_head);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_detail_item);
        itemDivider = findViewById(R.id.view_item);
        lastDivider = findViewById(R.id.view_last);
        statusText = (TextView) findViewById(R.id.tv_status);
        infoText = (TextView)findViewById(R.id.tv_info);
    }

    public void setData(AccountHistory.HistoryItem item) {
        headLayout.setVisibility(GONE);
        detailLayout.setVisibility(VISIBLE);

        typeText.setText(item.type);
        dateText.setText(item.create_time);
        moneyChangeText.setText(item.deal_money);
        statusText.setText(item.status);
        // Both branches set the remark view's visibility, so a reused row never keeps an old
        // remark.
        if (TextUtils.isEmpty(item.remark)){
            infoText.setVisibility(GONE);
        }else{
            infoText.setVisibility(VISIBLE);
            infoText.setText(item.remark);
        }

        // Status colour is set on every path. Only type codes "9" and "10" are colour-coded:
        // status "2" uses the theme colour, "5" uses grey, and anything else uses the failure
        // colour, so type "9" with status "3" turns red-coded. Every other type is grey.
        if (TextUtils.equals("9", item.type_int) || TextUtils.equals("10", item.type_int)){
            if (TextUtils.equals("2", item.status_int))
                statusText.setTextColor(getResources().getColor(R.color.platform_main_theme));
            if (!TextUtils.equals("2", item.status_int)&&!TextUtils.equals("5", item.status_int))
                statusText.setTextColor(getResources().getColor(R.color.user_with_status_fail));
            if (TextUtils.equals("5", item.status_int))
                statusText.setTextColor(getResources().getColor(R.color.platform_color_999999));
        }else{
            statusText.setTextColor(getResources().getColor(R.color.platform_color_999999));
        }
    }

    public void setHeadData(String balance) {
        headLayout.setVisibility(VISIBLE);
        detailLayout.setVisibility(GONE);
        balanceText.setText(balance);

        // The recharge button is hidden only for one package name; for every other app it stays
        // visible.
        if (AppProvider.getApp().getPackageName().equals("com.cxzapp.welreno")) {
            rechargeText.setVisibility(GONE);
        }

        // The listener is replaced on each call, so repeated setHeadData calls do not stack
        // handlers.
        rechargeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge requires a bound phone: without one, a dialog offers to start the
                // phone-input screen with the "wxbind" argument, and the left button has no
                // action.
                if (!UserManager.isPhoneBound()){
                    new CommonDialog(activity)
                            .setLeftButton("忍痛放弃", null)
                            .setRightButton("果断绑定", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(ServiceLocator.INSTANCE.getService(IUserService.class).inputPhoneIntent(activity, "wxbind"));
                                }
                            })
                            .setMessage("\n为了您的账户安全，请先绑定手机\n")
                            .show();
                    return;
                }
                activity.startActivity(new Intent(activity, RechargeActivity.class));
            }
        });
    }

    /**
     * Exactly one of the two dividers is visible after each call.
     */
    public void setIsLast(boolean isLast){
        if (isLast) {
            itemDivider.setVisibility(GONE);
            lastDivider.setVisibility(VISIBLE);
        }else{
            itemDivider.setVisibility(VISIBLE);
            lastDivider.setVisibility(GONE);
        }
    }
}
