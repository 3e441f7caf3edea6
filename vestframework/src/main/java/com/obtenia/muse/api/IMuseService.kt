/*
 * ARouter provider contract with one method that switches a sound for an activity, given a sound
 * id, a position and tracking labels.
 */
package com.obtenia.muse.api

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface IMuseService : IProvider {
    fun switchSound(
        activity: Activity, sourceStatus: Int, soundId: Long, eid: Int, position: Int,
        tag: String?, concept: String?, sourceFrom: String?, source: String?,
        pColumn: String?, businessIdEx: Int
    )
}
