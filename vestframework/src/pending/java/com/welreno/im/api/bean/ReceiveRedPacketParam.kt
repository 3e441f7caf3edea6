/*
 * Carries the details of a claimed red packet, its claimer and the answering expert. It serializes
 * them through Android's Parcel so they can travel in Bundles and Intents.
 */
package com.welreno.im.api.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 领取红包详情vo
 */
data class ReceiveRedPacketParam(
    var status:Int = 0,//领取红包的status
    var money:String? = null,//红包金额
    var name:String? = null,//红包领取者的昵称
    var headUrl:String? = null,//红包领取者的头像
    var expertUrl:String? = null,//专家头像
    var expertName:String? = null,//专家昵称
    var expertTime:String? = null//专家解答用了多少时间
):Parcelable {

    /**
     * Reads in the exact order that writeToParcel writes: status as an int, then money, name,
     * headUrl, expertUrl, expertName and expertTime. Adding or reordering a field on only one side
     * shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    companion object {
        // @JvmField exposes CREATOR as a static Java field, which Android's Parcelable machinery
        // looks up by name.
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReceiveRedPacketParam> {
            override fun createFromParcel(parcel: Parcel): ReceiveRedPacketParam {
                return ReceiveRedPacketParam(parcel)
            }

            override fun newArray(size: Int): Array<ReceiveRedPacketParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(money)
        dest.writeString(name)
        dest.writeString(headUrl)
        dest.writeString(expertUrl)
        dest.writeString(expertName)
        dest.writeString(expertTime)
    }
}
