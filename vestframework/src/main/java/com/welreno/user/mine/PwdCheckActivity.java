/*
 * Confirms the current password with the server before the phone change can start. Only a
 * successful check opens PhoneChangeActivity. A failure shows the error text and leaves the user
 * on this screen to try again.
 */
package com.welreno.user.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.remind.RemindToast;
import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.welreno.user.R;
import com.welreno.user.http.UserApi2;
import com.welreno.user.http.request.CheckPwd;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

/**
 * First step of changing the phone: the current password must be confirmed before
 * PhoneChangeActivity opens.
 */
public class PwdCheckActivity extends BaseActivity {

    EditText passwordInput;
    RoundCornerButton nextButton;

    @Override
    protected int layoutResId() {
        return R.layout.user_mine_activity_pwdcheck;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initDataAndEvent() {
        passwordInput = (EditText)findViewById(R.id.check_password);
        nextButton = (RoundCornerButton)findViewById(R.id.change_next);
        nextButton.setOnClickListener(this::checkPassword);
    }
    private void checkPassword(View view){
        // The password is not trimmed, so spaces count as characters and are sent as typed.
        String password = passwordInput.getText().toString();
        // An empty field stops here without a server call, but a password of only spaces is still
        // sent.
        if (TextUtils.isEmpty(password)){
            RemindToast.companion.showToast("密码不能为空");
            return;
        }
        // The success value is ignored; reaching the success callback alone means the password was
        // accepted.
        UserApi2.getInstance().checkPwd(new CheckPwd(password))
                .compose(RxTransformers.resultData())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
            // This screen is not finished here, so it stays on the stack until PhoneChangeActivity
            // closes it through ActivityStack after a successful change.
            startActivity(new Intent(this,PhoneChangeActivity.class));
        }, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String s) {
                        RemindToast.companion.showToast(s);
                    }
                });

    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true,true);
    }

}
