/*
 * Permission callback that runs the given action only when every requested permission is granted.
 * A partial grant and a denial both show the same missing-permission toast on the activity.
 */
package com.welreno.user.mine

import com.hjq.permissions.OnPermissionCallback
import com.welreno.common.tools.ToastUtils2

class PermissionResultListener(val callback: () -> Unit, val activity: ModifyAvatarActivity) :
    OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (all) {
            callback()
        } else {
            ToastUtils2.showContextToast(activity, "缺少使用相机和读取存储权限，无法获取图片")
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtils2.showContextToast(activity, "缺少使用相机和读取存储权限，无法获取图片")
    }
}
