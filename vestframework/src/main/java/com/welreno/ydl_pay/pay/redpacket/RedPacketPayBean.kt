/*
 * Bundles payment parameters with a list of red packets so both pass through one Parcel. Reading
 * mirrors writing: PayParams comes first, then the list.
 */
package com.welreno.ydl_pay.pay.redpacket

import android.os.Parcel
import android.os.Parcelable
import com.welreno.ydl_pay.pay.PayParams

data class RedPacketPayBean(
    val payParams: PayParams?,
    val data: ArrayList<RedPacketBean>
) : Parcelable {
    /**
     * createTypedArrayList rebuilds each element through RedPacketBean's CREATOR, and the result
     * is cast to ArrayList to fit the data property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PayParams::class.java.classLoader),
        parcel.createTypedArrayList(RedPacketBean) as ArrayList<RedPacketBean>
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(payParams, flags)
        parcel.writeTypedList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedPacketPayBean> {
        override fun createFromParcel(parcel: Parcel): RedPacketPayBean {
            return RedPacketPayBean(parcel)
        }

        override fun newArray(size: Int): Array<RedPacketPayBean?> {
            return arrayOfNulls(size)
        }
    }

}
