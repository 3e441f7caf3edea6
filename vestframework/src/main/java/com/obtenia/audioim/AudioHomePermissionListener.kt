/*
 * Implements the shared permission result callback, receiving granted and denied outcomes.
 */
package com.obtenia.audioim

import com.obtenia.ydlcommon.utils.PermissionResultCallback

class AudioHomePermissionListener : PermissionResultCallback{

    override fun onGranted() {
    }

    override fun onDenied() {

    }

}
