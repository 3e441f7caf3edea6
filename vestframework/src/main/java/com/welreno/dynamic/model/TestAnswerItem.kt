/*
 * Holds one answer option of a question, mapped from JSON keys by Gson and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the five strings in
 * one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.welreno.dynamic.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TestAnswerItem constructor(    
        @SerializedName("answer_no")
        val answerNo: String? = null,    
    
        @SerializedName("jump_ans_id")
        val jumpAnsId: String? = null,    
    
        @SerializedName("id")
        val id: String? = null,    
    
        @SerializedName("question_id")
        val questionId: String? = null,    
    
        @SerializedName("content")
        val content: String? = null    
) : Parcelable {

    /**
     * Reads must follow the write order in writeToParcel; swapping two lines would silently put
     * values into the wrong fields.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(answerNo)
        writeString(jumpAnsId)
        writeString(id)
        writeString(questionId)
        writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestAnswerItem> = object : Parcelable.Creator<TestAnswerItem> {
            override fun createFromParcel(source: Parcel): TestAnswerItem = TestAnswerItem(source)

            override fun newArray(size: Int): Array<TestAnswerItem?> = arrayOfNulls(size)
        }
    }
}
