/*
 * Describes one test's header data, mapped from JSON keys by Gson and sent through Parcels. Every
 * field is a string except testNum, an Int, so writeToParcel and the Parcel constructor must agree
 * on both order and type at the fourth slot.
 */
package com.welreno.dynamic.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TestItem constructor(
        @SerializedName("cover")
        val cover: String? = null,

        @SerializedName("comment_num")
        val commentNum: String? = null,

        @SerializedName("test_pattern")
        val testPattern: String? = null,

        @SerializedName("test_num")
        val testNum: Int = 0,

        @SerializedName("create_time")
        val createTime: String? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("tips_title")
        val tipsTitle: String? = null,

        @SerializedName("is_job_number")
        val isJobNumber: String? = null,

        @SerializedName("id")
        val id: String? = null,

        @SerializedName("is_jump")
        val isJump: String? = null,
        @SerializedName("is_need_user_info")
        val isNeedUserInfo: String? = null,
        @SerializedName("desc")
        val desc: String? = null
) : Parcelable {

    /**
     * Twelve values are read in the exact order of writeToParcel; the single readInt must stay
     * fourth, matching writeInt(testNum), or every later string read would be misaligned.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cover)
        writeString(commentNum)
        writeString(testPattern)
        // testNum cannot be null, so it is written as a plain int rather than a nullable string.
        writeInt(testNum)
        writeString(createTime)
        writeString(name)
        writeString(tipsTitle)
        writeString(isJobNumber)
        writeString(id)
        writeString(isJump)
        writeString(isNeedUserInfo)
        writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestItem> = object : Parcelable.Creator<TestItem> {
            // Called by readParcelable in TestDetail, among others, to rebuild an item through the
            // Parcel constructor.
            override fun createFromParcel(source: Parcel): TestItem = TestItem(source)

            override fun newArray(size: Int): Array<TestItem?> = arrayOfNulls(size)
        }
    }
}
