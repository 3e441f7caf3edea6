/*
 * Reacts to the location permission page's result. A denial shows a toast and, for an area click,
 * applies the location filter with false. A grant from an area click stores whether_location_auth
 * as true in MMKV, then applies the filter with true. Any other grant calls setNotAuthLocation.
 */
package com.welreno.consultant

import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionPageCallback
import com.tencent.mmkv.MMKV

class LocationPermissionCallback(
    private val isFromAreaClick: Boolean,
    private val activity: ExpertSearchActivity,
) : OnPermissionPageCallback {
    override fun onDenied() {
        ToastUtils.showShort("请到应用设置中开启定位权限以保证应用功能正常")
        if (isFromAreaClick) {
            ExpertSearchActivity.applyLocationFilterFor(activity, false)
        }
    }

    override fun onGranted() {
        if (isFromAreaClick) {
            // The flag is written before the filter is applied, so code run by that call can
            // already read it.
            MMKV.defaultMMKV().encode("whether_location_auth", true)
            ExpertSearchActivity.applyLocationFilterFor(activity, true)
        } else {
            ExpertSearchActivity.setNotAuthLocation(activity)
        }
    }
}
