package com.welreno.user.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.AppDataStore;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.TitleBar;
import com.obtenia.ydlcommon.view.dialog.CommonDialog;
import com.welreno.user.R;

import com.obtenia.ydlcommon.bean.GlobalInfo;
import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

/**
 * 联系客服
 */
public class ContactCustomerServiceActivity extends BaseActivity {
    /**
     * Shows the service hotline and WeChat account, using built-in defaults while the global info
     * has not been loaded.
     */
    TitleBar titleBar;
    JumpTextView jtvCustomService;
    JumpTextView jtvWechat;
    TextView textView;


    String workTime;
    final String tel;
    String wechatAccount;

    public ContactCustomerServiceActivity() {
        // These are read once at construction. A null global info or a null info field inside it
        // falls back to the defaults.
        GlobalInfo.GlobalData info = loadedInfo();
        workTime = info == null ? "早8:30-凌晨2:00" : info.work_time;

        tel = info == null ? "400-000-0000" : info.tel;

        // The default has a leading space, which copyText strips with trim().
        wechatAccount = info == null ? " xinqinghelp" : info.wechatAccount;
    }

    /** The global info's info field, or null while either is missing. */
    private static GlobalInfo.GlobalData loadedInfo() {
        GlobalInfo globalInfo = AppDataStore.INSTANCE.getRam().getGlobalInfo();
        return globalInfo == null ? null : globalInfo.info;
    }

    private void onCustomerServiceClick(View view) {
        String message;
        // This check also covers a null info field, as the constructor does, but it is read at click
        // time, so the dialog text can differ from the tel read at construction.
        GlobalInfo.GlobalData info = loadedInfo();
        if (info == null) {
            message = "\n400-000-0000\n(服务时间 早8:30-凌晨2:00)";
        } else {
            message = info.tel + "\n" + info.work_time;
        }

        new CommonDialog(this).setTitle("欢迎致电心晴客服热线").setMessage(message).setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setRightButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(intent);

            }
        }).show();
    }

    private void onWechatClick(View view) {
        copyText(wechatAccount, this);
        new CommonDialog(this).setMessage("心晴微信号已复制到粘贴板，请\n打开微信搜索就能关注我们咯～").setRightButton("好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }


    /**
     * 复制内容到粘贴板
     *
     * @param content  内容
     * @param mContext 上下文
     */
    public void copyText(String content, Context mContext) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Trims surrounding whitespace before copying; a null content would throw here.
        cmb.setText(content.trim());
    }


    @Override
    protected int layoutResId() {
        return R.layout.user_mine_activity_contact_customer_service;
    }

    @Override
    protected void initDataAndEvent() {
        titleBar = findViewById(R.id.tb_title);
        jtvCustomService = findViewById(R.id.jtv_custom_service);
        jtvWechat = findViewById(R.id.jtv_wechat);

        jtvCustomService.setOnClickListener(view -> onCustomerServiceClick(view));
        jtvWechat.setOnClickListener(view -> onWechatClick(view));

        init();
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    void init() {
        jtvCustomService.setRightText(tel);
    }

}
