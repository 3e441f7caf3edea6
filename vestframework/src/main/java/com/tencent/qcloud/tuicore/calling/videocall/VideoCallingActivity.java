/*
 * Runs a video call screen with TRTC: the launching intent supplies user_id and room_id, and once
 * camera and microphone access is granted the layout is bound and the room is joined with a local
 * preview. An inner listener drives the screen: users whose video becomes available are kept in
 * mRemoteUidList, and position i in that list owns tile i of six tiles held in parallel view
 * lists. Name lookups, network quality and audio state are written into tiles by that index.
 * Leaving goes through a confirm dialog, an SDK exit or a join error.
 */
package com.tencent.qcloud.tuicore.calling.videocall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.calling.basic.UserModel;
import com.tencent.qcloud.tuicore.calling.basic.UserModelManager;
import com.tencent.qcloud.tuicore.calling.trtccalling.model.TRTCCalling;
import com.tencent.qcloud.tuicore.calling.trtccalling.model.impl.base.CallingInfoManager;
import com.tencent.qcloud.tuicore.util.MDTRxActivityTool;
import com.tencent.qcloud.tuicore.util.StatusBarUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoCallingActivity extends TRTCBaseActivity implements View.OnClickListener {
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1234;
    private static final String TAG                      = "VideoCallingActivity";
    private TXDeviceManager mTXDeviceManager;
    private TRTCCloud                    mTRTCCloud;               // 腾讯云通话的SDK实例
    private String                       mUserId;                  // userId
    private TXCloudVideoView             mTXCVVLocalPreviewView;   // 本地图像的预览View
    private LinearLayout                 llMe;
    private ImageView                    ivNetworkMe;              // 本地图像的网络
    private ImageView                    ivAudioMe;                // 本地音频状态
    private TextView                     tvMe;                     // 显示本地的名字
    private String                       mRoomId;
    private ImageView                    mImageBack;
    private TextView                     mTextTitle;
    private LinearLayout                 btnVideo, btnAudio;
    private ImageView                    ivVideo, ivAudio;
    private TextView                     tvVideo, tvAudio, tvLeave;

    private UserModel      mUserModel;
    private List<String>   mRemoteUidList;      // 保存界面上显示的用户列表
    private List<TXCloudVideoView> mRemoteViewList;    // 保存显示的视频view
    private List<ImageView>        mIvNetWorkViewList; //网络view
    private List<ImageView>        mIvAudioViewList;   //音频view
    private List<LinearLayout>     mLlUserViewList;    //布局
    private List<TextView>         mTvNameViewList;    //姓名布局


    private boolean mIsFrontCamera   = true;   // 标识当前的摄像头是否是前置
    private int     mUserCount       = 0;      // 通话中的用户数
    private boolean mAudioRouteFlag  = true;   // 标识当前是否使用扬声器播放


    /**
     * Only reports the dismissal with a toast and does not leave the TRTC room. It is registered
     * in enterGroup and removed in onDestroy.
     */
    V2TIMGroupListener mGroupListener = new V2TIMGroupListener() {

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            super.onGroupDismissed(groupID, opUser);
            ToastUtil.toastShortMessage("房间已解散");
        }

    };


    private void audioRoute() {
        if (mAudioRouteFlag) {
            mAudioRouteFlag = false;
            mTXDeviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece);
        } else {
            mAudioRouteFlag = true;
            mTXDeviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone);
        }
    }

    /**
     * \if english
     * Enter the room
     * \else
     * 进入房间
     * \endif
     */
    private void enterRoom() {
        // TRTC sdk instance
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        // The listener is set before enterRoom so that onEnterRoom and onError for this join reach
        // the activity; mTXDeviceManager comes from the same shared instance.
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
        mTXDeviceManager = mTRTCCloud.getDeviceManager();
        mUserModel = UserModelManager.getInstance().getUserModel();

        // TRTC room parameters
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = mUserModel.appId;
        trtcParams.userId = mUserId;
        // room_id must be a decimal integer string; a missing or non-numeric value makes parseInt
        // throw NumberFormatException here.
        trtcParams.roomId = Integer.parseInt(mRoomId);
        trtcParams.userSig = mUserModel.userSig;

        // Start local preview
        mTRTCCloud.startLocalPreview(mIsFrontCamera, mTXCVVLocalPreviewView);
        // start local audio
        mTRTCCloud.startLocalAudio(1);
        // Enter the room based on roomid
        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    /**
     * Clears the in-room flag on the shared TRTCCalling, then stops local capture, leaves the room
     * and detaches the listener before the shared instance is destroyed. The null check lets it
     * run twice, for example after the leave button and again from onDestroy.
     */
    private void exitRoom() {
        TRTCCalling.sharedInstance(this).mIsInRoom = false;
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;

        TRTCCloud.destroySharedInstance();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra overwrites its field only when present, so an absent key leaves that
            // field null.
            if (intent.getStringExtra("user_id") != null) {
                mUserId = intent.getStringExtra("user_id");
            }
            if (intent.getStringExtra("room_id") != null) {
                mRoomId = intent.getStringExtra("room_id");
            }
        }
    }

    /**
     * \if english
     * View initialization
     * \else
     * View初始化
     * \endif
     */
    private void initView() {
        mTextTitle = findViewById(R.id.tv_room_number);
        mImageBack = findViewById(R.id.iv_back);

        mTXCVVLocalPreviewView = findViewById(R.id.trtc_view_me);


        btnVideo = findViewById(R.id.btn_video);
        btnAudio = findViewById(R.id.btn_audio);
        // Selected means on for video but muted for audio: the camera starts enabled and the
        // microphone unmuted, which matches the checks in muteVideo and muteAudio.
        btnVideo.setSelected(true);
        btnAudio.setSelected(false);
        ivVideo = findViewById(R.id.iv_video);
        tvVideo = findViewById(R.id.tv_video);
        ivAudio = findViewById(R.id.iv_audio);
        tvAudio = findViewById(R.id.tv_audio);
        tvLeave = findViewById(R.id.tv_leave);

        ivNetworkMe = findViewById(R.id.iv_network_me);
        ivAudioMe = findViewById(R.id.iv_audio_me);
        tvMe = findViewById(R.id.tv_me);
        llMe = findViewById(R.id.ll_me);

        if (!TextUtils.isEmpty(mRoomId)) {
            mTextTitle.setText("房间号:" + mRoomId);
        }

        mImageBack.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        btnAudio.setOnClickListener(this);
        tvLeave.setOnClickListener(this);


        mRemoteUidList = new ArrayList<>();
        //远端视频view
        mRemoteViewList = new ArrayList<>();
        //网络信号
        mLlUserViewList = new ArrayList<>();
        mIvNetWorkViewList = new ArrayList<>();
        mIvAudioViewList = new ArrayList<>();
        mTvNameViewList = new ArrayList<>();

        // Ids 1 to 6 are added in the same order in every list, so one index addresses one user's
        // tile across all five lists, and there are at most six remote tiles.
        mRemoteViewList.add(findViewById(R.id.trtc_view_1));
        mRemoteViewList.add(findViewById(R.id.trtc_view_2));
        mRemoteViewList.add(findViewById(R.id.trtc_view_3));
        mRemoteViewList.add(findViewById(R.id.trtc_view_4));
        mRemoteViewList.add(findViewById(R.id.trtc_view_5));
        mRemoteViewList.add(findViewById(R.id.trtc_view_6));

        mIvNetWorkViewList.add(findViewById(R.id.iv_network_1));
        mIvNetWorkViewList.add(findViewById(R.id.iv_network_2));
        mIvNetWorkViewList.add(findViewById(R.id.iv_network_3));
        mIvNetWorkViewList.add(findViewById(R.id.iv_network_4));
        mIvNetWorkViewList.add(findViewById(R.id.iv_network_5));
        mIvNetWorkViewList.add(findViewById(R.id.iv_network_6));

        mIvAudioViewList.add(findViewById(R.id.iv_other_audio_1));
        mIvAudioViewList.add(findViewById(R.id.iv_other_audio_2));
        mIvAudioViewList.add(findViewById(R.id.iv_other_audio_3));
        mIvAudioViewList.add(findViewById(R.id.iv_other_audio_4));
        mIvAudioViewList.add(findViewById(R.id.iv_other_audio_5));
        mIvAudioViewList.add(findViewById(R.id.iv_other_audio_6));

        mLlUserViewList.add(findViewById(R.id.ll_user_1));
        mLlUserViewList.add(findViewById(R.id.ll_user_2));
        mLlUserViewList.add(findViewById(R.id.ll_user_3));
        mLlUserViewList.add(findViewById(R.id.ll_user_4));
        mLlUserViewList.add(findViewById(R.id.ll_user_5));
        mLlUserViewList.add(findViewById(R.id.ll_user_6));

        mTvNameViewList.add(findViewById(R.id.tv_name_1));
        mTvNameViewList.add(findViewById(R.id.tv_name_2));
        mTvNameViewList.add(findViewById(R.id.tv_name_3));
        mTvNameViewList.add(findViewById(R.id.tv_name_4));
        mTvNameViewList.add(findViewById(R.id.tv_name_5));
        mTvNameViewList.add(findViewById(R.id.tv_name_6));
    }


    /**
     * Left empty so the system back key does nothing; the call ends only through the leave dialog,
     * an SDK exit or a join error.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_leave) {
            showLeaveRoom();
        }  else if (id == R.id.btn_audio) {
            muteAudio();
        } else if (id == R.id.btn_video) {
            muteVideo();
        }
    }

    private void muteAudio() {
        // Example: the first press finds btnAudio unselected, mutes the microphone and shows the
        // closed icons, then sets selected to true so the next press unmutes. The local tile icon
        // ivAudioMe is kept in step with the button.
        boolean audioSelect = btnAudio.isSelected();
        if (!audioSelect) {
            mTRTCCloud.muteLocalAudio(true);
            ivAudio.setImageResource(R.drawable.trtccalling_ic_me_audio_close);
            tvAudio.setText("麦克风已关闭");
            ivAudioMe.setImageResource(R.drawable.trtccalling_ic_other_audio_close);
        } else {
            mTRTCCloud.muteLocalAudio(false);
            ivAudio.setImageResource(R.drawable.trtccalling_ic_me_audio_open);
            tvAudio.setText("麦克风已开启");
            ivAudioMe.setImageResource(R.drawable.trtccalling_ic_other_audio_open);
        }
        btnAudio.setSelected(!audioSelect);
    }

    private void muteVideo() {
        // Turning video off stops the local preview and hides the local tile. Turning it back on
        // restarts the preview with the current camera side from mIsFrontCamera.
        boolean videoSelect = btnVideo.isSelected();
        if (videoSelect) {
            mTRTCCloud.stopLocalPreview();
            ivVideo.setImageResource(R.drawable.trtccalling_ic_me_video_close);
            tvVideo.setText("摄像头已关闭");
            llMe.setVisibility(View.GONE);
        } else {
            mTRTCCloud.startLocalPreview(mIsFrontCamera, mTXCVVLocalPreviewView);
            ivVideo.setImageResource(R.drawable.trtccalling_ic_me_video_open);
            tvVideo.setText("摄像头已开启");
            llMe.setVisibility(View.VISIBLE);
        }
        btnVideo.setSelected(!videoSelect);
    }

    private void refreshRemoteUserAudioStatus(String userId, boolean available) {
        // Finds the user's position in mRemoteUidList and paints the audio icon in the same slot.
        // A user who holds no video slot is not in the list and is ignored.
        for (int i = 0; i < mRemoteUidList.size(); i++) {
            if (userId.equals(mRemoteUidList.get(i))) {
                if (available) {
                    mIvAudioViewList.get(i).setImageResource(R.drawable.trtccalling_ic_other_audio_open);
                } else {
                    mIvAudioViewList.get(i).setImageResource(R.drawable.trtccalling_ic_other_audio_close);
                }
                return;
            }
        }
    }

    // 刷新远端用户的明子
    private void refreshRemoteUserName() {
        //先获取用户列表
        for (int i = 0; i < mRemoteUidList.size() && i < mTvNameViewList.size(); i++) {
            TextView tvName = mTvNameViewList.get(i);
            CallingInfoManager.getInstance().getUserInfoByUserId(mRemoteUidList.get(i), new CallingInfoManager.UserCallback() {
                @Override
                public void onFailed(int code, String msg) {
                    // 206: 用户不存在
                    if (code == 206) {
                        ToastUtils.showShort("用户不存在");
                    } else {
                        ToastUtils.showShort(getString(R.string.trtccalling_toast_search_fail, msg));
                    }
                }


                @Override
                public void onSuccess(UserModel model) {
                    tvName.setText(model.userName);
                }
            });
        }
    }

    /**
     * Only onError reads the activity through the weak reference; the other callbacks use the
     * enclosing instance and its fields directly.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {
        private WeakReference<VideoCallingActivity> mContext;

        public TRTCCloudImplListener(VideoCallingActivity activity) {
            super();
            mContext = new WeakReference<VideoCallingActivity>(activity);
        }

        /**
         * 加入房间成功，请根据您的业务场景判断是否隐藏等待中的界面。
         *
         * @param elapsed 加入房间耗时。
         */
        @Override
        public void onEnterRoom(long elapsed) {
            super.onEnterRoom(elapsed);
            // Marks the shared TRTCCalling as in a room, shows the local tile, and labels it with
            // the current user's name when a user model is loaded.
            TRTCCalling.sharedInstance(VideoCallingActivity.this).mIsInRoom = true;
            llMe.setVisibility(View.VISIBLE);
            if (mUserModel != null) {
                tvMe.setText(mUserModel.userName);
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d(TAG, "sdk callback onError");
            final VideoCallingActivity activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                // -3301: 进房失败
                if (errCode == -3301) {
                    activity.exitRoom();
                    activity.finish();
                }
            }
        }


        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            // Finishes the activity for any exit reason; onDestroy then runs exitRoom, whose null
            // check covers the case where the room was already left.
            TRTCCalling.sharedInstance(VideoCallingActivity.this).mIsInRoom = false;
            VideoCallingActivity.this.finish();
        }


        /**
         * 刷新远端视频画面和调整布局
         */
        private void refreshRemoteVideoViews() {
            // Slot i shows the i-th user in mRemoteUidList using the small stream, and slots past
            // the end of the list are hidden. Example: with two users, slots 0 and 1 show and
            // slots 2 to 5 are hidden.
            for (int i = 0; i < mRemoteViewList.size(); i++) {
                //遍历递进显示到视频view上
                if (i < mRemoteUidList.size()) {
                    // get the userId to be displayed
                    String strUid = mRemoteUidList.get(i);

                    mRemoteViewList.get(i).setVisibility(View.VISIBLE);
                    mLlUserViewList.get(i).setVisibility(View.VISIBLE);
                    // Start displaying remote images
                    mTRTCCloud.startRemoteView(strUid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, mRemoteViewList.get(i));
                } else {
                    mRemoteViewList.get(i).setVisibility(View.GONE);
                    mLlUserViewList.get(i).setVisibility(View.GONE);
                }
            }
        }


        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            Log.e(TAG, "网络质量的实时统计回调 userId:" + trtcQuality.userId + "uid:" + trtcQuality.quality + "quality:" + trtcQuality.quality);
            Log.e(TAG, "远端用户数量:" + arrayList.size());
            //更新自己的网络状况
            //更新自己的网络状态
            int quality = trtcQuality.quality;
            // Local icon: 0 shows the bad icon, nonzero values up to 3 show good, 4 to 8 show
            // poor, and 9 to 11 show bad. Any value above 11 leaves the previous icon in place.
            if (quality == 0) {
                //未知
                ivNetworkMe.setImageResource(R.drawable.trtccalling_ic_network_bad);
            } else if (quality <= 3) {
                ivNetworkMe.setImageResource(R.drawable.trtccalling_ic_network_good);
            } else if (quality <= 8) {
                ivNetworkMe.setImageResource(R.drawable.trtccalling_ic_network_poor);
            } else if (quality <= 11) {
                ivNetworkMe.setImageResource(R.drawable.trtccalling_ic_network_bad);
            }
            //更新其他网络状况
            //得拿到其他用户列表
            if (arrayList.size() > 0) {
                refreshRemoteUserNetWorkStatus(arrayList);
            }

        }

        /**
         * 远端用户进房
         *
         * @param userId 用户 ID
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            //刷新用户姓名的改变
            refreshRemoteUserName();
        }


        /**
         * 远端用户麦克风状态变化
         *
         * @param userId    用户 ID
         * @param available true：用户打开了麦克风 ； false：用户关闭了麦克风
         */
        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            Log.e(TAG, "onUserAudioAvailable userId " + userId + ", mUserCount " + mUserCount + ",available " + available);
            // Skips empty ids, and skips calls made while no remote user holds a slot.
            if (!TextUtils.isEmpty(userId) && mRemoteUidList.size() > 0) {
                refreshRemoteUserAudioStatus(userId, available);
            }
        }


        /**
         * 远端用户画面状态变化
         *
         * @param userId    用户 ID
         * @param available true：有画面 ； false：无画面
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            Log.e(TAG, "onUserVideoAvailable userId " + userId + ", mUserCount " + mUserCount + ",available " + available);
            // Repeated notices are ignored: available for a user already listed, or unavailable
            // for one not listed, returns early. Example: with the list [a, b, c], b going
            // unavailable leaves [a, c], and the refresh moves c's view from slot 2 to slot 1 and
            // hides slot 2.
            int index = mRemoteUidList.indexOf(userId);
            if (available) {
                if (index != -1) {
                    return;
                }
                //显示远端用户
                mRemoteUidList.add(userId);
            } else {
                if (index == -1) {
                    return;
                }
                //隐藏远端用户
                mTRTCCloud.stopRemoteView(userId);
                mRemoteUidList.remove(index);
            }
            // Every slot is redrawn and renamed, because a removal shifts later users into earlier
            // slots.
            refreshRemoteVideoViews();
            refreshRemoteUserName();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MDTRxActivityTool.addActivity(this);
        StatusBarUtil.StatusBarLightMode(this);
        // handleIntent runs before initView, which shows mRoomId in the title, and setContentView
        // must come before any findViewById call. While permission is pending, view binding and
        // room entry wait for onPermissionGranted; the group listener is registered either way.
        handleIntent();
        setContentView(R.layout.videocall_activity_calling);
        if (checkPermission()) {
            initView();
            enterRoom();
        }
        enterGroup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MDTRxActivityTool.removeActivity(this);
        // Unregisters the group listener added in enterGroup, then leaves the room and destroys
        // the shared TRTC instance.
        V2TIMManager.getInstance().removeGroupListener(mGroupListener);
        exitRoom();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPermissionGranted() {
        // The same start-up pair as in onCreate, run once the permission request has granted both
        // camera and microphone.
        initView();
        enterRoom();
    }

    private void enterGroup() {
        V2TIMManager.getInstance().addGroupListener(mGroupListener);
    }

    private void showLeaveRoom() {
        // Confirming exits the room and finishes the activity; cancelling only dismisses the
        // dialog.
        Dialog leaveRoomDialog = new Dialog(this, R.style.DialogStyle);
        leaveRoomDialog.setContentView(R.layout.dialog_leave_room);
        Button sureLeave = leaveRoomDialog.findViewById(R.id.btn_sure);
        Button cancelLeave = leaveRoomDialog.findViewById(R.id.btn_cancel);

        sureLeave.setOnClickListener(v -> {
            exitRoom();
            finish();
        });

        cancelLeave.setOnClickListener(v -> {
            leaveRoomDialog.dismiss();
        });

        leaveRoomDialog.show();
    }

    private void switchCamera() {
        // The stored side is flipped before switching, so a later startLocalPreview call in
        // muteVideo reuses the new side.
        mIsFrontCamera = !mIsFrontCamera;
        mTXDeviceManager.switchCamera(mIsFrontCamera);
    }


    private void refreshRemoteUserNetWorkStatus(ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            // Each SDK entry is matched by userId to the slot that shows that user. The
            // visibility check avoids setting the same state again.
            int slot = mRemoteUidList.indexOf(arrayList.get(i).userId);
            // Users past the sixth have no tile, and users missing from mRemoteUidList have no
            // slot, so both are skipped.
            if (slot == -1 || slot >= mLlUserViewList.size()) {
                continue;
            }
            if (mLlUserViewList.get(slot).getVisibility() == View.GONE) {
                //不能每次都赋值
                mLlUserViewList.get(slot).setVisibility(View.VISIBLE);
            }
            ImageView imageView = mIvNetWorkViewList.get(slot);
            int quality = arrayList.get(i).quality;
            // Remote icon: 0 shows the excellent icon, nonzero values up to 3 show good, 4 to 8
            // show poor, and 9 to 11 show bad; higher values keep the current icon. Example:
            // quality 6 gives the poor icon.
            if (quality == 0) {
                imageView.setImageResource(R.drawable.trtccalling_ic_network_excellent);
            } else if (quality <= 3) {
                imageView.setImageResource(R.drawable.trtccalling_ic_network_good);
            } else if (quality <= 8) {
                imageView.setImageResource(R.drawable.trtccalling_ic_network_poor);
            } else if (quality <= 11) {
                imageView.setImageResource(R.drawable.trtccalling_ic_network_bad);
            }
        }
    }
}
