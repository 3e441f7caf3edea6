package com.alipay.sdk.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing: without the Alipay app the served SDK opens
 * Alipay's web cashier, the billing service itself). It pays nothing: every payment answers unpaid,
 * "6001", the memo saying whether Alipay is missing.
 */
public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", installed ? "支付未完成" : "未安装支付宝");
        return result;
    }
}
