/*
 * Collects a phone number and country code, asks the server whether the number is already
 * registered, then routes by the action passed in the launch bundle. A tap on the next button
 * checks the input, custom() hands the action to checkPhoneExist(), and handleExistResult() then
 * shows a dialog or toast, opens the SMS login screen, or calls requestIdentifyingCode(). On
 * success, requestIdentifyingCode() passes the number, country code and flags to
 * GetIdentifyingCodeActivity and closes this screen. Both network calls show a progress dialog on
 * subscribe and dismiss it once the call ends. The country code and name are shared state, updated
 * from the country picker result.
 */
package com.welreno.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.router.AppProvider;
import com.obtenia.ydlcommon.utils.log.LogHelper;
import com.obtenia.ydlcommon.utils.remind.RemindToast;
import com.obtenia.ydlcommon.view.DeleteEditTextView;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.obtenia.ydlcommon.view.dialog.CommonDialog;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.user.R;
import com.welreno.user.http.UserApi2;
import com.welreno.user.http.request.CodeParam;
import com.welreno.user.http.request.ExistParam;
import com.welreno.user.http.response.PhoneExistsResponse;
import com.welreno.user.ui.login.RegisterAndLoginActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

public class InputPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys inside the "bundle" extra; the static start methods write them and initDataAndEvent()
     * reads them back, so both sides must use the same strings.
     */
    private static final String KEY_SMS_ACTION = "smsAction";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_IS_FROM_SPLASH = "isFromSplash";
    JumpTextView countryView;
    DeleteEditTextView phoneView;
    TextView protocolView;
    LinearLayout protocolLayout;
    RoundCornerButton nextButton;
    /**
     * Sent with both the existence check and the code request; while it is "0086", onClick()
     * requires an 11-character number. The country picker result replaces it.
     */
    private String countryCode = "0086";
    private String countryName = "中国";
    /**
     * Placeholders are name then code, so the defaults render as "中国   +0086".
     */
    private String countryFormat = "%s   +%s";
    /**
     * Expected to be "register", "forget", "signin" or "wxbind"; any other value makes custom()
     * send no request. It falls back to "register" when the bundle has no action, which also shows
     * the protocol row.
     */
    String action = "register";
    TextView freePacketHint;
    /**
     * Prefill for the phone field, read from KEY_PHONE; init() applies it only when it is
     * non-empty.
     */
    String phone;
    private boolean fromSplash;
    /**
     * Read from the "isRegisterFromRedPacket" bundle key; it shows the free-packet hint in init()
     * and is forwarded to the code screen.
     */
    private boolean registerFromRedPacket;

    /**
     * The action string goes both to the server and to the next screen; isRegisted tells that
     * screen whether the number already exists. The phone is read from the field both when the
     * request is built and again on success.
     */
    private void requestIdentifyingCode(final String action, final boolean isRegisted) {
        UserApi2.getInstance().getCode(new CodeParam(countryCode, phoneView.getText().toString(), action))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onRequestSubscribed)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(codeResponse -> {
                    LogHelper.getInstance().v(("获取验证码成功"));
                    Intent intent = new Intent(this, GetIdentifyingCodeActivity.class);
                    intent.putExtra("action", action);
                    intent.putExtra("code", countryCode);
                    intent.putExtra("isRegisted", isRegisted);
                    intent.putExtra("isFromSplash", fromSplash);
                    // Converts milliseconds to whole seconds and truncates to int, so 12345678 ms
                    // becomes 12345; it records when the code was requested.
                    intent.putExtra("lastGetCodeTime", (int) (System.currentTimeMillis() / 1000));
                    intent.putExtra("phoneNum", phoneView.getText().toString());
                    intent.putExtra("isRegisterFromRedPacket", registerFromRedPacket);
                    startActivity(intent);
                    // Closing here means the back button from the code screen does not return to
                    // this page.
                    finish();
                }, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String error) {
                        RemindToast.showToast(error);
                        LogHelper.getInstance().v(String.format("获取验证码失败：%s", error));
                    }
                });
    }

    /**
     * The response is reduced to its integer exist flag before reaching the main thread. The
     * ErrorConsumer receives a ready-made message string, which is shown as a toast.
     */
    private void checkPhoneExist(String action) {
        UserApi2.getInstance().phoneExist(new ExistParam(countryCode, phoneView.getText().toString()))
                .compose(RxTransformers.resultData())
                .map(PhoneExistsResponse::isExist)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onExistCheckSubscribed)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(x-> {
                    LogHelper.getInstance().v(String.format("%s成功", action));
                    // Runs on the main thread, so the dialog, toast or navigation that follows is
                    // safe to perform here.
                    handleExistResult(action, x);
                }, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String error) {
                        RemindToast.showToast(error);
                    }
                });
    }

    /**
     * As used here, x == 1 means the number is registered and x == 0 means it is not. Each action
     * treats that flag differently, and only some branches go on to request a code.
     */
    private void handleExistResult(String action, Integer x) throws Exception {
        switch (action) {
            case "register":
                // x is an Integer compared with an int literal, so it is unboxed before the
                // comparison.
                if (x == 1) {
                    // For an existing number, registration stops at a dialog: the right button
                    // calls goToLogin(), and the left button has a null listener.
                    new CommonDialog(this).setMessage("该手机号已注册")
                            .setRightButton("登录", this::goToLogin)
                            .setLeftButton("取消", null)
                            .show();
                } else {
                    requestIdentifyingCode("register", false);
                }
                break;
            case "forget":
                if (x == 0) {// 手机号不存在
                    RemindToast.showToast("该手机还未注册");
                } else {
                    requestIdentifyingCode(action, true);
                }
                break;
            case "signin":
                // For an unknown number, sign-in switches to the registration code flow and sends
                // "register" rather than "signin". A known number goes to SmsLoginActivity
                // instead, carrying the country code, the typed number and the splash flag.
                if (x == 0) {
                    //请求验证码操作
                    requestIdentifyingCode("register", false);
                } else {
                    SmsLoginActivity.Companion.start(this,
                            countryCode, phoneView.getText().toString(), fromSplash);
                    finish();
                }
                break;
            case "wxbind":
                // Binding always requests a code with the "wxbind" action; only the isRegisted
                // flag passed on changes.
                if (x == 1) {
                    //请求验证码操作
                    requestIdentifyingCode(action, true);
                } else {
                    requestIdentifyingCode(action, false);
                }
                break;
            // Unknown actions do nothing here.
            default:
        }
    }

    /**
     * Used as the dialog's right-button listener; the View argument is not used.
     */
    private void goToLogin(View v) {
        Intent intent = new Intent(this, RegisterAndLoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only the action is set, and the caller starts the activity itself. Phone, splash flag and
     * red-packet flag stay at their defaults: no prefill, false and false.
     */
    public static Intent getStartIntent(Activity activity, String action) {
        Intent intent = new Intent(activity, InputPhoneActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(KEY_SMS_ACTION, action);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * Also passes a phone number to prefill and the splash flag. Both are forwarded later, to
     * SmsLoginActivity or to the code screen.
     */
    public static void start(Activity activity, String action, String phone,
                             boolean isFromSplash) {
        Intent intent = new Intent(activity, InputPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SMS_ACTION, action);
        bundle.putString(KEY_PHONE, phone);
        bundle.putBoolean(KEY_IS_FROM_SPLASH, isFromSplash);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * 启动免费领取红包的专属注册页面
     */
    public static void startForRedPacket(Activity activity, String action, boolean isRegisterFromRedPacket) {
        // Sets only the action and the red-packet flag, so the phone field starts empty and
        // fromSplash stays false.
        Intent intent = new Intent(activity, InputPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SMS_ACTION, action);
        bundle.putBoolean("isRegisterFromRedPacket", isRegisterFromRedPacket);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int layoutResId() {
        return R.layout.user_activity_input_phone;
    }

    /**
     * Depends on the views being bound and the bundle fields being read first, which is why
     * initDataAndEvent() calls it last.
     */
    void init() {
        if (registerFromRedPacket) {
            freePacketHint.setVisibility(View.VISIBLE);
        }
        countryView.setLeftText(String.format(countryFormat, countryName, countryCode));
        if (action.equals("register")) {
            protocolLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
            // between actions.
            protocolLayout.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(phone)) {
            phoneView.setText(phone);
        }
    }

    @Override
    protected void initDataAndEvent() {
        countryView = findViewById(R.id.jtv_country);
        phoneView = findViewById(R.id.detv_phone);
        protocolView = findViewById(R.id.tv_protocol);
        protocolLayout = findViewById(R.id.ll_protocol);

        freePacketHint = findViewById(R.id.tv_free_packet_hint);

        nextButton = findViewById(R.id.rcb_next);
        countryView.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // All launch data arrives in one nested Bundle under the "bundle" extra. When it is
        // missing, the screen shows a toast and finishes, and action still falls back to
        // "register" below.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String action = null;
        if (bundle != null) {
            action = bundle.getString(KEY_SMS_ACTION);
            LogHelper.getInstance().v(String.format("%s页面创建", action));
            phone = bundle.getString(KEY_PHONE);
            fromSplash = bundle.getBoolean(KEY_IS_FROM_SPLASH, false);
            registerFromRedPacket = bundle.getBoolean("isRegisterFromRedPacket", false);
        } else {
            ToastUtils2.showToast("请稍后重试");
            finish();
        }
        if (action == null) {
            this.action = "register";
        } else {
            this.action = action;
        }
        // Focus goes to the phone field first, so the keyboard shown after the 300 ms timer
        // targets it.
        phoneView.requestFocus();
        InputMethodManager imm = (InputMethodManager) phoneView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Runs after this.action and the bundle fields are set, because init() reads action, phone
        // and registerFromRedPacket.
        init();
        // 延时0.3秒自动弹出键盘
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribe(this::showKeyboard, InputPhoneActivity::ignoreError);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 44 is the request code used when opening CountryListActivity in onClick(). 45 is the
        // result code that carries the "code" and "name" extras.
        if (requestCode == 44 && resultCode == 45) {
            countryCode = data.getStringExtra("code");
            countryName = data.getStringExtra("name");
            countryView.setLeftText(String.format("%s   +%s", countryName, countryCode));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jtv_country) {
            Intent countryCodeIntent = new Intent(InputPhoneActivity.this, CountryListActivity.class);
            startActivityForResult(countryCodeIntent, 44);
        } else if (id == R.id.tv_protocol) {
            // Opens the registration agreement in the in-app web page, with a title.
            NewH5Activity.launch(this, new H5Params("http://www.service.example/agreement/reg", "用户协议"));
        } else if (id == R.id.rcb_next) {
            // For the China code the number must be exactly 11 characters, so "1380013800" (10
            // characters) is rejected. For other codes, any non-empty text passes.
            if ("0086".equals(countryCode)) {
                if (phoneView.getText().toString().length() != 11) {
                    RemindToast.showToast("请输入11位手机号");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(phoneView.getText())) {
                    AppProvider.showToast("请输入正确的手机号");
                    return;
                }
            }
            if (TextUtils.isEmpty(phoneView.getText().toString())) {
                RemindToast.showToast("请输入手机号!");
            } else {
                custom(action);

            }
        }
    }

    /**
     * Each branch passes the same string on to checkPhoneExist(); a value outside the four cases
     * sends no request at all.
     */
    private void custom(String action) {
        switch (action) {
            case "register":
                checkPhoneExist("register");
                break;
            case "forget":
                checkPhoneExist("forget");
                break;
            case "signin":
                checkPhoneExist("signin");
                break;
            case "wxbind":
                checkPhoneExist("wxbind");
                break;
        }
    }

    /**
     * Shows the progress dialog when the code request subscribes; doAfterTerminate dismisses it on
     * both success and error.
     */
    private void onRequestSubscribed(Disposable x) throws Exception {
        showProgressDialog("");
    }

    /**
     * Giving the timer subscription an error callback keeps a failure in showKeyboard() from
     * surfacing as an unhandled RxJava error.
     */
    private static void ignoreError(Throwable x) throws Exception {

    }

    /**
     * Same progress handling as onRequestSubscribed(), but for the existence check.
     */
    private void onExistCheckSubscribed(Disposable x) throws Exception {
        showProgressDialog("");
    }

    /**
     * The timer's tick value is ignored; only the delay matters.
     */
    private void showKeyboard(Long x) throws Exception {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(phoneView, 0);
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }
}
