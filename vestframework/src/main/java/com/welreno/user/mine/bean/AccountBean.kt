/*
 * Holds one withdrawal account record and flattens it to and from an Android Parcel so it can be
 * passed between components. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. CREATOR sends all unparceling through that constructor.
 */
package com.welreno.user.mine.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 提现账户
 */
class AccountBean() : Parcelable {
    var id: String? = null
    var uid: String? = null
    /**
     * Nullable with a default of -1, so it can carry a null through the parcel.
     */
    var type: Int? = -1
    var cashName: String? = null
    var bankRealName: String? = null
    var bankName: String? = null
    var bankAddress: String? = null
    var account: String? = null
    var bankIcon: String? = null
    var remark: String? = null
    /**
     * isDefault and status are plain non-null Ints, so they go through readInt/writeInt and
     * default to -1 until set.
     */
    var isDefault = -1
    var status = -1

    /**
     * The field order here must match writeToParcel exactly; adding, removing or reordering a
     * field on one side only misreads every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        uid = parcel.readString()
        // readValue pairs with writeValue below so a null type survives; if the value read is not
        // an Int, the safe cast leaves type null.
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        cashName = parcel.readString()
        bankRealName = parcel.readString()
        bankName = parcel.readString()
        bankAddress = parcel.readString()
        account = parcel.readString()
        bankIcon = parcel.readString()
        remark = parcel.readString()
        isDefault = parcel.readInt()
        status = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uid)
        parcel.writeValue(type)
        parcel.writeString(cashName)
        parcel.writeString(bankRealName)
        parcel.writeString(bankName)
        parcel.writeString(bankAddress)
        parcel.writeString(account)
        parcel.writeString(bankIcon)
        parcel.writeString(remark)
        parcel.writeInt(isDefault)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field, which is where Android
     * looks for the creator when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<AccountBean> {
        override fun createFromParcel(parcel: Parcel): AccountBean {
            return AccountBean(parcel)
        }

        override fun newArray(size: Int): Array<AccountBean?> {
            return arrayOfNulls(size)
        }
    }
}
