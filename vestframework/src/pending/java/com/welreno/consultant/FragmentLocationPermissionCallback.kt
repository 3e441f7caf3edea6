/*
 * Reacts to the outcome of the location permission settings page for ExpertSearchFragment. Denial
 * shows a toast and, for area clicks, requests location with false. An area-click grant records
 * whether_location_auth in MMKV before requesting with true, and other grants call
 * requestLocationStatic with no argument.
 */
package com.welreno.consultant

import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionPageCallback
import com.tencent.mmkv.MMKV

/**
 * 位置权限回调处理
 */
class FragmentLocationPermissionCallback(
    private val fromAreaClick: Boolean,
    private val fragment: ExpertSearchFragment
) : OnPermissionPageCallback {
    
    override fun onDenied() {
        ToastUtils.showShort("请到应用设置中开启定位权限以保证应用功能正常")
        if (fromAreaClick) {
            fragment.requestLocationStatic(false)
        }
    }
    
    override fun onGranted() {
        if (fromAreaClick) {
            MMKV.defaultMMKV().encode("whether_location_auth", true)
            fragment.requestLocationStatic(true)
        } else {
            fragment.requestLocationStatic()
        }
    }
}
