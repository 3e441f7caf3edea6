package com.obtenia.ydlcommon.ui

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** A picture handed to the picture browser: its address. */
@Parcelize
data class ParcelableImage(var url: String?) : Parcelable
