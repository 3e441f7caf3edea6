/*
 * Holds an editable post draft and parcels it by hand: writeToParcel writes the eight fields in a
 * fixed order, and CREATOR rebuilds the object through this Parcel constructor, which reads them
 * back in that order.
 */
package com.welreno.dynamic.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 话题草稿箱保存的文件
 * @param title 帖子标题
 * @param content 帖子内容
 * @param topicid 话题id
 * @param topicTitle 话题标题
 * @param planet_id 星球ID
 * @param planet_title 星球名称
 * @param isExpertSeen 是否个人可见
 * @param isUserAnonymous 是否匿名
 */
class DynamicDraftBean(
        var title: String? = null,
        var content: String? = null,
        var topicid: String? = null,
        var topicTitle: String? = null,
        var isExpertSeen: Int? = 0,
        var isUserAnonymous: Boolean? = false,
        var planet_id: String? = null,
        var planet_title: String? = null) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes; both readValue results pass through as?, so
     * a null or mismatched value becomes null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(topicid)
        parcel.writeString(topicTitle)
        // writeValue stores a type tag with the value, so the nullable Int and Boolean fields can
        // also be written as null.
        parcel.writeValue(isExpertSeen)
        parcel.writeValue(isUserAnonymous)
        parcel.writeString(planet_id)
        parcel.writeString(planet_title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DynamicDraftBean> {
        override fun createFromParcel(parcel: Parcel): DynamicDraftBean {
            return DynamicDraftBean(parcel)
        }

        /**
         * Fills a new array of the given size with nulls, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<DynamicDraftBean?> {
            return arrayOfNulls(size)
        }
    }
}
