package com.obtenia.ydlcommon.ui

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** A picture handed to the picture browser: its address (imageUrl). */
@Parcelize
data class ParcelableImage(var imageUrl: String?) : Parcelable
