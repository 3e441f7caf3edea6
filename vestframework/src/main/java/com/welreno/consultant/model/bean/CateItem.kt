/*
 * Holds one category as a name and an id, read from JSON under the cate_name and cate_id keys and
 * passed between Android components as a Parcelable. Each method that calls PatchProxy first
 * offers the call to it and returns its result when isSupported is true; otherwise it runs the
 * body shown after that check.
 */
package com.welreno.consultant.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 单个擅长领域
 */
data class CateItem(
        @SerializedName("cate_name") var cateName :String? = null,
        @SerializedName("cate_id") var cateId :String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CateItem> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Builds the item through the Parcel constructor, which reads the two strings back in the
         * order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): CateItem {
            val result = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, 14662, arrayOf<Class<*>>(Parcel::class.java), CateItem::class.java)
            return if (result.isSupported) result.result as CateItem else CateItem(parcel)
        }

        override fun newArray(size: Int): Array<CateItem?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString())

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 14661, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            // Identity is checked first, so an item always equals itself; otherwise both fields
            // must match by value, and two nulls count as equal.
            if (this !== other) {
                if (other is CateItem) {
                    val item = other as CateItem?
                    if (this.cateName == item!!.cateName && this.cateId == item!!.cateId) {
                        return true
                    }
                }

                return false
            } else {
                return true
            }
        }
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14660, arrayOf<Class<*>>(), Integer::class.javaPrimitiveType)
        // Hash is 31 times the name hash plus the id hash, with a null field counting as 0; for
        // example a null name and id "a" give 31 * 0 + 97 = 97.
        return if (result.isSupported) result.result as Int else 31 * (this.cateName?.hashCode() ?: 0) + (this.cateId?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14659, arrayOf<Class<*>>(), String::class.java)
        return if (result.isSupported) result.result as String else "CateItem(cateName=" + this.cateName + ", cateId=" + this.cateId + ")"
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(parcel, flags), this, changeQuickRedirect, false, 14657, arrayOf<Class<*>>(Parcel::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Name goes first and id second; reversing this order on either side alone would swap the
        // two fields after a round trip.
        parcel.writeString(cateName)
        parcel.writeString(cateId)
    }

}
