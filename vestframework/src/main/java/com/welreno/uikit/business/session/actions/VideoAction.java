/*
 * Sends a video message: a click checks camera, audio and media permissions, then asks a lazily
 * created VideoMessageHelper to offer the video sources with two request codes. Activity results
 * with code 1 go to the helper's local-video handler and code 2 to its capture handler. When the
 * helper reports a file, it is probed with a MediaPlayer for duration and size and sent as a video
 * message for the current session.
 */
package com.welreno.uikit.business.session.actions;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.hjq.permissions.XXPermissions;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obtenia.ydlcommon.utils.PermissionResultCallback;
import com.obtenia.ydlcommon.utils.BluetoothPermissionHelper;
import com.welreno.im.R;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.uikit.business.session.helper.VideoMessageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送视频消息
 */

public class VideoAction extends BaseAction {
    /**
     * Built on first use by getHelper and kept for later activity results; transient keeps it out
     * of Java serialization.
     */
    protected transient VideoMessageHelper helper;
    public VideoAction() {
        super(R.drawable.im_chatbar_colormore_vedio, R.string.im_input_panel_video);
    }

    private void initHelper() {
        helper = new VideoMessageHelper(getActivity(), new VideoMessageHelper.VideoMessageHelperListener() {

            @Override
            public void onVideoPicked(File videoFile, String displayName) {
                MediaPlayer mp = createPlayer(videoFile);
                // When no player could be made, duration, width and height go out as 0 rather than
                // the send failing.
                long duration = mp == null ? 0 : mp.getDuration();
                int width = mp == null ? 0 : mp.getVideoWidth();
                int height = mp == null ? 0 : mp.getVideoHeight();
                IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), videoFile, duration, width, height, displayName);
                sendMessage(message);
            }
        });
    }

    /**
     * Returns null when MediaPlayer.create throws; create can also return null on its own, and the
     * caller treats both the same.
     */
    private MediaPlayer createPlayer(File videoFile) {
        MediaPlayer mp = null;
        try {
            mp = MediaPlayer.create(getActivity(), Uri.fromFile(videoFile));
        } catch (Exception e) {
            e.printStackTrace();
            mp = null;
        }

        return mp;
    }
    /**
     * When the permissions are held, the video source chooser opens at once. Otherwise the
     * permissions are requested and the chooser opens only on grant.
     */
    private void checkPermissionAndSendVideo() {
        // The whole list is checked at once, so a single missing permission leads to the explained
        // request.
        List<String> list = new ArrayList<>();
        list.add("android.permission.CAMERA");
        list.add("android.permission.RECORD_AUDIO");
        list.add("android.permission.CAMERA");
        list.add("android.permission.READ_MEDIA_IMAGES");
        list.add("android.permission.READ_MEDIA_VIDEO");
        list.add("android.permission.READ_MEDIA_AUDIO");
        if (XXPermissions.isGranted(getActivity(), list)) {
            getHelper().showVideoSource(makeRequestCode(2), makeRequestCode(1));
        }else{
            // On denial nothing happens; on grant the same source chooser opens as on the
            // already-granted path.
            BluetoothPermissionHelper.requestWithExplain(getActivity(), "使用发送视频功能需要您授权(相机/多媒体)权限用于发送视频",
                    "请先到应用设置中开启存储(相机/多媒体)权限以保证发送视频功能正常", new PermissionResultCallback() {

                        @Override
                        public void onDenied() { }

                        @Override
                        public void onGranted() {
                            getHelper().showVideoSource(makeRequestCode(2), makeRequestCode(1));
                        }
                    }, list.toArray(new String[0]));
        }


    }

    /**
     * Lazily builds the helper, so a result arriving before any click still finds a helper to
     * handle it.
     */
    private VideoMessageHelper getHelper() {
        if (helper == null) {
            initHelper();
        }
        return helper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code other than 1 or 2 is ignored.
        if (requestCode == 1) {
            getHelper().onGetLocalVideoResult(data);
        } else if (requestCode == 2) {
            getHelper().onCaptureVideoResult(data);
        }
    }

    @Override
    public void onClick() {
        // Every click rechecks permissions, so rights revoked in settings are asked for again.
        checkPermissionAndSendVideo();
    }
}
