package com.obtenia.audioim

import com.obtenia.ydlcommon.utils.PermissionCallback

class AudioHomePermissionListener : PermissionCallback{

    /**
     * Both outcomes are ignored. Granting or denying the permission changes nothing here.
     */
    override fun onGranted() {
    }

    override fun onDenied() {

    }

}
