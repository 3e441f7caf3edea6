package com.obtenia.consultantim

import com.obtenia.ydlcommon.utils.PermissionCallback

/**
 * Both callbacks do nothing. Use this where a permission result needs no handling.
 */
class PermissionListener : PermissionCallback {
    override fun onGranted() {

    }

    override fun onDenied() {
    }
}
