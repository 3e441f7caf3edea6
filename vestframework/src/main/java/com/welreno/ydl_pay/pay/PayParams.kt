/*
 * Holds the settings for one payment or recharge screen and lets them be put into a Parcel and
 * rebuilt from one. Defaults describe a normal-entry payment with an "确认" button label and zero
 * amounts.
 */
package com.welreno.ydl_pay.pay

import android.os.Parcel
import android.os.Parcelable

/**
 * 支付所需参数
 * @param inlet 入口
 * @param type 类型
 * @param title 标题
 * @param visibleIndemnity 是否显示保障
 * @param btnPayText 支付按钮文字描述
 * @param needPay 应付金额
 * @param payId 支付id
 * @param coupon_money 积分抵扣后金额
 */
data class PayParams(
        var inlet: Int = INLET_NORMAL,
        var type: Int = PAY,
        var title: String = "",
        var visibleIndemnity: Boolean = false,
        var btnPayText: String? = "确认",
        var needPay: Float = 0F,
        var payId: String = "",
        var coupon_money: Float = 0F,
        var merchantType: String? = ""
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so both must change together. A
     * null title or payId comes back as an empty string, while btnPayText and merchantType stay
     * nullable.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readFloat(),
            parcel.readString() ?: "",
            parcel.readFloat(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(inlet)
        parcel.writeInt(type)
        parcel.writeString(title)
        // The Boolean is stored as a byte: 1 for true, 0 for false. The reading constructor treats
        // any nonzero byte as true.
        parcel.writeByte((if (visibleIndemnity) 1 else 0).toByte())
        parcel.writeString(btnPayText)
        parcel.writeFloat(needPay)
        parcel.writeString(payId)
        parcel.writeFloat(coupon_money)
        parcel.writeString(merchantType)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Parcelable looks up a static field of that name to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PayParams> {
        /**
         * These are the allowed values for type. PAY is the default.
         */
        const val PAY = 2

        const val RECHARGE = 1

        /**
         * 正常入口
         */
        const val INLET_NORMAL = 1

        /**
         * 测试支付
         */
        const val INLET_TEST = 2

        override fun createFromParcel(parcel: Parcel): PayParams {
            return PayParams(parcel)
        }

        override fun newArray(size: Int): Array<PayParams?> {
            return arrayOfNulls(size)
        }
    }
}
