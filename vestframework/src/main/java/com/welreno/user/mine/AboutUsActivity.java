/*
 * Shows the about page: it wires each menu row to a click handler, labels the current version, and
 * checks online for a newer one. initDataAndEvent binds the views and then calls init, which
 * stores the VersionChecker in versionManager before loadVersionInfo starts the check. The check
 * callback records latestVersion and hasNewVersion. onClick later reads those fields to decide
 * between the upgrade dialog and a toast. Most rows log a content_click event with a shared part,
 * position and element and their own content label, then open a web page or another screen.
 */
package com.welreno.user.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.Analytics;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.base.config.AppConfig;
import com.obtenia.ydlcommon.bean.VersionData;
import com.obtenia.ydlcommon.data.http.api.EventTracker;
import com.obtenia.ydlcommon.ui.LoginUtils;
import com.obtenia.ydlcommon.utils.ClickUtils;
import com.obtenia.ydlcommon.utils.VersionDialog;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.TitleBar;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.user.R;
import com.welreno.user.mine.data.MineDataRepository;
import com.welreno.user.mine.utils.VersionChecker;
import com.welreno.user.ui.login.H5Activity;

import java.util.HashMap;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    TitleBar titleBar;
    ImageView logoImage;
    TextView versionText;
    JumpTextView netProtocolItem;
    JumpTextView userProtocolItem;
    JumpTextView secretProtocolItem;
    JumpTextView versionUpdateItem;
    JumpTextView jumpMarketItem;
    TextView updatePointText;
    RelativeLayout versionUpdateLayout;
    JumpTextView encourageUsItem;
    private VersionChecker versionManager;
    /**
     * Set only inside the version-check callback, so it stays false until a non-null result
     * arrives; onClick relies on this to avoid showing the dialog without data.
     */
    private boolean hasNewVersion;//是否是新版本
    /**
     * Stays null until the check callback runs; it may still be null after that if the check
     * returned no data.
     */
    private VersionData latestVersion;

    /**
     * 比较本地版本号和线上版本号，选出大的。
     */
    private String pickNewerVersion(String onlineVeriosn) {
        // Uses versionManager, so this must only run after init has assigned it; the check
        // callback is its sole caller and is started after that assignment.
        String localVersion = versionManager.getVersionName(AboutUsActivity.this);
        int localInteger = 0;
        int onlineInteger = 0;

        // 把版本号的.都去掉
        if (!TextUtils.isEmpty(localVersion)) {
            // Dots are stripped and the remaining digits are read as one integer, so "5.10.1"
            // becomes 5101 and "5.9.9" becomes 599, and the local version wins in that case.
            String localDigits = localVersion.replaceAll("\\.", "");

            try {
                // If parsing fails, the value stays 0 and that side loses the comparison unless
                // the other side is also 0.
                localInteger = Integer.valueOf(localDigits);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 把版本号的.都去掉
        if (TextUtils.isEmpty(onlineVeriosn)) {

        } else {
            String onlineDigits = onlineVeriosn.replaceAll("\\.", "");

            try {
                onlineInteger = Integer.valueOf(onlineDigits);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // On a tie, including both sides being 0, the online string is returned.
        return localInteger > onlineInteger ? localVersion : onlineVeriosn;

    }

    @Override
    protected int layoutResId() {
        return R.layout.user_mine_activity_about_us;
    }

    @Override
    protected void initDataAndEvent() {

        titleBar = (TitleBar) findViewById(R.id.tb_title);
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        versionText = (TextView) findViewById(R.id.tv_version);
        netProtocolItem = (JumpTextView) findViewById(R.id.jtv_net_protocol);
        userProtocolItem = (JumpTextView) findViewById(R.id.jtv_user_protocol);
        secretProtocolItem = (JumpTextView) findViewById(R.id.jtv_secret_protocol);
        versionUpdateItem = (JumpTextView) findViewById(R.id.jtv_version_update);
        updatePointText = (TextView) findViewById(R.id.tv_update_point);
        versionUpdateLayout = (RelativeLayout) findViewById(R.id.rl_version_update);
        encourageUsItem = (JumpTextView) findViewById(R.id.jtv_encourage_us);
        jumpMarketItem = (JumpTextView) findViewById(R.id.jtv_jump_market);
        netProtocolItem.setOnClickListener(this);
        jumpMarketItem.setOnClickListener(this);
        userProtocolItem.setOnClickListener(this);
        secretProtocolItem.setOnClickListener(this);
        versionUpdateItem.setOnClickListener(this);
        findViewById(R.id.jtv_government).setOnClickListener(this);
        findViewById(R.id.jtv_media).setOnClickListener(this);
        findViewById(R.id.jtv_about_us).setOnClickListener(this);

        // Runs after every view above is bound, because init writes into versionText and the check
        // callback writes into versionUpdateItem.
        init();
    }

    @Override
    public void onClick(View v) {
        // Every tracked branch sends the same part, position and element values with its own
        // content label. The version-update and store branches also do extra work; the contact
        // branch also sends a second Analytics event.
        int i = v.getId();
        if (i == R.id.jtv_net_protocol) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("part", "about_us_page");
            map.put("position", "choice_area");
            map.put("element", "choice_item");
            map.put("content", "网站介绍");
            EventTracker.onEvent("content_click", map);
            NewH5Activity.launch(this, new H5Params(AppConfig.Companion.getMH5_URL() + "about", "网站介绍"));
        } else if (i == R.id.jtv_user_protocol) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("part", "about_us_page");
            map.put("position", "choice_area");
            map.put("element", "choice_item");
            map.put("content", "用户协议");
            EventTracker.onEvent("content_click", map);
            H5Activity.launch(this, false);
            overridePendingTransition(R.anim.user_slide_in_from_bottom, R.anim.user_slide_null);
        } else if (i == R.id.jtv_secret_protocol) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("part", "about_us_page");
            map.put("position", "choice_area");
            map.put("element", "choice_item");
            map.put("content", "隐私政策");
            EventTracker.onEvent("content_click", map);
            H5Activity.launch(this, true);
            overridePendingTransition(R.anim.user_slide_in_from_bottom, R.anim.user_slide_null);
        } else if (i == R.id.jtv_version_update) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("part", "about_us_page");
            map.put("position", "choice_area");
            map.put("element", "choice_item");
            map.put("content", "版本更新");
            EventTracker.onEvent("content_click", map);
            // The upgrade manager is reset and the stored update flag is cleared before the result
            // is shown, so onResume hides the red dot next time even when no newer version exists.
            upgrade.UpgradeManager.getInstance().reset();
            //立即更新时，取消我的页面更新图标。
            MineDataRepository.INSTANCE.getLocal().putUpdate(false);
            // hasNewVersion is false until the async check reports a newer version, so a tap
            // before the check finishes shows the "already latest" toast.
            if (hasNewVersion) {
                showUpdateDialog();
            } else {
                ToastUtils2.show("已经是最新版本咯");
            }
        } else if (i == R.id.jtv_encourage_us) {
            // this item has no click action
        } else if (i == R.id.jtv_government) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("part", "about_us_page");
            map.put("position", "choice_area");
            map.put("element", "choice_item");
            map.put("content", "领导关怀");
            EventTracker.onEvent("content_click", map);
            NewH5Activity.launch(this, new H5Params(AppConfig.Companion.getMH5_URL() + "about?type=government", "领导关怀"));
        } else if (i == R.id.jtv_media) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("part", "about_us_page");
            map.put("position", "choice_area");
            map.put("element", "choice_item");
            map.put("content", "媒体报道");
            EventTracker.onEvent("content_click", map);
            NewH5Activity.launch(this, new H5Params(AppConfig.Companion.getMH5_URL() + "about?type=media", "媒体报道"));
        } else if (i == R.id.jtv_about_us) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("part", "about_us_page");
            map.put("position", "choice_area");
            map.put("element", "choice_item");
            map.put("content", "联系我们");
            EventTracker.onEvent("content_click", map);
            Analytics.INSTANCE.track("ydl_user_my_page|ydl_user_my_bottom_type_click", "关于我们");
            NewH5Activity.launch(this, new H5Params(AppConfig.Companion.getMH5_URL() + "about?type=contact", "联系我们"));
        } else if (i == R.id.jtv_jump_market) {
            // The fast-click guard runs before tracking, so a rapid second tap neither logs an
            // event nor opens the store again.
            if (ClickUtils.isFastClick()) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("part", "about_us_page");
            map.put("position", "choice_area");
            map.put("element", "choice_item");
            map.put("content", "给个好评");
            EventTracker.onEvent("content_click", map);
            LoginUtils.INSTANCE.jumpToMarket(this, true, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the red dot reflects a flag cleared by the version-update
        // tap or changed on another screen.
        if (MineDataRepository.INSTANCE.getLocal().hasUpdate()) {
            versionUpdateItem.setLeftRedDotVisibility(View.VISIBLE);
        } else {
            versionUpdateItem.setLeftRedDotVisibility(View.GONE);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("part", "about_us_page");
        map.put("position", "");
        map.put("element", "");
        EventTracker.onEvent("page_visit", map);
    }

    void init() {
        versionManager = VersionChecker.getInstance();
        // Appends to whatever text the layout already placed in versionText, so calling init a
        // second time would append the version twice.
        versionText.setText(versionText.getText().toString() + versionManager.getVersionName(AboutUsActivity.this));
        loadVersionInfo();
    }

    /**
     * 加载版本信息
     */
    private void loadVersionInfo() {
        versionManager.check(AboutUsActivity.this, new VersionChecker.VersionCheckListener() {
            @Override
            public void onVersionChecked(VersionData data) {
                // Stored even when null; hasNewVersion is only updated on the non-null path, so a
                // null result keeps its earlier value.
                latestVersion = data;
                if (data != null) {
                    if (latestVersion.ver != null) {
                        // The row shows the larger of the local and online versions, so a local
                        // build newer than the server's version still shows its own number.
                        versionUpdateItem.setRightText(pickNewerVersion(latestVersion.ver));
                    }
                    //有新版本
                    if (versionManager.isNeedUpdate(getMContext(), latestVersion.ver)) {
                        updatePointText.setVisibility(View.VISIBLE);
                        hasNewVersion = true;
                    } else {
                        updatePointText.setVisibility(View.GONE);
                        hasNewVersion = false;
                    }
                } else {
                    // With no data, the row falls back to the local version name.
                    versionUpdateItem.setRightText(versionManager.getVersionName(AboutUsActivity.this));
                }
            }

            @Override
            public void onFailed() {
                // The failure path posts its text update to the UI thread before touching the
                // view.
                runOnUiThread(() -> versionUpdateItem.setRightText(versionManager.getVersionName(AboutUsActivity.this)));
            }
        });
    }

    /**
     * 显示升级dialog
     */
    private void showUpdateDialog() {
        // Only reached when hasNewVersion is true, which is set only alongside a non-null
        // latestVersion.
        new VersionDialog(this)
                .setData(latestVersion)
                .show();
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }
}
