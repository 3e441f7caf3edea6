/*
 * Checks that camera and microphone access are granted before a call starts, and asks for both
 * through XXPermissions when they are not. Subclasses put their start-up work in
 * onPermissionGranted, which runs only when a request grants every permission; a denial shows a
 * toast instead.
 */
package com.tencent.qcloud.tuicore.calling.videocall;

import android.Manifest;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.util.Arrays;

import java.util.List;

abstract public class TRTCBaseActivity extends AppCompatActivity {

    /**
     * 开启权限
     */
    protected boolean checkPermission() {
        List<String> permissions = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Returns true only when both permissions are already held. Otherwise it starts the
        // request and returns false at once, so callers must wait for onPermissionGranted rather
        // than go on.
        if (XXPermissions.isGranted(this, permissions)) {
            return true;
        } else {
            XXPermissions.with(this)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissionsList, boolean isAll) {
                            if (isAll) {
                                onPermissionGranted();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            Toast.makeText(TRTCBaseActivity.this, "用户没有允许需要的权限，加入通话失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        return false;
    }

    abstract protected void onPermissionGranted();
}
