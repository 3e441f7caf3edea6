/*
 * Permission callback whose grant and denial handlers both do nothing.
 */
package com.obtenia.consultantim

import com.obtenia.ydlcommon.utils.PermissionResultCallback

class PermissionListener : PermissionResultCallback {
    override fun onGranted() {

    }

    override fun onDenied() {
    }
}
