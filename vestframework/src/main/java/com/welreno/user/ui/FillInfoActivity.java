/*
 * Runs the profile-completion screen shown after sign-up: the user picks an avatar, a gender and a
 * nickname, then submits them to the server. Picking an avatar uploads the image at once, stores
 * the returned address in head and sets isSelected. The gender dialog sets gender to 1 or 2.
 * Submit runs judge and then setInfo, which chains a gender update and a nickname update. On
 * success, or when the user confirms the exit dialog, the screen routes by the isFromSplash and
 * isRegisterFromRedPacket extras and then finishes itself. Camera and crop results come back
 * through onActivityResult, which passes the cropped file to the same upload.
 */
package com.welreno.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.ixlaren.view.imageeditor.utils.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obtenia.burypointlib.BuryPointTracker;
import com.obtenia.webview.RefreshEvent;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydlcommon.actions.imagepicker.ImagePickerHelper;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.bean.StatusViewOptions;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.ActivityStack;
import com.obtenia.ydlcommon.utils.Analytics;
import com.welreno.common.tools.ToastUtils2;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.obtenia.ydlcommon.view.TitleBar;
import com.obtenia.ydlcommon.view.dialog.CommonDialog;
import com.obtenia.ydlcommon.view.dialog.ListDialog;
import com.welreno.common.tools.DensityUtil;
import com.welreno.common.tools.FileUtil;
import com.welreno.user.R;
import com.welreno.user.UserConfig;
import com.welreno.user.UserManager;
import com.welreno.user.api.bean.UserResponse;
import com.welreno.user.http.UserApi2;
import com.welreno.user.http.request.HeadParam;
import com.welreno.user.http.request.UserInfoParam;
import com.welreno.im.api.service.IImService;
import login.LoginHelper;
import service.ServiceLocator;

import de.greenrobot.event.EventBus;
import picker.ImagePickCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class FillInfoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request codes for startActivityForResult; onActivityResult matches REQUEST_CODE_CUT and
     * REQUEST_CODE_FILL_CAMER_HEAD against them, so the values must stay distinct.
     */
    private final static int IMAGE_PICKER = 32001;
    private final static int REQUEST_CODE_CUT = 21003;
    private static final int REQUEST_CODE_FILL_CAMER_HEAD = 21012;

    /**
     * Bound in initDataAndEvent; every method that touches these views relies on that having run
     * first.
     */
    TitleBar tb_title;
    CircleImageView sdv_head;
    TextView tv_sex;
    EditText et_nick;
    RoundCornerButton rcb_submit;

    /**
     * Prefill values taken from the launching intent; a non-empty icon counts as an avatar in
     * judge even if nothing is uploaded.
     */
    String icon;
    String name;
    String sex;
    String path;

    int type = 0;
    /**
     * Server address of the uploaded avatar; it is copied into the session only when isSelected is
     * true.
     */
    String head = "";
    boolean isSelected;
    private int finishNum = 0;
    /**
     * -1 means no gender chosen yet and blocks submit in judge; 1 is male and 2 is female,
     * matching the sex extra where "1" means male.
     */
    private int gender = -1;

    /**
     * head_dir is set in init; a non-null imgUri marks where the crop activity is writing and is
     * checked when REQUEST_CODE_CUT returns.
     */
    private String head_path;
    private String head_dir;
    private Uri imgUri;
    File head_filec;

    private boolean isFromSplash;
    private boolean isRegisterFromRedPacket;//true 表示从红包注册入口来的

    /**
     * 请求权限
     */
    private RxPermissions rxPermissions;

    /**
     * 验证表单
     *
     * @return true通过，false不通过
     */
    private boolean judge() {
        // Passes if an upload succeeded or the intent supplied an icon, so a prefilled avatar
        // needs no new pick.
        if (!isSelected && TextUtils.isEmpty(icon)) {
            ToastUtils2.showToast("选个头像吧");
            return false;
        }

        if (gender == -1) {
            ToastUtils2.showToast("设置下性别哦");
            return false;
        }

        if (TextUtils.isEmpty(et_nick.getText().toString())) {
            ToastUtils2.showToast("大侠，请留个名");
            return false;
        }

        // Counts UTF-16 chars, so a six-letter name such as "abcdef" fails while five Chinese
        // characters pass.
        if (et_nick.getText().toString().length() > 5) {
            ToastUtils2.showToast("昵称最多5个字哦");
            return false;
        }
        return true;
    }

    /**
     * 设置用户信息
     */
    private void setInfo() {
        // The dialog is closed by doAfterTerminate in updateInfo, on both success and error.
        showProgressDialog("");
        // Only gender and nickname are sent here; the avatar was already sent by uploadImage when
        // it was picked.
        updateInfo("gender",gender + "");

    }

    @Override
    @NotNull
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    @Override
    public void initDataAndEvent() {
        tb_title = findViewById(R.id.tb_title);
        sdv_head = findViewById(R.id.sdv_head);
        tv_sex = findViewById(R.id.tv_sex);
        et_nick = findViewById(R.id.et_nick);
        rcb_submit = findViewById(R.id.rcb_submit);

        sdv_head.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        rcb_submit.setOnClickListener(this);

        // Extras must be read before init, which uses icon, name and sex to prefill the form.
        icon = getIntent().getStringExtra("icon");
        name = getIntent().getStringExtra("name");
        sex = getIntent().getStringExtra("sex");
        type = getIntent().getIntExtra("type", 0);
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        isRegisterFromRedPacket = getIntent().getBooleanExtra("isRegisterFromRedPacket",false);

        init();
    }

    @Override
    public int layoutResId() {
        return R.layout.user_activity_fill_info;
    }

    void init() {
        rxPermissions = new RxPermissions(this);
        // Folder on external storage where crop output files are created by startPhotoZoom.
        head_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/welreno/img/head_img/";
        if (!TextUtils.isEmpty(icon))
            ImageLoader2.with(this).load(icon).fitCenter().error(R.drawable.user_regist_photo).into(sdv_head);
        if (!TextUtils.isEmpty(name))
            et_nick.setText(name);
        if (!TextUtils.isEmpty(sex)) {
            // Any non-empty value other than "1", for example "0" or "2", is shown as female with
            // gender 2.
            if (sex.equals("1")) {
                gender = 1;
                tv_sex.setText("男");
            } else {
                gender = 2;
                tv_sex.setText("女");
            }
        }
        // The title-bar left action goes through the same confirm dialog as the back key.
        tb_title.setOnLeftTextClick((v, squarePic) -> {
            showExitDialog();
        });
    }

    /**
     * 展示退出对话框
     */
    private void showExitDialog(){
        new CommonDialog(this)
            .setTitle("提示")
            .setMessage("确定退出完善资料？")
            .setRightButton("退出", v -> {
                // This routing matches the success branch of updateInfo, so both exits leave the
                // navigation stack in the same state.
                if (isFromSplash) {
                    LoginHelper.mainIntent(FillInfoActivity.this);
                    ActivityStack.INSTANCE.finishActivity(InputPhoneActivity.class);
                    ActivityStack.INSTANCE.finishActivity(LoginActivity.class);
                } else {
                    if(isRegisterFromRedPacket) {
                        EventBus.getDefault().post(new RefreshEvent());
                        LoginHelper.mainIntent(FillInfoActivity.this);
                    } else {
                        EventBus.getDefault().post(new RefreshEvent());
                        ActivityStack.INSTANCE.finishActivity(InputPhoneActivity.class);
                        ActivityStack.INSTANCE.finishActivity(LoginActivity.class);
                    }
                }

                finish();
                ToastUtils2.toastRes(this, R.string.platform_register_success);
                Analytics.get().builder().send("完善资料页退出");
            })
            .setLeftButton("继续", v -> {

            })
            .show();
    }

    /**
     * 更新信息
     */
    private void updateInfo(String type, String value) {
        UserApi2 userApi = UserApi2.getInstance();

        // Sends the given field first; flatMap issues the nickname request only after that
        // succeeds, so a failure in the first call skips the second and goes straight to the
        // ErrorConsumer.
        userApi.updateUserInfo(new UserInfoParam(type, value))
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.resultData())
                .flatMap(o -> userApi.updateUserInfo(
                        new UserInfoParam("nickName", et_nick.getText().toString()))
                        .compose(RxTransformers.resultData()))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(o -> {
                    /**
                     * 更新成功之后，将数据设置到用户的session中
                     */
                    UserResponse userSession = UserManager.INSTANCE.getUserResponse();
                    // With no session object, only the navigation below runs and nothing is cached
                    // locally.
                    if (null != userSession) {
                        // Guarded so an empty head does not overwrite the stored avatar when the
                        // user kept the prefilled icon.
                        if (isSelected) {
                            userSession.getUserInfo().setHead(head);
                        }
                        userSession.getUserInfo().setGender(gender);
                        userSession.getUserInfo().setNick_name(et_nick.getText().toString());
                    }

                    // From splash: open the main screen and close the phone-input and login
                    // screens still on the stack.
                    if (isFromSplash) {
                        //注册成功后直接跳转到首页
                        LoginHelper.mainIntent(FillInfoActivity.this);
                        ActivityStack.INSTANCE.finishActivity(InputPhoneActivity.class);
                        ActivityStack.INSTANCE.finishActivity(LoginActivity.class);
                    } else {
                        // Red-packet entry opens the main screen; the other entries close the
                        // login screens and rely on the RefreshEvent to update the screen
                        // underneath.
                        if(isRegisterFromRedPacket) {
                            EventBus.getDefault().post(new RefreshEvent());
                            LoginHelper.mainIntent(FillInfoActivity.this);
                        }  else {
                            EventBus.getDefault().post(new RefreshEvent());
                            ActivityStack.INSTANCE.finishActivity(InputPhoneActivity.class);
                            ActivityStack.INSTANCE.finishActivity(LoginActivity.class);
                        }
                    }

                    finish();
                    ToastUtils2.toastRes(this, R.string.platform_register_success);
                    Analytics.get().builder().send("完善资料成功");
                }, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String error_msg) {
                        ToastUtils2.showToast(error_msg);
                        Analytics.get().builder().send(String.format("完善资料失败%s", error_msg));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        BuryPointTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.sdv_head) {
            ImagePickerHelper.pickImages(FillInfoActivity.this, 1, true, false, new ImagePickCallback<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    // An empty result, such as picking nothing, returns before any upload starts.
                    if(result.isEmpty()){
                        return;
                    }
                    for (int i = 0; i < result.size(); i++) {
                        uploadImage(result.get(0).getAvailablePath(), 1002);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.tv_sex) {
            List<String> strings = new ArrayList<>();
            strings.add("男");
            strings.add("女");
            ListDialog.ListDialogBuilder listDialog = new ListDialog.ListDialogBuilder(this, strings, 0);
            listDialog.SetOnItemClickLister(new ListDialog.ListDialogBuilder.OnItemClickListener() {
                @Override
                public void onItemClick(Dialog dialog, View view, int position) {
                    // Row 0 gives gender 1 and row 1 gives gender 2; any other position returns
                    // without dismissing the dialog or changing gender.
                    switch (position) {
                        case 0:
                            tv_sex.setText("男");
                            gender = 1;
                            break;
                        case 1:
                            tv_sex.setText("女");
                            gender = 2;
                            break;
                        default:
                            return;
                    }
                    dialog.dismiss();
                }

                @Override
                public void onItemLongClick(Dialog dialog, View view, int position) {

                }
            });
            listDialog.create().show();
        } else if (id == R.id.rcb_submit) {
            if (judge())
                setInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chatting-account state is switched to all while this screen is visible and to none
        // in onPause; both checks use the same flag, so the two calls stay paired.
        if (UserConfig.chattingEnabled) {
            ServiceLocator.INSTANCE.getService(IImService.class).setChattingAccountAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (UserConfig.chattingEnabled) {
            ServiceLocator.INSTANCE.getService(IImService.class).setChattingAccountNone();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks the system crop activity for a 200 by 200 square PNG written to imgUri, which
     * onActivityResult reads back under REQUEST_CODE_CUT. With imgUri already set, output goes to
     * a new timestamped file in head_dir. Otherwise it goes to head_path. The camera result clears
     * imgUri before calling here, so that path takes the second branch.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        intent.putExtra("scaleUpIfNeeded", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        String key;
        if (imgUri != null) {
            key = "return-data";
            FileUtil.createDir(head_dir);
            imgUri = Uri.fromFile(new File(head_dir + System.currentTimeMillis() + "my_head1.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        } else {
            key = "noFaceDetection";
            imgUri = Uri.fromFile(new File(head_path));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("return-data", false);
        }
        // key is "return-data" in the first branch and "noFaceDetection" in the second; whichever
        // it is, it is put as false.
        intent.putExtra(key, false);
        startActivityForResult(intent, REQUEST_CODE_CUT);
    }


    void uploadImage(String path, int id) {
        UserApi2 userApi = UserApi2.getInstance();
        // path is either a picker path or the absolute path of the cropped file, and it is turned
        // into the File to upload.
        File file = FileUtils.INSTANCE.getFileByUri(this, path);
        userApi.uploadHeadImage(file)
                .compose(RxTransformers.resultJavaData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Runs on subscribe, before the request completes, and puts a loading image in
                    // the avatar view until the result replaces it.
                    dismissProgressDialog();
                    ImageLoader2.with(this).load(R.drawable.user_loading2).into(sdv_head);
                })
                .subscribe(o -> {
                    // The server returns the uploaded image address. It is kept in head for the session update, while the view shows the local file.
                    String url = o;
                    // isSelected and head change only on success, so a failed upload leaves judge
                    // relying on the prefilled icon.
                    isSelected = true;
                    // The view shows the local file rather than the returned URL, so no second
                    // download is needed.
                    ImageLoader2.with(this).load(path).fitCenter().error(R.drawable.user_regist_photo).into(sdv_head);
                    head = url;
                }, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String error_msg) {
                        ToastUtils2.showToast(error_msg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave the current avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FILL_CAMER_HEAD:
                    // Cleared so the startPhotoZoom call below writes its output to head_path.
                    imgUri = null;
                    Uri uri;
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N) {
                        if (!head_filec.exists()) {
                            return;
                        }
                        uri = Uri.fromFile(head_filec);
                    } else {
                        uri = FileUtil.getUriForFile(FillInfoActivity.this,head_filec);
                        if (uri == null) {
                            return;
                        }
                    }
                    startPhotoZoom(uri);
                    break;
                case REQUEST_CODE_CUT:
                    // The crop output location must exist; without it there is no file to read.
                    if (imgUri != null) {
                        String url = FileUtil.getPathFromUri((Context) FillInfoActivity.this, imgUri);
                        Bitmap bitmap = BitmapFactory.decodeFile(url);
                        String cutUrl = url;
                        // Scales the cropped image to 200 and overwrites the same file as PNG,
                        // since cutUrl equals url, before the upload reads it.
                        Bitmap scaleBitmap = DensityUtil.scaleBitmap(bitmap, 200);
                        DensityUtil.saveBitmap(scaleBitmap, cutUrl, Bitmap.CompressFormat.PNG);
                        uploadImage(new File(url).getAbsolutePath(), 1002);
                        // Reset so the next crop started without a camera capture takes the
                        // timestamped-file branch of startPhotoZoom.
                        imgUri = null;
                    }
                    break;
            }
        }

    }

    /**
     * Empties and recreates head_dir, so earlier crop files are removed, then starts an
     * image-capture intent that writes to fileName; the result returns with the given requestCode.
     */
    private void showCameraAction(int requestCode, String fileName) {
        File item_image_file = new File(head_dir);
        if (item_image_file.exists()) {
            FileUtil.deleteFile(item_image_file);
        }
        item_image_file.mkdirs();

        head_filec = new File(fileName);
        Intent intent = new Intent();

        // Targets the system camera package when it is installed; otherwise any app that handles
        // the capture action can answer.
        if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
            intent.setPackage("com.android.camera");
        }
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("autofocus", true);
            Uri uri = Uri.fromFile(head_filec);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else {
            // From N the file is created first so FileUtil can build a content URI for it; a
            // failure is only printed and the capture still starts.
            try {
                head_filec.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri uri = FileUtil.getUriForFile(this,new File(fileName));
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("autofocus", true);
        }
        startActivityForResult(intent, requestCode);
    }
}
