/*
 * Bundles a test's header, its question list and its share data as parsed from JSON, and carries
 * them across Parcels. Each field uses a different Parcel method, and the constructor reads them
 * in the order writeToParcel writes them.
 */
package com.welreno.dynamic.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obtenia.ydlcommon.bean.ShareData

data class TestDetail constructor(    
        @SerializedName("test_item")
        val testItem: TestItem? = null,    
    
        @SerializedName("test_question")
        val testQuestionList: List<TestQuestionItem>? = null,    
    
        @SerializedName("share")
        val share: ShareData? = null    
) : Parcelable {

    /**
     * The class loader lets readParcelable find TestItem, and a null question list written by
     * writeTypedList comes back as null from createTypedArrayList.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<TestItem>(TestItem::class.java.classLoader),
            source.createTypedArrayList(TestQuestionItem.CREATOR),
            source.readSerializable() as ShareData?

    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(testItem, 0)
        writeTypedList(testQuestionList)
        writeSerializable(share)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestDetail> = object : Parcelable.Creator<TestDetail> {
            override fun createFromParcel(source: Parcel): TestDetail = TestDetail(source)

            override fun newArray(size: Int): Array<TestDetail?> = arrayOfNulls(size)
        }
    }
}
