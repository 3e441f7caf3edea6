/*
 * Holds one test question (answer list, image, question number, id and content) as Gson maps it
 * from JSON, and makes it Parcelable so a whole question, answers included, can be passed in a
 * Bundle or Intent.
 */
package com.welreno.dynamic.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TestQuestionItem(
    @SerializedName("test_answer")
    val testAnswerList: List<TestAnswerItem>? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("question_no")
    val questionNo: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("content")
    val content: String? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them: answer list, image,
     * questionNo, id, content. Changing either side alone shifts every later string into the wrong
     * field.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(TestAnswerItem.CREATOR),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null answer list is written as a marker and comes back as null rather than an empty
        // list.
        writeTypedList(testAnswerList)
        writeString(image)
        writeString(questionNo)
        writeString(id)
        writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestQuestionItem> = object : Parcelable.Creator<TestQuestionItem> {
            override fun createFromParcel(source: Parcel): TestQuestionItem = TestQuestionItem(source)
            override fun newArray(size: Int): Array<TestQuestionItem?> = arrayOfNulls(size)
        }
    }
}
