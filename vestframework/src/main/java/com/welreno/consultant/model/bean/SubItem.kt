/*
 * Holds one item parsed from JSON through Gson, passed between Android components as a Parcelable,
 * and shown in a multi-type list whose view type comes from the type field.
 */
package com.welreno.consultant.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubItem(
        @SerializedName("value")
        var value: String? = null,

        @SerializedName("key")
        var key: String? = null,

        @SerializedName("code")
        var code: String? = null,

        var locationCode: String? = "",

        var provinceCode: String = "",

        var type: Int = 1,

        var title: String = ""

) : Parcelable, MultiItemEntity {
    /**
     * The adapter picks a layout from this value, which defaults to 1 when not set.
     */
    override fun getItemType(): Int {
        return type
    }
}
