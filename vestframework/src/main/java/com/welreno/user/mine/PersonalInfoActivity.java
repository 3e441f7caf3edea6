/*
 * A profile screen that shows the signed-in user's avatar, nickname, gender, birthday, marital
 * status and occupation from UserManager and lets each one be edited. Avatar and nickname are
 * edited in other activities, and their results refresh the labels in onActivityResult; the
 * personal introduction opens an editor without a result. Gender, occupation, marital status and
 * birthday are picked in dialogs or the date picker fragment and sent through updateInfo. On
 * success, updateInfo updates the label and the cached user object and posts an EventBus event.
 * initDataAndEvent must load userInfoData before calling init, because setData shows nothing while
 * it is null.
 */
package com.welreno.user.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydl_image.transform.CircleTransform;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.utils.PopupUtils;
import com.obtenia.ydlcommon.utils.remind.RemindToast;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.TitleBar;
import com.obtenia.ydlcommon.view.ItemDialog;
import com.obtenia.ydlcommon.view.dialog.ListDialog;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.user.R;
import com.welreno.user.api.bean.UserResponse;
import com.welreno.user.http.UserApi2;
import com.welreno.user.http.request.UserInfoParam;
import com.welreno.user.UserManager;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

@Route(path = "/user/personInfo")
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    TitleBar tb_title;
    ImageView persion_head_iv, person_head_hint_iv;
    RelativeLayout persion_head_rel;
    JumpTextView jtv_nick, jtv_sex, jtv_birthday, jtv_marriage_state, jtv_career, jtv_jianjie;
    /**
     * Request codes used as case labels in onActivityResult, which is why they are compile-time
     * constants.
     */
    private final int AVATAR = 0;
    private final int NICK = 1;
    /**
     * Taken from UserManager in initDataAndEvent. setData, the gender check and the EventBus post
     * read this reference, while updateInfo writes to whatever object UserManager returns at that
     * moment.
     */
    UserResponse.UserInfo2 userInfoData;

    /**
     * Maps occupation codes 0 to 4 to labels, with 0 meaning not chosen; any other code leaves the
     * previous text. The codes match the dialog position plus one sent from onClick, so position 3
     * sends 4 and shows the fourth label.
     */
    private void setCareer(int career) {
        switch (career) {
            case 0:
                jtv_career.setRightText("请选择");
                break;
            case 1:
                jtv_career.setRightText("学生党");
                break;
            case 2:
                jtv_career.setRightText("上班族");
                break;
            case 3:
                jtv_career.setRightText("全职父母");
                break;
            case 4:
                jtv_career.setRightText("商人");
                break;
        }
    }

    private void setData() {
        if (userInfoData == null) return;
        // Avatar and nickname are read again from UserManager here, while gender, occupation,
        // marriage and birthday come from userInfoData.
        String url = UserManager.INSTANCE.getUserResponse().getUserInfo().getHead();
        ImageLoader2.with(this)
                .load(url)
                .override(100, 100)
                .transform(new CircleTransform(this))
                .error(R.drawable.platform_head_place_hold_pic)
                .into(persion_head_iv);
        String nick = UserManager.INSTANCE.getUserResponse().getUserInfo().getNick_name();
        if (!TextUtils.isEmpty(nick)) {
            jtv_nick.setRightText(nick);
        } else {
            jtv_nick.setRightText("");
        }
        // Any gender value other than 1, including 0, is shown with the female label.
        if (userInfoData.getGender() == 1) {
            jtv_sex.setRightText("男");
        } else {
            jtv_sex.setRightText("女");
        }
        setCareer(userInfoData.getProfession());
        setMarriage(userInfoData.getMarriage());
        if (userInfoData.getProfession() == 0) {
            jtv_career.setRightText("请选择");
        }
        jtv_birthday.setRightText(userInfoData.getBirthday());
    }

    /**
     * Maps marital codes 0 to 3 to labels, with 0 meaning not chosen; other codes leave the text
     * unchanged. The dialog sends position plus one, so codes 1 to 3 match its three rows.
     */
    private void setMarriage(int career) {
        switch (career) {
            case 0:
                jtv_marriage_state.setRightText("请选择");
                break;
            case 1:
                jtv_marriage_state.setRightText("单身");
                break;
            case 2:
                jtv_marriage_state.setRightText("恋爱中");
                break;
            case 3:
                jtv_marriage_state.setRightText("已婚");
                break;
        }
    }

    void init() {
        // The title bar's right image opens a popup anchored to the root view at offset 0,0.
        tb_title.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.showPopup(PersonalInfoActivity.this,
                        tb_title.getRootView(),
                        0,
                        0);
            }
        });

        tb_title.setRightImageLeftMargin();
        setData();
        // The fragment field is declared further down, but field initialisers run before any
        // method, so it already exists here.
        datePickerDialogFragment.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added, and the parts are not
                // zero-padded. For example, year 1995, month index 2 and day 7 give 1995-3-7.
                updateInfo("birthday", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        });
    }

    @Override
    protected int layoutResId() {
        return R.layout.user_mine_activity_personal_info;
    }

    @Override
    protected void initDataAndEvent() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        persion_head_iv = (ImageView) findViewById(R.id.persion_head_iv);
        person_head_hint_iv = (ImageView) findViewById(R.id.person_head_hint_iv);
        persion_head_rel = (RelativeLayout) findViewById(R.id.persion_head_rel);
        jtv_nick = (JumpTextView) findViewById(R.id.jtv_nick);
        jtv_sex = (JumpTextView) findViewById(R.id.jtv_sex);
        jtv_birthday = (JumpTextView) findViewById(R.id.jtv_birthday);
        jtv_marriage_state = (JumpTextView) findViewById(R.id.jtv_marriage_state);
        jtv_career = (JumpTextView) findViewById(R.id.jtv_career);
        jtv_jianjie = (JumpTextView) findViewById(R.id.jtv_jianjie);
        // Loaded before init so that setData can fill the labels; if getUserInfo returns null,
        // setData leaves them as they are.
        userInfoData = UserManager.INSTANCE.getUserResponse().getUserInfo();

        jtv_nick.setOnClickListener(this);
        jtv_sex.setOnClickListener(this);
        jtv_birthday.setOnClickListener(this);
        jtv_career.setOnClickListener(this);
        jtv_marriage_state.setOnClickListener(this);
        jtv_jianjie.setOnClickListener(this);
        persion_head_rel.setOnClickListener(this);
        init();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results leave the labels untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This case has no break, so after reloading the avatar it also runs the nickname
                // case and resets that label from userInfoData.
                case AVATAR://头像
                    Glide.with(this)
                            .load(userInfoData.getHead())
                            .override(100, 100)
                            .transform(new CircleTransform(this))
                            .error(R.drawable.platform_head_place_hold_pic)
                            .into(persion_head_iv);
                case NICK://昵称
                    jtv_nick.setRightText(userInfoData.getNick_name());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        Intent intent;
        if (i == R.id.persion_head_rel) { //头像
            intent = new Intent(this, ModifyAvatarActivity.class);
            // Avatar and nickname editors are started for a result with the request codes that
            // onActivityResult checks.
            startActivityForResult(intent, AVATAR);
        } else if (i == R.id.jtv_nick) { //昵称
            intent = new Intent(this, ModifyInfoActivity.class);
            //type 1 昵称 2 个人介绍
            intent.putExtra("from", 1);
            startActivityForResult(intent, NICK);
        } else if (i == R.id.jtv_sex) {    //性别
            final List<String> data = new ArrayList<>();
            data.add("男");
            data.add("女");
            // Row 0 is male and row 1 is female, matching gender codes 1 and 2.
            ItemDialog.Builder builder = new ItemDialog.Builder(this, data, 0);
            builder.setOnItemClickLister(new ItemDialog.Builder.OnItemClickListener() {
                @Override
                public void onItemClick(Dialog dialog, View itemView, int position) {

                    switch (position) {
                        case 0:
                            // The request is skipped when the chosen gender equals the stored one,
                            // but the dialog still closes. With no user data the request is always
                            // sent.
                            if (userInfoData == null || !(userInfoData.getGender() == 1)) {
                                updateInfo("gender", "1");
                            }
                            dialog.dismiss();
                            break;
                        case 1:
                            if (userInfoData == null || !(userInfoData.getGender() == 2)) {
                                updateInfo("gender", "2");
                            }
                            dialog.dismiss();

                            break;

                    }
                }

                @Override
                public void onItemLongClick(Dialog dialog, View itemView, int position) {

                }
            });
            builder.create().show();
        } else if (i == R.id.jtv_birthday) {    //生日
            // The same fragment instance is shown every time, tagged with its class name.
            datePickerDialogFragment.show(getFragmentManager(), datePickerDialogFragment.getClass().getName());
        } else if (i == R.id.jtv_career) {//职业
            final List<String> data = new ArrayList<>();
            data.add("学生党");
            data.add("上班族");
            data.add("全职父母");
            data.add("商人");
            ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(this, data, 0);
            builder.SetLastStr("取消");
            builder.SetLastButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.SetOnItemClickLister(new ListDialog.ListDialogBuilder.OnItemClickListener() {
                @Override
                public void onItemClick(Dialog dialog, View itemView, int position) {


                    switch (position) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Positions 0 to 3 become occupation codes 1 to 4, the same codes
                            // setCareer displays. Any other position does nothing and leaves the
                            // dialog open.
                            updateInfo("profession", String.valueOf(position + 1));
                            dialog.dismiss();
                            break;
                    }
                }

                @Override
                public void onItemLongClick(Dialog dialog, View itemView, int position) {

                }
            });
            builder.create().show();
        } else if (i == R.id.jtv_marriage_state) {    //婚姻状态
            final List<String> data = new ArrayList<>();
            data.add("单身");
            data.add("恋爱中");
            data.add("已婚");
            ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(this, data, 0);
            builder.SetLastStr("取消");
            builder.SetLastButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.SetOnItemClickLister(new ListDialog.ListDialogBuilder.OnItemClickListener() {
                @Override
                public void onItemClick(Dialog dialog, View itemView, int position) {
                    switch (position) {
                        case 0:
                        case 1:
                        case 2:
                            // Positions 0 to 2 become marital codes 1 to 3, matching setMarriage.
                            updateInfo("marriage", String.valueOf(position + 1));
                            dialog.dismiss();
                            break;
                    }

                }

                @Override
                public void onItemLongClick(Dialog dialog, View itemView, int position) {

                }
            });
            builder.create().show();

        } else if (i == R.id.jtv_jianjie) {    //个人介绍
            intent = new Intent(this, ModifyInfoActivity.class);
            //type 1 昵称 2 个人介绍
            intent.putExtra("from", 2);
            // Started without a result, so the introduction label is not refreshed here when the
            // editor closes.
            startActivity(intent);
        }
    }

    /**
     * Sends one profile field to the server and mirrors it locally on success. The key decides
     * which label and which field of the cached user are updated: unlisted keys change neither,
     * and homeBg updates only the cache. Marriage and profession values are parsed with
     * Integer.valueOf, so they must be numeric strings, as onClick produces.
     */
    @SuppressLint("CheckResult")
    void updateInfo(String key, String value) {

        // The progress dialog stays up until the success callback's delayed task runs, or until an
        // error is reported.
        showProgressDialog("保存中...");
        UserApi2.getInstance().updateUserInfo(new UserInfoParam(key,value)).compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Dismissing the dialog and showing the success toast wait 500 ms on the
                    // view's message queue, while the labels below update at once.
                    jtv_sex.postDelayed(() -> {
                        dismissProgressDialog();
                        ToastUtils2.showToast("保存成功");
                    }, 500);
                    UserResponse.UserInfo2 mUser = UserManager.INSTANCE.getUserResponse().getUserInfo();
                    switch (key) {
                        case "gender":// 性别
                            switch (value) {
                                case "1":
                                    jtv_sex.setRightText("男");
                                    mUser.setGender(1);
                                    break;
                                case "2":
                                    jtv_sex.setRightText("女");
                                    mUser.setGender(2);
                                    break;
                            }
                            break;
                        case "marriage":// 婚姻
                            setMarriage(Integer.valueOf(value));
                            mUser.setMarriage(Integer.valueOf(value));
                            break;
                        case "birthday":// 生日
                            jtv_birthday.setRightText(value);
                            mUser.setBirthday(value);
                            break;
                        case "profession"://职业
                            setCareer(Integer.valueOf(value));
                            mUser.setProfession(Integer.valueOf(value));
                            break;
                        case "homeBg":// 主页背景
                            mUser.setHome_bg(value);
                            break;
                    }

                    // Posts the userInfoData field, not mUser, so subscribers see the new values
                    // only if both refer to the same object.
                    EventBus.getDefault().post(userInfoData);
                }, new ErrorConsumer(){
                    @Override
                    public void accept(@NotNull String msg) {
                        // An error closes the progress dialog at once and shows the message;
                        // labels and cached data stay as they were.
                        dismissProgressDialog();
                        RemindToast.INSTANCE.show(msg);
                    }
                });
    }

    /**
     * A single picker fragment is kept for the activity's lifetime: init attaches its listener
     * once, and onClick shows it repeatedly.
     */
    private final DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }
}
