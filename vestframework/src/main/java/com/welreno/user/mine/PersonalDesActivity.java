/*
 * Lets the user edit their personal description and save it to the server. initDataAndEvent wires
 * the back and save buttons and fills the edit box with the description from the IM service.
 * Saving sends the key "home_desc" with the text through UserApi2. On success, it writes the text
 * into the cached user info in UserManager, shows a toast and closes the screen.
 */
package com.welreno.user.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.bean.StatusViewOptions;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.im.api.service.IImService;
import com.welreno.user.R;
import com.welreno.user.UserManager;
import com.welreno.user.http.UserApi2;
import com.welreno.user.http.request.UserInfoParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import service.ServiceLocator;

import org.jetbrains.annotations.NotNull;

public class PersonalDesActivity extends BaseActivity {
    ImageView backButton;
    TextView titleText;
    EditText desEdit;
    TextView saveButton;
    RelativeLayout container;

    @Override
    @NotNull
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    @Override
    public void initDataAndEvent() {

        backButton = (ImageView)findViewById(R.id.image_back);
        titleText = (TextView)findViewById(R.id.tv_center_title);
        desEdit = (EditText) findViewById(R.id.edit_des);
        saveButton = (TextView)findViewById(R.id.text_save);
        backButton.setOnClickListener(view -> onBackClick(view));
        saveButton.setOnClickListener(view -> onSaveClick(view));

        loadDescription();
    }

    /**
     * 获取用户描述
     */
    private void loadDescription(){
        String description = "";
        try {
            // Any exception from looking up or calling the IM service is swallowed, so the edit
            // box then starts out empty.
            description = ServiceLocator.INSTANCE.getService(IImService.class).getUserInfoDescription();
        } catch (Exception e) {
        }
        desEdit.setText(description);
    }

    /**
     * 回退
     */
    private void onBackClick(View view){
        finish();
    }

    /**
     * 保存
     */
    private void onSaveClick(View view){
        saveDescription("home_desc", desEdit.getText().toString());
    }

    /**
     * 保存描述
     */
    @SuppressLint("CheckResult")
    private void saveDescription(String key, String value){
        // The progress dialog opened here is dismissed on both the success path and the error
        // path.
        showProgressDialog("");
        UserApi2.getInstance()
                .updateUserInfo(new UserInfoParam(key, value))
                .filter(response -> isDescriptionResult(key, response))
                .compose(RxTransformers.<Object>resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSaveSuccess(value, result), new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String message) {
                        dismissProgressDialog();
                        ToastUtils2.showToast(message);
                    }
                });
    }

    /**
     * Takes the response only to fit the filter's signature; the result depends on the key alone.
     */
    private static boolean isDescriptionResult(String key, HttpResult<Object> response) throws Exception {
        return key.equals("home_desc");
    }

    private void onSaveSuccess(String des, Object result) throws Exception {
        dismissProgressDialog();
        // Updates the locally cached user info so that it matches what was saved, without fetching
        // the user again.
        UserManager.INSTANCE.getUserResponse().getUserInfo().setDescription(des);
        ToastUtils2.showToast("");
        finish();
    }

    @Override
    public int layoutResId() {
        return R.layout.user_mine_activity_personal_des;
    }
}
