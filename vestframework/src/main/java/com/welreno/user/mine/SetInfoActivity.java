/*
 * Edits one text value and returns it to the caller as an activity result. The title and starting
 * text come from the intent extras "mTitle" and "mOldString". Tapping the title bar's right text
 * runs checkInput, and a valid value is returned with RESULT_OK in an Intent from
 * getIntent(String) under INPUT before the screen closes. Callers read the value back with
 * getInput.
 */
package com.welreno.user.mine;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.bean.StatusViewOptions;
import com.obtenia.ydlcommon.view.DeleteEditTextView;
import com.obtenia.ydlcommon.view.TitleBar;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.user.R;

import org.jetbrains.annotations.NotNull;

public class SetInfoActivity extends BaseActivity {

    DeleteEditTextView det_set_info;
    TitleBar tb_title_bar;
    String mTitle;
    String mOldString;
    Animation shake;

    /**
     * Extra key shared by getIntent(String) and getInput, so the result is written and read under
     * the same name.
     */
    public static final String INPUT = "INPUT";

    @Override
    @NotNull
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    @Override
    public void initDataAndEvent() {

        det_set_info = (DeleteEditTextView) findViewById(R.id.det_set_info);
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);

        mTitle = getIntent().getStringExtra("mTitle");
        mOldString = getIntent().getStringExtra("mOldString");
        init();

    }

    void init(){
        // The shake animation is loaded once here and replayed on each failed validation.
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.user_mine_shake);
        tb_title_bar.setTitle(mTitle);
        det_set_info.setText(mOldString);

        tb_title_bar.setOnRightTextClick(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onTitleBarClick(View v, boolean isClickImage) {

                if (checkInput()){

                    ToastUtils2.showToast("");
                    // Calls the static getIntent(String) overload to build a new result Intent,
                    // which is separate from the launching intent that initDataAndEvent reads with
                    // the no-argument getIntent().
                    setResult(RESULT_OK, getIntent(det_set_info.getText().toString()));
                    SetInfoActivity.this.finish();


                }

            }
        });
    }

    /**
     * Accepts 1 to 6 characters: an empty field or 7 characters fails with a toast and a shake,
     * while exactly 6 passes.
     */
    boolean checkInput(){
        if(det_set_info.getText().length()==0){
            ToastUtils2.showToast("");
            det_set_info.startAnimation(shake);
            return false;
        }

        if(det_set_info.getText().length()>6){
            ToastUtils2.showToast("昵称最多6个字哦");
            det_set_info.startAnimation(shake);
            return false;
        }

        return true;
    }

    public static Intent getIntent(String input) {
        Intent intent = new Intent();
        intent.putExtra(INPUT, input);
        return intent;
    }

    /**
     * Returns null for a null intent, which lets callers pass the result data straight in without
     * checking it first.
     */
    public static String getInput(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra(INPUT);
    }

    @Override
    public int layoutResId() {
        return R.layout.user_mine_activity_set_info;
    }

}
