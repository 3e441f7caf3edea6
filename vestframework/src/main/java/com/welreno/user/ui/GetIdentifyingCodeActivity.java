/*
 * Confirms a phone number with an SMS code, then resets a password, registers an account or binds
 * the phone, depending on the action extra. initDataAndEvent reads the intent extras, init adapts
 * the title and fields, and a one-second Timer drives updateCountdown for the resend button.
 * onClick checks the input with checkInput, then sends the request for the action. Each request
 * shows a progress dialog on subscribe and dismisses it after success or error. Registration
 * chains registerAccount, loginAfterRegister, onRegisterLoginSuccess and onLoginSuccess, while
 * lastGetCodeTime and isCountingDown are shared by requestCode, updateCountdown and onClick.
 */
package com.welreno.user.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenia.webview.LoginSuccessEvent;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.ActivityStack;
import com.obtenia.ydlcommon.utils.EncryptUtils;
import com.obtenia.ydlcommon.utils.log.LogHelper;
import com.obtenia.ydlcommon.utils.remind.RemindToast;
import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.obtenia.ydlcommon.view.TitleBar;
import com.welreno.user.ChannelUtils;
import com.welreno.user.LoginUtils;
import com.welreno.user.R;
import com.welreno.user.UserManager;
import com.welreno.user.api.bean.UserResponse;
import com.welreno.user.http.UserApi2;
import com.welreno.user.http.request.BindPhoneParam;
import com.welreno.user.http.request.CodeParam;
import com.welreno.user.http.request.ForgetParam;
import com.welreno.user.http.request.LoginParam;
import com.welreno.user.http.request.RegisterParam;

import de.greenrobot.event.EventBus;

import hd.ImDataManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

import imcore.ImCredentials;
import imcore.ImLoginCallback;

import bindevent.PhoneBindEvent;
import userevent.ProfileChangedEvent;

/**
 * 获取验证码
 */
public class GetIdentifyingCodeActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private TextView phoneText;
    private EditText codeEditText;
    private TextView getCodeButton;
    private LinearLayout passwordLayout;
    private TextView passwordTipText;
    private EditText passwordEditText;
    private RoundCornerButton submitButton;

    private Timer timer;

    //国家码
    String code;

    /**
     * init, checkInput and onClick call equals or switch on this value, so the intent must carry
     * an action extra.
     */
    String action; //change:修改密码, forget:找回密码, register:注册, wxbind:绑定手机号

    /**
     * Seconds since the epoch, not milliseconds; an intent value of 0 means the countdown starts
     * as already expired.
     */
    int lastGetCodeTime = 0;

    /**
     * Each request method builds a new parameter object from the current field and input values,
     * so what is sent is whatever the user has typed when the button is pressed.
     */
    private UserApi2 userApi = UserApi2.getInstance();

    Context context = this;

    /**
     * Written only by updateCountdown on the UI thread and read by onClick, where it blocks a new
     * code request while the countdown runs.
     */
    private boolean isCountingDown = false;

    @Override
    protected void initDataAndEvent() {
        titleBar = findViewById(R.id.tb_title);
        phoneText = findViewById(R.id.tv_phone);
        codeEditText = findViewById(R.id.et_code);
        getCodeButton = findViewById(R.id.tv_get_code);
        passwordLayout = findViewById(R.id.lin_login_pass);
        passwordTipText = findViewById(R.id.text_pass_tip);
        passwordEditText = findViewById(R.id.et_password);
        submitButton = findViewById(R.id.rcb_submit);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        // phoneNumber must be present, because init calls length on it to format the display.
        phoneNumber = getIntent().getStringExtra("phoneNum");
        code = getIntent().getStringExtra("code");
        action = getIntent().getStringExtra("action");
        // Passing the caller's last send time in keeps the resend countdown going across screens.
        lastGetCodeTime = getIntent().getIntExtra("lastGetCodeTime", 0);
        // registered only matters for wxbind, where together with the action it decides whether
        // the password fields are hidden.
        registered = getIntent().getBooleanExtra("isRegisted", false);
        fromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        fromRedPacket = getIntent().getBooleanExtra("isRegisterFromRedPacket", false);

        // init runs before the timer starts, so the title and phone text are set before the first
        // countdown tick.
        init();
        timer = new Timer(true);
        // The timer ticks every second from the start, on a daemon thread; updateCountdown is
        // posted to the UI thread.
        timer.schedule(new CountdownTask(), 0, 1000);
        // The 300 ms delay gives the input field time to be laid out before the keyboard is
        // requested.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    showKeyboard(aLong);
                });
    }

    /**
     * 是否已注册
     */
    boolean registered = false;
    /**
     * 是否来自闪屏页
     */
    private boolean fromSplash;

    /**
     * 注册成功后对密码，聊天账号等进行登录
     *
     * @param loginInfo
     * @throws Exception
     */
    private void onRegisterLoginSuccess(UserResponse loginInfo) throws Exception {
        // The user is saved before the chat login starts, so it stays saved even if the chat login
        // fails and the main screen never opens.
        LoginUtils.saveUser(loginInfo);
        LogHelper.getInstance().v("注册后登录成功");
        // The chat credentials use the uid as the account and the password returned by login.
        final ImCredentials credentials = new ImCredentials(String.valueOf(loginInfo.getUid()), loginInfo.getHxpwd());

        // Only onSuccess continues to onLoginSuccess; both failure paths just show a toast and
        // leave this screen open.
        ImLoginCallback imLoginCallback = new ImLoginCallback<ImCredentials>() {
            @Override
            public void onSuccess(ImCredentials param) {
                onLoginSuccess(loginInfo);
            }

            @Override
            public void onFailed(int code) {
                RemindToast.show("网络超时");
            }

            @Override
            public void onException(Throwable exception) {
                RemindToast.show("未知错误02");
            }
        };

        // The account is set before the chat login starts, and the main screen opens only when
        // that login succeeds.
        ImDataManager.INSTANCE.imSetAccount(credentials.getAccount());
        ImDataManager.INSTANCE.imLogin(credentials, imLoginCallback);
    }

    private void onRegisterSuccess(Object result) throws Exception {
        // The flag is set before the follow-up login, so it stays true even when that login fails.
        ChannelUtils.registerSuccess = true;
        // Logs in again with the same plain password; loginAfterRegister encodes it as MD5 before
        // sending.
        loginAfterRegister(phoneNumber, passwordEditText.getText().toString());
        LogHelper.getInstance().v("注册成功");
    }

    /**
     * 获取按钮倒数
     */
    private void updateCountdown() {
        if (getCodeButton != null) {
            // Converted to whole seconds to match lastGetCodeTime; for example, a send 70 s ago
            // gives countdown 70 and the button turns green again.
            int now = (int) (System.currentTimeMillis() / 1000);
            int countdown = (now - lastGetCodeTime);
            // The resend button stays disabled for 60 seconds after a send. The isCountingDown
            // check resets the label only once, on the first tick past 60.
            if (countdown > 60) {

                if (isCountingDown) {
                    // Green marks the button as usable again, and grey in the other branch marks
                    // it as counting down.
                    getCodeButton.setTextColor(0xff49d281);
                    getCodeButton.setText("重新获取");
                    isCountingDown = false;
                }
            } else {
                getCodeButton.setTextColor(0xffadadad);
                isCountingDown = true;
                // Example: a send 15 s ago shows "重发(45)".
                getCodeButton.setText(String.format("重发(%d)", 60 - countdown));
            }
        }
    }

    /**
     * Runs on the timer's background thread and only forwards to onTimerTick, which moves the work
     * to the UI thread.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            onTimerTick();
        }
    }

    void onTimerTick() {
        runOnUiThread(() -> updateCountdown());
    }

    /**
     * 在后台注册后登录
     *
     * @param account
     * @param password
     */
    private void loginAfterRegister(String account, String password) {
        // Sends the country code, the account and the MD5 of the password; the progress dialog
        // opens on subscribe and closes after success or error.
        userApi.login(new LoginParam(code, account, EncryptUtils.md5(password), 1, null))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoginSubscribe)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(this::onRegisterLoginSuccess, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String err) {
                        RemindToast.show(err);
                        LogHelper.getInstance().v("注册后登录失败" + err);
                    }
                });
    }

    /**
     * 注册账号
     */
    private void registerAccount() {
        // The parameters are country code, phone, the password as typed and the SMS code; unlike
        // loginAfterRegister, the password is not hashed here.
        userApi.register(new RegisterParam(code, phoneNumber,
                passwordEditText.getText().toString(), codeEditText.getText().toString()))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onRegisterSubscribe)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(this::onRegisterSuccess, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String err) {
                        RemindToast.show(err);
                        LogHelper.getInstance().v(String.format("注册失败：%s", err));
                    }
                });
    }

    /**
     * Shows the shared progress dialog, which doAfterTerminate in registerAccount dismisses.
     */
    private void onRegisterSubscribe(Disposable disposable) throws Exception {
        showProgressDialog("");
    }

    /**
     * 绑定手机
     */
    private void bindPhone() {
        // For wxbind, checkInput skips the password rule, so the password sent here may be empty
        // when the password field is hidden.
        userApi.bindPhone(new BindPhoneParam(code, phoneNumber, codeEditText.getText().toString(), passwordEditText.getText().toString()))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onBindSubscribe)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(this::onBindPhoneSuccess, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String err) {
                        RemindToast.show(err);
                        LogHelper.getInstance().v(String.format("绑定手机失败：%s", err));
                    }
                });
    }

    /**
     * Opens the progress dialog for the bind request; doAfterTerminate in bindPhone closes it.
     */
    private void onBindSubscribe(Disposable disposable) throws Exception {
        showProgressDialog("");
    }

    /**
     * 重置/找回密码
     */
    private void resetPassword() {
        // Serves both the change and the forget actions, because onClick sends both here.
        userApi.forgetPassword(new ForgetParam(code, phoneNumber, passwordEditText.getText().toString(), codeEditText.getText().toString()))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onResetSubscribe)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(this::onResetPasswordSuccess, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String err) {
                        RemindToast.show(err);
                        LogHelper.getInstance().v(String.format("修改密码失败：%s", err));
                    }
                });
    }

    /**
     * Opens the progress dialog for the reset request; doAfterTerminate in resetPassword closes
     * it.
     */
    private void onResetSubscribe(Disposable disposable) throws Exception {
        showProgressDialog("");
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        // The time is recorded before the request, so the countdown starts even if the send fails.
        lastGetCodeTime = (int) (System.currentTimeMillis() / 1000);

        // The type sent with the code request is derived only from action.
        String sendType = "";

        // Every action other than register, including wxbind and change, requests a "forget"-type
        // code.
        if ("register".equals(action)) {
            sendType = "register";
        } else {
            sendType = "forget";
        }

        // The phone number and country code come from the intent, not from any input on this
        // screen.
        userApi.getCode(new CodeParam(code, phoneNumber, sendType))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onCodeSubscribe)
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(GetIdentifyingCodeActivity::onCodeSent, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String err) {
                        RemindToast.show(err);
                    }
                });
    }

    /**
     * Shows the progress dialog while the code request is running.
     */
    private void onCodeSubscribe(Disposable disposable) throws Exception {
        showProgressDialog("");
    }

    /**
     * Static because it uses no activity state; it only confirms the send with a toast.
     */
    private static void onCodeSent(Object result) throws Exception {
        RemindToast.show("验证码已发送");
    }

    /**
     * Rules in order: an SMS code is always required; wxbind then passes with any password; other
     * actions need a password of 6 to 16 characters, so "abc12" (5) fails and "abc123" (6) passes.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(codeEditText.getText().toString())) {
            RemindToast.show("请输入验证码");
            return false;
        } else if (action.equals("wxbind")) {
            return true;
        } else if (passwordEditText.getText().toString().length() < 6 || passwordEditText.getText().toString().length() > 16) {
            RemindToast.show("密码长度6-16位");
            return false;
        }
        return true;
    }

    /**
     * 绑定之后 登录成功
     *
     * @param userInfo
     * @throws Exception
     */
    private void onBindPhoneSuccess(UserResponse userInfo) throws Exception {
        // A returned access token means the account changed, so the chat service is logged out and
        // logged in again under the new uid and password.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken())) {
            //改变聊天账号  重新登录
            ImDataManager.INSTANCE.getImService().logout();
            LoginUtils.saveUser(userInfo);
            //登录聊天服务
            ImDataManager.INSTANCE.getImService().login(new ImCredentials(userInfo.getUid(), userInfo.getHxpwd()), null);
            LogHelper.getInstance().v("绑定手机成功");
        } else {
            // With no token returned, the current user is marked as bound locally instead.
            UserManager.getUserResponse().getUserInfo().setPhone(phoneNumber);
            UserManager.getUserResponse().getUserInfo().setBind_phone(1);
        }
        // PhoneBindEvent is posted in both branches, whether or not a token came back.
        EventBus.getDefault().post(new PhoneBindEvent());
        RemindToast.show("手机绑定成功");
        // ProfileRefreshEvent is posted after finish(); finish only schedules the close, so the
        // post still runs.
        finish();
        EventBus.getDefault().post(new ProfileChangedEvent());
    }

    /**
     * Only this screen closes; unlike onLoginSuccess, no other activity is finished.
     */
    private void onResetPasswordSuccess(Object result) throws Exception {
        RemindToast.show("修改密码成功");
        LogHelper.getInstance().v("修改密码成功");
        finish();
    }

    /**
     * 延时300ms自动弹出输入法
     *
     * @param aLong
     */
    private void showKeyboard(Long aLong) {
        // Asks the input method to show the keyboard for the code field, with no flags.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(codeEditText, 0);
    }

    /**
     * 登录成功
     *
     * @param loginInfo 登录信息
     */
    public void onLoginSuccess(UserResponse loginInfo) {
        // A null loginInfo does nothing and leaves this screen open; any exception is printed and
        // swallowed.
        try {
            if (loginInfo != null) {
                LoginUtils.saveUser(loginInfo);
                ImDataManager.INSTANCE.imSetAccount("" + loginInfo.getUid());
                EventBus.getDefault().post(new LoginSuccessEvent(false, null));
                // After the main screen is opened, the phone input and login screens are closed
                // through ActivityStack, and then this one.
                ImDataManager.INSTANCE.mainIntent(this);
                ActivityStack holder = ActivityStack.instance;
                holder.finishActivity(InputPhoneActivity.class);
                holder.finishActivity(LoginActivity.class);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否从红包注册过来
     */
    private boolean fromRedPacket;
    String phoneNumber;

    /**
     * Only one branch applies; for wxbind without registration the title and fields keep their
     * layout defaults.
     */
    void init() {
        // A registered user binding a phone does not need to enter a password.
        if (action.equals("wxbind") && registered) {
            passwordLayout.setVisibility(View.GONE);
            passwordTipText.setVisibility(View.GONE);
        } else if (action.equals("forget")) {
            titleBar.setTitle("找回密码");
        } else if (action.equals("change")) {
            titleBar.setTitle("修改密码");
        } else if (action.equals("register")) {
            titleBar.setTitle("注册");
            submitButton.setText("注册");
        }

        // Only the first 11 characters are shown, grouped 3-3-5: for example "13812345678" shows
        // as "138 123 45678". Shorter numbers are shown unchanged.
        if (phoneNumber.length() >= 11) {
            StringBuilder builder = new StringBuilder();
            // The space is appended after the characters at indexes 2 and 5, and any characters
            // after index 10 are dropped.
            for (int i = 0; i < 11; i++) {
                if (i == 2 || i == 5) {
                    builder.append(phoneNumber.charAt(i) + " ");
                } else {
                    builder.append(phoneNumber.charAt(i));
                }
            }
            phoneText.setText(builder.toString());
        } else {
            phoneText.setText(phoneNumber);
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.user_activity_get_identifying_code;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submit does nothing more than show a toast when checkInput fails.
        if (id == R.id.rcb_submit) { //完成
            if (!checkInput()) {
                return;
            }
            // "change" falls through to "forget" on purpose; both reset the password.
            switch (action) {
                case "change":
                    //改密码
                case "forget":
                    //忘记密码
                    resetPassword();
                    break;
                case "register":
                    //注册
                    registerAccount();
                    break;
                case "wxbind":
                    //绑定手机
                    bindPhone();
                    break;
            }
        } else if (id == R.id.tv_get_code && !isCountingDown) { //获取验证码
            requestCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops callbacks from firing after the activity is gone.
        timer.cancel();
    }

    /**
     * Shows the progress dialog for the login that follows registration.
     */
    private void onLoginSubscribe(Disposable disposable) throws Exception {
        showProgressDialog("");
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }
}
