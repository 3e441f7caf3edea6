package com.welreno.uikit.business.session.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * A video to send: the chooser between filming one (the camera) and taking one from the device's videos; the
 * page's answer gives the video's file to the listener.
 */
public class VideoMessageHelper {
    private final Activity activity;
    private final VideoMessageHelperListener listener;

    public interface VideoMessageHelperListener {
        void onVideoPicked(File videoFile, String displayName);
    }

    public VideoMessageHelper(Activity activity, VideoMessageHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Offers 拍摄 (answers with captureRequestCode) or 从相册选择 (answers with localRequestCode). */
    public void showVideoSource(int localRequestCode, int captureRequestCode) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍摄", "从相册选择"}, (dialog, which) -> {
                    // Item 0 is the first label, filming; any other choice picks a stored video.
                    if (which == 0) {
                        // No output Uri is given, so the camera app returns the Uri of the video
                        // it saved in the answer's data.
                        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), captureRequestCode);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
                        activity.startActivityForResult(intent, localRequestCode);
                    }
                }).show();
    }

    public void onGetLocalVideoResult(Intent data) {
        picked(data);
    }

    public void onCaptureVideoResult(Intent data) {
        picked(data);
    }

    private void picked(Intent data) {
        Uri uri = data == null ? null : data.getData();
        File file = uri == null ? null : UriUtils.uri2File(uri);
        // A null intent, a missing Uri, a Uri that cannot be turned into a file, or a directory or
        // missing file is dropped without a word. Otherwise the listener gets the file, with the
        // file's own name as the display name.
        if (file != null && file.isFile()) listener.onVideoPicked(file, file.getName());
    }
}
