/*
 * Carries the values for the received red packet screen across an Intent as a Parcelable.
 * writeToParcel writes the status first and then six nullable strings, and the Parcel constructor
 * reads them back in that same order.
 */
package com.welreno.router.app

import android.os.Parcel
import android.os.Parcelable

data class ReceiveRedPacketParam(
        var status:Int = 0,
        var money:String? = null,
        var name:String? = null,
        var headUrl:String? = null,
        var expertUrl:String? = null,
        var expertName:String? = null,
        var expertTime:String? = null
) : Parcelable {
    /**
     * The read order must match writeToParcel exactly, or each string lands in the wrong field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(money)
        parcel.writeString(name)
        parcel.writeString(headUrl)
        parcel.writeString(expertUrl)
        parcel.writeString(expertName)
        parcel.writeString(expertTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<ReceiveRedPacketParam> {
        override fun createFromParcel(parcel: Parcel): ReceiveRedPacketParam {
            return ReceiveRedPacketParam(parcel)
        }

        override fun newArray(size: Int): Array<ReceiveRedPacketParam?> {
            return arrayOfNulls(size)
        }
    }
}
