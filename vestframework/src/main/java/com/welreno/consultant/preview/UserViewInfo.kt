/*
 * Carries one preview item through parcels. bounds is set after construction and written last.
 */
package com.welreno.consultant.preview

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

/** A picture of the preview: its cover, its address and its kind (1 picture, 2 video). */
class UserViewInfo(val cover: String?, override val url: String?, override val sourcesType: Int) : IThumbViewInfo {
    override var bounds: Rect? = null
        private set

    fun setBounds(bounds: Rect) {
        this.bounds = bounds
    }

    /**
     * This order is the parcel format. createFromParcel reads cover, url, sourcesType and then
     * bounds in the same order, so the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(url)
        parcel.writeInt(sourcesType)
        parcel.writeParcelable(bounds, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserViewInfo> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): UserViewInfo =
            UserViewInfo(parcel.readString(), parcel.readString(), parcel.readInt()).apply {
                // A bounds written as null reads back as null and leaves bounds unset.
                parcel.readParcelable<Rect>(Rect::class.java.classLoader)?.let { setBounds(it) }
            }

        override fun newArray(size: Int): Array<UserViewInfo?> = arrayOfNulls(size)
    }
}
