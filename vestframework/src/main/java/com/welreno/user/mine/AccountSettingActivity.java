/*
 * Shows and edits the signed-in user's account settings: the masked phone number, whether a
 * password exists, WeChat and QQ binding, ear (handset) mode, and links to the notification,
 * blacklist, personalization and unregister screens. initDataAndEvent binds the views, fills the
 * labels from UserManager's cached user info through init, registers with EventBus and asks the
 * server whether a password is set. Binding runs a Umeng authorization and sends the returned
 * openid and unionid to UserApi2. Unbinding passes through one or two confirmation dialogs before
 * its request. Both write the new bind flag back into the shared user info, so onClick's next
 * branch and later label refreshes match the row text.
 */
package com.welreno.user.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tuicore.calling.login.LoginTUI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obtenia.audioim.api.IAudioImService;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.router.AppProvider;
import com.obtenia.ydlcommon.utils.SpUtils;
import com.obtenia.ydlcommon.utils.remind.RemindToast;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.obtenia.ydlcommon.view.TitleBar;
import com.obtenia.ydlcommon.view.dialog.CommonDialog;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.im.api.service.IImService;
import com.welreno.user.R;
import com.welreno.user.LoginUtils;
import com.welreno.user.UserConfig;
import com.welreno.user.UserManager;
import com.welreno.user.api.bean.UserResponse;
import com.welreno.user.http.UserApi2;
import com.welreno.user.http.request.BindQQ;
import com.welreno.user.http.request.BindWX;
import com.welreno.user.http.request.UnBindThirdLoginParam;
import com.welreno.user.http.response.PhoneStatusResponse;
import com.welreno.user.ui.login.RegisterAndLoginActivity;
import com.welreno.user.ui.login.VerificationCodeActivity;

import de.greenrobot.event.EventBus;

import userevent.LogoutEvent;
import event.AccountUnregisterEvent;
import event.PhoneChangedEvent;

import hd.ImDataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

import service.ServiceLocator;

import events.LoginEvent;

/**
 * 设置
 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The view fields are filled only by findViewById in initDataAndEvent, so any method that
     * touches them must run after that.
     */
    TitleBar titleBar;
    JumpTextView jtvPhone;
    JumpTextView jtvChangePassword;
    LinearLayout llChangePassword;
    JumpTextView jtvNotifySetting;
    JumpTextView jtvBlackSetting;
    ToggleButton tbEar;
    JumpTextView jtvWechat;
    JumpTextView jtvQq;
    RoundCornerButton rcbExit;
    JumpTextView jtvAccountUnregister;
    JumpTextView jtvPersonalizeSetting;

    /**
     * Null until initDataAndEvent assigns it; the bind and unbind requests use it, and they can
     * start only from clicks, which come after that assignment.
     */
    private UserApi2 userApiService;

    /**
     * 切换听筒模式
     */
    private void onEarModeChanged(CompoundButton button, boolean on) {
        // The IM service is told first, then setEarMode persists the choice; if the service lookup
        // or update throws, the error is printed and the preference is still saved.
        try {
            ServiceLocator.INSTANCE.get(IImService.class).updateEarMode(on);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setEarMode(on);
    }

    /**
     * 解绑取消
     */
    private static void onUnbindCancel(View view) {
    }

    /**
     * 处理解绑结果
     */
    private void handleUnbindResult(int type, HttpResult result) throws Exception {
        // Called only on the request's success path; type 1 means WeChat and any other value is
        // treated as QQ, matching the 1 and 2 that onClick passes.
        dismissProgressDialog();
        // Unbind success here is code 200, while the bind handlers below test for code 0.
        if (result != null && result.code == 200) {
            ToastUtils2.showToast("解绑成功");
            // Clearing the cached bind flag makes onClick's next tap on this row start binding
            // instead of offering to unbind.
            final UserResponse.UserInfo2 userInfo = UserManager.INSTANCE.getUserResponse().getUserInfo();
            if (type == 1) {
                //微信
                if (userInfo != null) {
                    userInfo.setBind_weixin(0);
                }
                jtvWechat.setRightText("未绑定");
            } else {
                //QQ
                if (userInfo != null) {
                    userInfo.setBind_qq(0);
                }
                jtvQq.setRightText("未绑定");
            }
        } else {
            ToastUtils2.showToast(result.msg);
        }
    }

    private static void onUnbindDialogCancel(View view) {
    }

    /**
     * 未绑定手机号时确认解绑
     */
    private void onUnbindPhoneConfirm(int type, View view) {
        // Confirming here goes straight to the request, skipping onUnbindClick's checks, which
        // already ran to open this dialog.
        unbindThirdLogin(type);
    }

    /**
     * 确认解绑
     */
    private void onUnbindConfirm(int type, View view) {
        // Routing through onUnbindClick means a confirmed unbind may open the second,
        // phone-warning dialog instead of sending the request at once.
        onUnbindClick(type);
    }

    private void showUnbindPhoneDialog(int type) {
        // Shown only by onUnbindClick when the account has no phone and at most one third-party
        // login is bound.
        new CommonDialog(this).setMessage("由于您账号未绑定手机号，取消绑定后账号信息将被清除，确认要解绑？")
            .setLeftButton("取消", view -> onUnbindCancel(view)).setRightButton("确认", view -> onUnbindPhoneConfirm(type, view))
            .setCancelable(true).show();
    }


    private void showUnbindThirdDialog(int type) {
        // First of the two confirmations; type 1 shows the WeChat text and any other type the QQ
        // text.
        String message = type == 1 ? "您确认要解绑微信？" : "您确认要解绑QQ？";
        new CommonDialog(this).setMessage(message).setLeftButton("取消", view -> onUnbindDialogCancel(view))
            .setRightButton("确认", view -> onUnbindConfirm(type, view)).setCancelable(true).show();
    }


    /**
     * 解绑第三方
     */
    @SuppressLint("CheckResult")
    private void unbindThirdLogin(int type) {
        UnBindThirdLoginParam param = new UnBindThirdLoginParam();
        param.type = type;
        // The progress dialog is shown before the request; both the success handler and the error
        // consumer dismiss it.
        showProgressDialog();
        // Work runs on the io scheduler and results come back on the main thread, since
        // handleUnbindResult updates views.
        userApiService.unbindThird(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> handleUnbindResult(type, result), new ErrorConsumer() {
                @Override
                public void accept(@NotNull String error) {
                    dismissProgressDialog();
                    ToastUtils2.showToast(error);
                }
            });

    }

    /**
     * 判断解绑
     */
    private void onUnbindClick(int type) {
        UserManager userManager = UserManager.INSTANCE;
        // With a phone on the account, unbinding is sent directly; without one, the number of
        // bound third-party logins decides whether the user is warned first.
        if (TextUtils.isEmpty(userManager.getUserResponse().getUserInfo().getPhone())) {
            int size = 0;
            if (userManager.getUserResponse().getUserInfo().getBind_weixin() == 1) {
                size += 1;
            }
            if (userManager.getUserResponse().getUserInfo().getBind_qq() == 1) {
                size += 1;
            }

            // Example: no phone, WeChat bound (1), QQ unbound (0) gives size 1, so the warning
            // dialog opens; with both bound, size 2 sends the unbind at once.
            if (size != 2) {
                showUnbindPhoneDialog(type);
            } else {
                unbindThirdLogin(type);
            }
        } else {
            unbindThirdLogin(type);
        }
    }

    /**
     * 退出登录
     */
    private void logout(Activity activity) {
        // Resets this MMKV flag to false before the sign-out calls run.
        MMKV.defaultMMKV().encode("SINGLE_OPEN_APP_MORE_ONE_MINUTE", false);
        // The steps run in order: app login state, cached IM data, the RTM session, every IM
        // session, then the TUI login.
        LoginUtils.logout(activity);
        ImDataManager.INSTANCE.clearImData();
        ServiceLocator.get(IAudioImService.class).logoutRtm();
        ServiceLocator.get(IImService.class).logoutAll();
        LoginTUI.Companion.logout();
        // Posted last, after every sign-out step; LoginEvent is posted rather than LogoutEvent,
        // which this activity subscribes to and whose handler would call logout again.
        EventBus.getDefault().post(new LoginEvent());
    }

    private void goToChangePassword() {
        UserManager userManager = UserManager.INSTANCE;

        String phone = userManager.getUserResponse().getUserInfo().getPhone();
        String countryCode = userManager.getUserResponse().getUserInfo().getCountry_code();

        // Reached from onClick when a phone is cached or the user is not logged in; the cached
        // phone and country code go to the verification screen in its reset mode.
        VerificationCodeActivity.Companion.launch(this, phone, countryCode, VerificationCodeActivity.Companion.getTypeReset());
    }

    @SuppressLint("CheckResult")
    private void checkPhoneStatus() {
        UserManager userManager = UserManager.INSTANCE;

        // With no phone or no country code, nothing is requested and the password label keeps
        // whatever text it already has.
        if (TextUtils.isEmpty(userManager.getUserResponse().getUserInfo().getPhone())
            || TextUtils.isEmpty(userManager.getUserResponse().getUserInfo().getCountry_code())) {
            return;
        }
        showProgressDialog();
        UserApi2.getInstance()
            .checkPhoneStatus(userManager.getUserResponse().getUserInfo().getPhone(), userManager.getUserResponse().getUserInfo().getCountry_code())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> handlePhoneStatus(result), new ErrorConsumer() {
                @Override
                public void accept(@NotNull String error) {
                    dismissProgressDialog();
                    // A failed request is shown the same as having no password, so the row offers
                    // to set one.
                    setPasswordStatus(false);
                }
            });
    }

    /**
     * 设置是否有密码
     */
    private void setPasswordStatus(boolean recvStatus) {
        // true labels the row for changing an existing password, false for setting a new one.
        if (recvStatus) {
            jtvChangePassword.setRightText("去修改");
        } else {
            jtvChangePassword.setRightText("去设置");
        }
    }

    private String maskPhone(String phone) {
        // Null or empty input shows the unbound label instead of a number.
        if (TextUtils.isEmpty(phone)) {
            return "未绑定";
        }

        StringBuffer newPhone = new StringBuffer();
        // Characters at index 3 to 5 become asterisks: "12345678901" gives "123***78901"; a string
        // of three or fewer characters comes back unchanged.
        for (int i = 0; i < phone.length(); i++) {
            if (i >= 3 && i <= 5) {
                newPhone.append("*");
            } else {
                newPhone.append(phone.charAt(i));
            }
        }
        return newPhone.toString();
    }

    /**
     * 处理获取密码结果
     */
    private void handlePhoneStatus(HttpResult<PhoneStatusResponse> result) throws Exception {
        dismissProgressDialog();
        if (result != null && result.data != null) {
            // Only hasPwd equal to 1 counts as having a password; any other value, a null result
            // or null data gives the set-password label.
            boolean hasPwd = result.data.getHasPwd() == 1;
            if (hasPwd) {
                setPasswordStatus(true);
            } else {
                setPasswordStatus(false);
            }
        } else {
            setPasswordStatus(false);
        }
    }

    /**
     * 保存听筒模式设置
     */
    private void setEarMode(boolean checked) {
        try {
            //耳机模式设置
            ServiceLocator locator = ServiceLocator.INSTANCE;
            // The key and both stored values come from the IM service, so this file never holds
            // the preference strings itself; a failed lookup is printed and nothing is written.
            String modeKey = locator.get(IImService.class).getEarModeKey();
            String openModeKey = locator.get(IImService.class).getEarModeOpenType();
            String closeModeKey = locator.get(IImService.class).getEarModeCloseType();
            SpUtils.put(modeKey, checked ? openModeKey : closeModeKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindQq() {
        // QQ uses doOauthVerify; the WeChat flow below uses getPlatformInfo.
        showProgressDialog("绑定QQ中...");
        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                // The listener passed to deleteOauth below is this one, so if that call reports
                // back with a null or empty map, this check stops a second bind request.
                if (stringStringMap != null && stringStringMap.size() != 0) {
                    String openId = stringStringMap.get("openid");
                    String unionId = stringStringMap.get("unionid");
                    // The QQ openid and unionid from the auth map are sent to the server; a
                    // failure dismisses the dialog and shows the error text.
                    userApiService.bindQq(new BindQQ(openId, unionId)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> handleBindResult(result), new ErrorConsumer() {
                            @Override
                            public void accept(@NotNull String error) {
                                dismissProgressDialog();
                                RemindToast.Companion.show(error);
                            }
                        });
                    // Runs right after the request is subscribed, not after its result, so the
                    // local Umeng authorization is cleared whether or not binding succeeds.
                    UMShareAPI.get(AccountSettingActivity.this).deleteOauth(AccountSettingActivity.this, SHARE_MEDIA.QQ, this);
                }

            }

            private void handleBindResult(HttpResult<Object> result) throws Exception {
                dismissProgressDialog();
                // Bind success is code 0; on success the cached flag is set to 1 so the next tap
                // on the row offers unbinding.
                if (result.code == 0) {
                    UserManager userUtil = UserManager.INSTANCE;
                    final UserResponse.UserInfo2 userInfo = userUtil.getUserResponse().getUserInfo();
                    if (userInfo != null) {
                        userInfo.setBind_qq(1);
                    }
                    jtvQq.setRightText("已绑定");
                    ToastUtils2.showToast("绑定成功");
                } else {
                    RemindToast.Companion.show(result.msg);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Authorization errors and cancellation both dismiss the progress dialog; only an
                // error shows a message.
                dismissProgressDialog();
                ToastUtils2.showToast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissProgressDialog();
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        });
    }

    private void bindWeChat() {
        showProgressDialog("绑定微信中...");
        // Same flow as bindQq, with getPlatformInfo supplying the openid and unionid for WeChat.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @SuppressLint("CheckResult")
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                if (stringStringMap != null && stringStringMap.size() != 0) {
                    String openId = stringStringMap.get("openid");
                    String unionId = stringStringMap.get("unionid");
                    // The WeChat ids are sent to the server; unlike the QQ flow, a request failure
                    // here only hides the progress dialog.
                    userApiService.bindWx(new BindWX(openId, unionId)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> handleBindResult(result), new ErrorConsumer() {
                            @Override
                            public void accept(@NotNull String error) {
                                dismissProgressDialog();
                            }
                        });
                    // The same listener is passed again, so the size check in onComplete also
                    // guards any callback from this deleteOauth.
                    UMShareAPI.get(AccountSettingActivity.this).deleteOauth(AccountSettingActivity.this, SHARE_MEDIA.WEIXIN, this);
                }

            }

            private void handleBindResult(HttpResult<Object> result) throws Exception {
                dismissProgressDialog();
                if (result.code == 0) {
                    // Setting the cached flag to 1 routes the next tap on this row to
                    // showUnbindThirdDialog.
                    UserManager.INSTANCE.getUserResponse().getUserInfo().setBind_weixin(1);
                    jtvWechat.setRightText("已绑定");
                    ToastUtils2.showToast("绑定成功");
                } else {
                    RemindToast.Companion.show(result.msg);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissProgressDialog();
                ToastUtils2.showToast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissProgressDialog();
            }
        });
    }


    void init() {
        // Attached before onResume calls setChecked, so a state change made there also runs
        // onEarModeChanged and saves the same value again.
        tbEar.setOnCheckedChangeListener((buttonView, isChecked) -> onEarModeChanged(buttonView, isChecked));

        // The password row is hidden while there is no phone, the same rule onResume and the
        // PhoneChangedEvent handler apply.
        jtvPhone.setRightText(maskPhone(UserManager.INSTANCE.getUserResponse().getUserInfo().getPhone()));
        if (TextUtils.isEmpty(UserManager.INSTANCE.getUserResponse().getUserInfo().getPhone())) {
            llChangePassword.setVisibility(View.GONE);
        } else {
            llChangePassword.setVisibility(View.VISIBLE);
        }
        // The QQ row is made visible and labelled only when the channel name starts with
        // "android"; for other channels its visibility is left as the layout sets it.
        if (AppProvider.INSTANCE.getChannelName().startsWith("android") ) {
            jtvQq.setVisibility(View.VISIBLE);
            if (UserManager.INSTANCE.getUserResponse().getUserInfo().getBind_qq() == 0) {
                jtvQq.setRightText("未绑定");
            } else {
                jtvQq.setRightText("已绑定");
            }
        }
        // The WeChat row is always labelled: 0 means unbound, any other value bound.
        if (UserManager.INSTANCE.getUserResponse().getUserInfo().getBind_weixin() == 0) {
            jtvWechat.setRightText("未绑定");
        } else {
            jtvWechat.setRightText("已绑定");
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.user_mine_activity_account_setting;
    }

    @Override
    protected void initDataAndEvent() {
        titleBar = findViewById(R.id.tb_title);
        jtvPhone = findViewById(R.id.jtv_phone);
        jtvChangePassword = findViewById(R.id.jtv_change_password);
        llChangePassword = findViewById(R.id.ll_change_password);
        jtvNotifySetting = findViewById(R.id.person_notify_setting);
        jtvBlackSetting = findViewById(R.id.person_black_setting);
        tbEar = findViewById(R.id.tb_eare);
        jtvWechat = findViewById(R.id.jtv_wechat);
        jtvQq = findViewById(R.id.jtv_qq);
        rcbExit = findViewById(R.id.rcb_exit);
        jtvAccountUnregister = findViewById(R.id.tv_account_unregister);
        jtvPersonalizeSetting = findViewById(R.id.personalize_setting);
        jtvPhone.setOnClickListener(this);
        jtvChangePassword.setOnClickListener(this);
        jtvWechat.setOnClickListener(this);
        jtvQq.setOnClickListener(this);
        rcbExit.setOnClickListener(this);
        jtvNotifySetting.setOnClickListener(this);
        jtvBlackSetting.setOnClickListener(this);
        jtvAccountUnregister.setOnClickListener(this);
        jtvPersonalizeSetting.setOnClickListener(this);

        // init must follow the findViewById calls above, since it writes to those views.
        init();
        // Registered for ProfileChangedEvent, LogoutEvent and AccountUnregisterEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        userApiService = UserApi2.getInstance();
        // Runs last, after userApiService is set, though it fetches UserApi2's instance itself.
        checkPhoneStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's authorization result comes back through onActivityResult; forwarding it here
        // lets the SDK deliver it to the UMAuthListener callbacks in bindQq and bindWeChat.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.jtv_phone) {
            UserManager userManager = UserManager.INSTANCE;
            // The phone row opens PwdCheckActivity only when logged in with a phone; otherwise it
            // opens login.
            if (userManager.isLoggedIn() && !TextUtils
                .isEmpty(userManager.getUserResponse().getUserInfo().getPhone())) {
                startActivity(new Intent(this, PwdCheckActivity.class));
            } else {
                goToLogin();
            }
        } else if (view.getId() == R.id.jtv_change_password) {
            UserManager userManager = UserManager.INSTANCE;
            // Only a logged-in user with no phone gets the refusal toast; every other case,
            // including not logged in, goes to the reset screen.
            if (userManager.isLoggedIn() && TextUtils.isEmpty(userManager.getUserResponse().getUserInfo().getPhone())) {
                ToastUtils2.showToast("未绑定手机号，无法修改密码");
            } else {
                goToChangePassword();
            }
        } else if (view.getId() == R.id.person_black_setting) {
            H5Params params = new H5Params(UserConfig.INSTANCE.getBlackListUrl(), null);
            NewH5Activity.launch(this, params);
        } else if (view.getId() == R.id.jtv_wechat) {
            UserManager userManager = UserManager.INSTANCE;
            // The cached bind flag picks the action: 0 starts binding, any other value asks to
            // unbind with type 1.
            if (userManager.getUserResponse().getUserInfo().getBind_weixin() == 0) {
                bindWeChat();
            } else {
                showUnbindThirdDialog(1);
            }
        } else if (view.getId() == R.id.jtv_qq) {
            UserManager userManager = UserManager.INSTANCE;
            if (userManager.getUserResponse().getUserInfo().getBind_qq() == 0) {
                bindQq();
            } else {
                // QQ unbinding uses type 2, which handleUnbindResult and showUnbindThirdDialog
                // treat as QQ.
                showUnbindThirdDialog(2);
            }
        } else if (view.getId() == R.id.rcb_exit) {
            logout(this);
        } else if (view.getId() == R.id.person_notify_setting) {
            startActivity(new Intent(this, NotificationsSettingActivity.class));
        } else if (view.getId() == R.id.tv_account_unregister) {
            startActivity(new Intent(this, AccountUnRegisterActivity.class));
        } else if (view.getId() == R.id.personalize_setting) {
            startActivity(new Intent(this, PersionalizeSettingActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume because the phone can change in screens opened from here, such
        // as PwdCheckActivity.
        jtvPhone.setRightText(maskPhone(UserManager.INSTANCE.getUserResponse().getUserInfo().getPhone()));
        try {
            //耳机模式设置
            if (ServiceLocator.INSTANCE.get(IImService.class).getEarModeIsOpen()) {
                tbEar.setChecked(true);
            } else {
                tbEar.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same visibility rule as init, applied again because the phone may have changed while
        // this screen was in the background.
        if (!TextUtils.isEmpty(UserManager.INSTANCE.getUserResponse().getUserInfo().getPhone())) {
            llChangePassword.setVisibility(View.VISIBLE);
        } else {
            llChangePassword.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here because a request started on this screen may still be pending when it
        // closes.
        dismissProgressDialog();
        // Pairs with the register call in initDataAndEvent; without it EventBus keeps sending
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //修改个人信息通知
    public void onEvent(PhoneChangedEvent event) {
        // All rows are refreshed from the shared user info; the QQ label is set here regardless of
        // channel, while its visibility is left untouched.
        jtvPhone.setRightText(maskPhone(UserManager.INSTANCE.getUserResponse().getUserInfo().getPhone()));
        if (TextUtils.isEmpty(UserManager.INSTANCE.getUserResponse().getUserInfo().getPhone())) {
            llChangePassword.setVisibility(View.GONE);
        } else {
            llChangePassword.setVisibility(View.VISIBLE);
        }
        if (UserManager.INSTANCE.getUserResponse().getUserInfo().getBind_qq() == 0) {
            jtvQq.setRightText("未绑定");
        } else {
            jtvQq.setRightText("已绑定");
        }
        if (UserManager.INSTANCE.getUserResponse().getUserInfo().getBind_weixin() == 0) {
            jtvWechat.setRightText("未绑定");
        } else {
            jtvWechat.setRightText("已绑定");
        }
    }

    //退出登录
    public void onEvent(LogoutEvent event) {
        // A logout posted from elsewhere runs the full sign-out sequence here as well.
        logout(this);
    }

    //注销账号: the account is gone, so the user is signed out as 退出登录 does
    public void onEvent(AccountUnregisterEvent event) {
        logout(this);
    }

    private void goToLogin() {
        RegisterAndLoginActivity.Companion.start(this, true);
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }
}
