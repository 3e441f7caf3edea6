/*
 * Carries seven nullable strings and one nullable Boolean as one parcelable value; every field
 * defaults to null, so any subset can be set.
 */
package com.welreno.dynamic.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Confige(
        val intro: String? = null,
        val placeholder: String? = null,
        val chatButtonRightIcon: String? = null,
        val hasAudio: Boolean? = null,
        val region: String? = null,
        val key1: String? = null,
        val key2: String? = null,
        val voiceName: String? = null
) : Parcelable
