/*
 * Offers the user a choice between taking a photo and picking from the album, asks for the
 * matching permission with an explanation, then opens the camera or the album picker. Each
 * returned media item is turned into a File and handed to the abstract sendImageFile, one call per
 * item, so a subclass decides how the image becomes a message. A denied permission or a cancelled
 * picker ends the flow without doing anything.
 */
package com.welreno.uikit.business.session.actions;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import popup.QuestionChain;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.obtenia.ydlcommon.actions.imagepicker.ImagePickerHelper;
import com.obtenia.ydlcommon.utils.PermissionResultCallback;
import com.obtenia.ydlcommon.utils.BluetoothPermissionHelper;
import com.obtenia.ydlcommon.utils.PermissionHelper;
import com.welreno.nimbase.business.session.actions.BaseAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import picker.ImagePickCallback;

/**
 * 发送图片消息
 */
public abstract class PickImageAction extends BaseAction {

    public final static String MIME_JPEG = "image/jpeg";
    /**
     * Upper bound passed to the album picker on how many images a single pick may return.
     */
    private static final int MAX_SELECT_COUNT = 9;
    private static final int MAX_IMAGE_SIZE = 720; // 图片最大尺寸

    public final static String JPG = ".jpg"; // 图片文件扩展名

    private boolean multiSelect; // 是否多选

    private boolean crop = false;


    /**
     * multiSelect is stored here as given.
     */
    protected PickImageAction(int iconResId, int titleId,
                              boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    @Override
    public void onClick() {

        new XPopup.Builder(getActivity())
                .asBottomList("请选择一项", new String[]{"拍照", "相册"}, new QuestionChain() {
                    @Override
                    public void onSelect(int i, String s) {
                        // Index 0 is the first list entry (take photo); every other index, in
                        // practice the second entry, goes to the album path.
                        if (i == 0) {
                            BluetoothPermissionHelper.requestWithExplain(getActivity(), "使用发送图片消息功能需要您授权相机权限用于拍照选图",
                                    "请先到应用设置中开启相机权限以保证发送图片消息功能正常", new PermissionResultCallback() {
                                        @Override
                                        public void onGranted() {
                                            openCamera();
                                        }
                                        @Override
                                        public void onDenied() {

                                        }
                                    }, "android.permission.CAMERA");
                        }else{
                            // The storage permission set comes from the helper rather than a fixed
                            // string, so the album path asks for whatever that list holds.
                            String[] list = PermissionHelper.storagePermissions();
                            BluetoothPermissionHelper.requestWithExplain(getActivity(), "使用发送图片消息功能需要您授权(媒体/文件)权限用于图片选择",
                                    "请先到应用设置中开启存储(媒体/文件)权限以保证发送图片消息功能正常", new PermissionResultCallback() {
                                        @Override
                                        public void onGranted() {
                                            openAlbum();
                                        }
                                        @Override
                                        public void onDenied() {

                                        }
                                    }, list);
                        }

                    }
                }).L();

    }

    private void openAlbum() {
        // The two boolean flags are passed to the picker unchanged; results arrive in onResult,
        // and nothing is sent until then.
        ImagePickerHelper.pickImages((AppCompatActivity) getActivity(), MAX_SELECT_COUNT, true, false, new ImagePickCallback<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> data) {
                // An empty result sends nothing and returns early.
                if (data.isEmpty()) {
                    return;
                }

                // 路径可直接作为文件时按路径取文件，否则按 Uri 解析
                for (int i = 0; i < data.size(); i++) {
                    // Items are sent in the order the picker returned them, so with three selected
                    // images sendImageFile is called three times, first to last.
                    sendImageFile(FileUtils.isFileExists(data.get(i).getPath()) ? FileUtils.getFileByPath(data.get(i).getPath()) : UriUtils.uri2File(Uri.parse(data.get(i).getPath())));
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void openCamera(){
        // The photo result uses the same path-or-Uri conversion as the album, so a subclass sees
        // camera and album images the same way.
        ImagePickerHelper.takePhoto((AppCompatActivity) getActivity(), true, false, new ImagePickCallback<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> data) {
                if (data.isEmpty()) {
                    return;
                }

                // A capture normally yields one item, but the loop sends every item the callback
                // delivers.
                for (int i = 0; i < data.size(); i++) {
                    sendImageFile(FileUtils.isFileExists(data.get(i).getPath()) ? FileUtils.getFileByPath(data.get(i).getPath()) : UriUtils.uri2File(Uri.parse(data.get(i).getPath())));
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Called on the picker callback once per image; the File may come either from a plain path or
     * from a Uri conversion.
     */
    protected abstract void sendImageFile(File imageFile);

}
