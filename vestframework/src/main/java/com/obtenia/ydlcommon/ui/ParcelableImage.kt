/*
 * A picture path that can travel inside an Intent or Bundle. writeToParcel writes the one string,
 * and the Parcel constructor, which CREATOR calls, reads it back in the same order.
 */
package com.obtenia.ydlcommon.ui

import android.os.Parcel
import android.os.Parcelable

/** A picture chosen to send, by its path ("default" marks the add-picture cell). */
class ParcelableImage(@JvmField var image_url: String) : Parcelable {

    /**
     * A null string read from the parcel becomes "", so image_url is never null.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "")

    val url: String get() = image_url

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image_url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParcelableImage> {
        override fun createFromParcel(parcel: Parcel): ParcelableImage = ParcelableImage(parcel)

        override fun newArray(size: Int): Array<ParcelableImage?> = arrayOfNulls(size)
    }
}
