/*
 * Password login screen. It reads the phone and password, MD5-hashes the password and hands a
 * LoginParam to the presenter, which reports back through showLoading(), onLoginSuccess(),
 * onLoginError(), showError() or showExpertAccountDialog(). The SMS and register links open
 * InputPhoneActivity in "signin" or "register" mode and pass the splash flag on. The country
 * picker updates countryCode the same way InputPhoneActivity does. After a successful login, the
 * unlock-check screens are closed and the app either returns to the main screen or simply finishes
 * this one.
 */
package com.welreno.user.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obtenia.ydlcommon.base.BaseMvpActivity;
import com.obtenia.ydlcommon.utils.ActivityStack;
import com.obtenia.ydlcommon.utils.EncryptUtils;
import com.obtenia.ydlcommon.utils.log.LogHelper;
import com.obtenia.ydlcommon.utils.remind.RemindToast;
import com.obtenia.ydlcommon.view.DeleteEditTextView;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.obtenia.ydlcommon.view.TitleBar;
import com.welreno.user.LoginContract;
import com.welreno.user.LoginPresenter;
import com.welreno.user.R;
import com.welreno.user.api.bean.UserResponse;
import com.welreno.user.http.request.LoginParam;
import com.welreno.user.safePrivate.FingerPrintCheckActivity;
import com.welreno.user.safePrivate.FingerPrintUtil;
import com.welreno.user.safePrivate.HandUnlockCheckActivity;

import hd.ImDataManager;

import org.jetbrains.annotations.NotNull;

public class LoginActivity extends BaseMvpActivity<LoginContract.LoginView, LoginContract.LoginContractPresenter> implements LoginContract.LoginView, View.OnClickListener {

    TitleBar titleBar;
    DeleteEditTextView phoneView;
    DeleteEditTextView passwordView;
    RoundCornerButton loginButton;
    JumpTextView countryView;
    /**
     * Intent extra keys; KEY_IS_SPLASH carries an int that becomes loginSource (default 0), and
     * KEY_IS_FROM_SPLASH a boolean.
     */
    private static String KEY_IS_SPLASH = "isSplash";
    private static String KEY_IS_FROM_SPLASH = "isFromSplash";
    /**
     * A value of -1 makes init() disable leaving through the title bar; any other value lets its
     * left text finish the screen.
     */
    int loginSource;
    private boolean fromSplash;
    private String countryCode = "0086";

    /**
     * Closes any open fingerprint and pattern check screens, and records the current time as the
     * last successful unlock.
     */
    private void skipUnlockCheck() {
        ActivityStack.instance.finishActivity(FingerPrintCheckActivity.class);
        ActivityStack.instance.finishActivity(HandUnlockCheckActivity.class);
        FingerPrintUtil.Companion.getInstance().setUnlockCheckSuccessTime(System.currentTimeMillis());
    }

    private void doLogin() {
        String phoneNum = phoneView.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            RemindToast.showToast("请输入正确的手机号");
            return;
        }
        // Only the MD5 hash leaves this screen; an empty password is still hashed and sent, since
        // only the phone is checked.
        String pwd = EncryptUtils.md5(passwordView.getText().toString());
        // The literal 1 and the null are passed to LoginParam unchanged.
        getPresenter().login(new LoginParam(countryCode, phoneNum, pwd, 1, null));
    }

    /**
     * Accepts any Context; isSplash is stored as an int and read back into loginSource.
     */
    public static Intent getStartIntent(Context activity, int isSplash, boolean isFromSplash) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(KEY_IS_SPLASH, isSplash);
        intent.putExtra(KEY_IS_FROM_SPLASH, isFromSplash);
        return intent;
    }

    @Override
    public void showExpertAccountDialog() {
        // Dismisses the progress dialog before showing the notice, so the two do not overlap.
        dismissProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请注意");
        builder.setMessage("专家账号，请下载晴空专家版app喔");
        builder.setPositiveButton("确定", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void showLoading() {
        // Both indicators are undone together in onLoginError().
        loginButton.startLoading();
        showProgressDialog("");
    }

    @Override
    public void onLoginSuccess(UserResponse response) {
        // 注册登陆后，清除 【指纹，密码】 验证情况
        skipUnlockCheck();
        // 栈中页面较少时清空并回到主页
        int size = ActivityStack.instance.getActivities().size();
        // With only one or two activities on the stack, the whole stack is cleared and the main
        // screen is opened. With three or more, only this screen closes, revealing the one below.
        if (size == 2 || size == 1) {
            ActivityStack.instance.finishAll();
            ImDataManager.INSTANCE.mainIntent(this);
        } else {
            finish();
        }
    }

    void init() {
        // When opened with -1, the left text is cleared and its click does nothing, so the title
        // bar offers no way back.
        if (loginSource == -1) {
            titleBar.setmLeftText("");
            titleBar.setOnLeftTextClick((v, isLongClick) -> {
            });
        } else {
            titleBar.setOnLeftTextClick((v, isLongClick) -> finish());
        }
    }

    @Override
    protected void initDataAndEvent() {
        LogHelper.getInstance().v(("登录界面创建"));
        titleBar = findViewById(R.id.tb_title);
        phoneView = findViewById(R.id.detv_phone);
        passwordView = findViewById(R.id.detv_password);
        loginButton = findViewById(R.id.rcb_login);
        countryView = findViewById(R.id.jtv_country);

        countryView.setOnClickListener(this);
        findViewById(R.id.sms_fast_login).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);

        // Must be read before init(), which branches on loginSource.
        loginSource = getIntent().getIntExtra(KEY_IS_SPLASH, 0);
        fromSplash = getIntent().getBooleanExtra(KEY_IS_FROM_SPLASH, false);
        init();
    }

    @NotNull
    @Override
    public LoginContract.LoginContractPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void showError(@NotNull String error) {
        RemindToast.showToast(error);
    }

    @Override
    protected int layoutResId() {
        return R.layout.user_activity_login;
    }

    @Override
    public void onLoginError() {
        // Resets both loading indicators that showLoading() started.
        dismissProgressDialog();
        loginButton.stopLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same request code (44) and result code (45) as InputPhoneActivity, and the same
        // "code" and "name" extras.
        if (requestCode == 44 && resultCode == 45) {
            countryCode = data.getStringExtra("code");
            String countryName = data.getStringExtra("name");
            countryView.setLeftText(String.format("%s   +%s", countryName, countryCode));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sms_fast_login) {
            // Passes the number typed so far, so the SMS flow opens with it prefilled.
            InputPhoneActivity.start(LoginActivity.this, "signin",
                    phoneView.getText().toString(), fromSplash);
        } else if (id == R.id.rcb_login) {
            doLogin();
        } else if (id == R.id.register) {
            // A null phone leaves the registration screen's field empty.
            InputPhoneActivity.start(LoginActivity.this, "register", null, fromSplash);
        } else if (id == R.id.jtv_country) {
            Intent countryCodeIntent = new Intent(this, CountryListActivity.class);
            startActivityForResult(countryCodeIntent, 44);
        }
    }
}
