/*
 * Parcelable coupon bean whose secondary constructor reads fields in the same order writeToParcel
 * writes them, with CREATOR letting Android rebuild instances.
 */
package com.welreno.tests.list.model.bean

import android.os.Parcel
import android.os.Parcelable

data class TestsRedPacketBean(
        val id: String? = "",
        val coupon_money: Float? = 0f,
        val uid: String? = "",
        val title: String? = "",
        val explain: String? = "",
        val use_type: Int? = 2,
        val selected: Boolean? =false,
        val use_time_end: String? = ""):Parcelable {

        override fun describeContents() = 0

        /**
         * Adding or reordering a field needs the same change in writeToParcel, or every later
         * value shifts.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                // The !! here and for use_type and selected throws NullPointerException when that
                // field is null, so those three must be set before parcelling.
                parcel.writeFloat(coupon_money!!)
                parcel.writeString(uid)
                parcel.writeString(title)
                parcel.writeString(explain)
                parcel.writeInt(use_type!!)
                // Stored as one byte, 1 or 0; the constructor maps any non-zero byte back to true.
                parcel.writeByte(if (selected!!) 1 else 0)
                parcel.writeString(use_time_end)
        }

        companion object CREATOR : Parcelable.Creator<TestsRedPacketBean> {
                override fun createFromParcel(parcel: Parcel)= TestsRedPacketBean(parcel)

                override fun newArray(size: Int): Array<TestsRedPacketBean?> = arrayOfNulls(size)
        }


}
