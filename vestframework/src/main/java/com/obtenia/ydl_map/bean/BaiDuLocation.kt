/*
 * Carries a position plus its city code, region code and city name between Android components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR lets the framework rebuild instances from that data.
 */
package com.obtenia.ydl_map.bean

import android.os.Parcel
import android.os.Parcelable

class BaiDuLocation: Parcelable {
    var latitude : Double = 0.0
    var longitude : Double = 0.0
    var cityCode: String = ""
    var regionCode: String = ""
    var city: String = ""
    constructor()
    constructor(parcel: Parcel) : this() {
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        // A null string read from the parcel becomes an empty string, so the three text fields
        // stay non-null.
        cityCode = parcel.readString() ?: ""
        regionCode = parcel.readString() ?: ""
        city = parcel.readString() ?: ""

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(cityCode)
        parcel.writeString(regionCode)
        parcel.writeString(city)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BaiDuLocation> {
        override fun createFromParcel(parcel: Parcel): BaiDuLocation {
            return BaiDuLocation(parcel)
        }

        override fun newArray(size: Int): Array<BaiDuLocation?> {
            return arrayOfNulls(size)
        }
    }

}
