/*
 * Changes the signed-in user's phone number in two network steps. A tap on the code view sends a
 * verification code to the typed number. The submit button then sends the country code, the code
 * and the number. Picking a country through CountryListActivity updates countryCode and
 * countryName, which both requests read. sendTime, canResend and timerHandler together run a
 * 60-second resend countdown on the code view.
 */
package com.welreno.user.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.ActivityStack;
import com.obtenia.ydlcommon.utils.remind.RemindToast;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.user.R;
import com.welreno.user.http.UserApi2;
import com.welreno.user.http.request.ChangePhone;
import com.welreno.user.http.request.CodeParam;
import com.welreno.user.UserManager;
import com.welreno.user.ui.CountryListActivity;

import event.PhoneChangedEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

public class PhoneChangeActivity extends BaseActivity implements View.OnClickListener {

    JumpTextView countryView;
    EditText phoneInput;
    TextView getCodeView;
    EditText codeInput;
    RoundCornerButton submitButton;

    /**
     * These defaults apply until a country is picked, and countryCode goes unchanged into both the
     * code request and the change request.
     */
    private String countryName = "中国";
    private String countryCode = "0086";

    /**
     * Epoch seconds of the last successful code send, and 0 until then, so the first tap on the
     * code view always passes the gate. With a send at 1000 s, a tap at 1060 s gives 60 and is
     * ignored, while one at 1061 s gives 61 and goes through.
     */
    private int sendTime;
    private UserApi2 apiService;

    @Override
    protected int layoutResId() {
        return R.layout.user_mine_activity_phonechange;
    }

    @Override
    protected void initDataAndEvent() {
        countryView = (JumpTextView) findViewById(R.id.jtv_country);
        phoneInput = (EditText) findViewById(R.id.new_phone);
        getCodeView = (TextView) findViewById(R.id.change_get_code);
        codeInput = (EditText) findViewById(R.id.change_code);
        submitButton = (RoundCornerButton) findViewById(R.id.change_submit);
        apiService = UserApi2.getInstance();

        submitButton.setOnClickListener(this);
        countryView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 44 is the request code used when opening CountryListActivity. 45 is the
        // result code that screen is expected to return on a pick; any other result leaves the
        // current country unchanged.
        if (requestCode == 44 && resultCode == 45) {
            countryCode = data.getStringExtra("code");
            countryName = data.getStringExtra("name");
            data.getStringExtra("en_name");

            // The code is shown after a plus sign but stored without it; for example, the default
            // 0086 would display as +0086.
            countryView.setLeftText(String.format("%s   +%s", countryName, countryCode));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.change_submit) {
            // Only the code is checked before submitting. The typed number and code are trimmed,
            // and the current countryCode is sent with them.
            if (checkCodeValid()) {
                // The dialog is closed either by onChangeSuccess or by the error consumer, which
                // also shows the error string it receives.
                showProgressDialog("");
                apiService.changePhone(new ChangePhone(countryCode, codeInput.getText().toString().trim(), phoneInput.getText().toString().trim()))
                        .compose(RxTransformers.resultData())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> onChangeSuccess(o), new ErrorConsumer() {
                            @Override
                            public void accept(@NotNull String s) {
                                dismissProgressDialog();
                                RemindToast.companion.showToast(s);
                            }
                        });
            }
        } else if (i == R.id.jtv_country) {
            Intent intent = new Intent(this, CountryListActivity.class);
            // 44 must stay equal to the request code checked in onActivityResult, or the chosen country is
            // never applied.
            startActivityForResult(intent, 44);
        } else if (i == R.id.change_get_code && (int) (System.currentTimeMillis() / 1000) - sendTime > 60) {
            // Taps during the countdown are ignored, as the countdown's label shows.
            if (checkPhoneValid()) {
                // A failure here only shows a toast and leaves sendTime unchanged, so the user can
                // tap again at once; on success onCodeSent starts the countdown.
                apiService.getCode(new CodeParam(countryCode, phoneInput.getText().toString().trim(), "forget"))
                        .compose(RxTransformers.resultData())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> onCodeSent(o), new ErrorConsumer() {
                            @Override
                            public void accept(@NotNull String s) {
                                RemindToast.companion.showToast(s);
                            }
                        });
            }
        }
    }

    /**
     * Accepts any trimmed input of exactly 11 characters, whatever country is selected. The
     * characters are not checked to be digits, so a 10-digit number fails and an 11-character
     * mixed string passes.
     */
    private boolean checkPhoneValid() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showToast("手机号不能为空");
            return false;
        } else if (phone.length() != 11) {
            ToastUtils2.showToast("请输入11位手机号");
            return false;
        }
        return true;
    }

    private boolean checkCodeValid() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showToast("请输入验证码");
            return false;
        }
        return true;
    }


    /**
     * Reads the number from the input again rather than reusing the value that was sent. It stores
     * that number in the cached user info, then posts PhoneChangedEvent on the default EventBus
     * before this screen finishes.
     */
    private void onChangeSuccess(Object result) throws Exception {
        dismissProgressDialog();
        ActivityStack.instance.finishActivity(PwdCheckActivity.class); //finish掉密码验证页面
        UserManager.INSTANCE.getUserResponse().getUserInfo().setPhone(phoneInput.getText().toString().trim());
        EventBus.getDefault().post(new PhoneChangedEvent());
        ToastUtils2.showToast("更换成功");
        finish();
    }

    /**
     * Records the send time before the first tick, so the handler's first pass sees an interval of
     * 0 and shows a count of 60.
     */
    private void onCodeSent(Object result) throws Exception {
        RemindToast.companion.showToast("验证码发送成功");
        sendTime = (int) (System.currentTimeMillis() / 1000);
        canResend = false;
        timerHandler.sendEmptyMessage(1);
    }
    /**
     * Set while the countdown runs, so the expired branch restyles the code view once and then
     * stops, since that branch schedules nothing.
     */
    boolean canResend = true;
    public Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getCodeView != null) {
                int sec = (int) (System.currentTimeMillis() / 1000);
                int interval = sec - sendTime;
                if (interval > 60) {
                    if (canResend) {
                        getCodeView.setTextColor(0xff49d281);
                        getCodeView.setText("重新获取");
                        canResend = false;
                    }
                } else {
                    getCodeView.setTextColor(0xffadadad);
                    canResend = true;
                    getCodeView.setText(String.format("重发(%d)", 60 - interval));
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            return true;
        }
    });

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true,true);
    }
}
