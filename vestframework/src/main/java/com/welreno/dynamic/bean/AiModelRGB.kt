/*
 * Groups nullable string settings into a home part and a chat part, each a parcelable data class,
 * so the whole set can pass through a Parcel.
 */
package com.welreno.dynamic.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AiModelRGB(
        val home: HomeRGB? = null,
        val chat: ChatRGB? = null
) : Parcelable {

    @Parcelize
    data class HomeRGB(
            val textRGB: String? = null,
            val btnBgRGB: String? = null
    ) : Parcelable

    @Parcelize
    data class ChatRGB(
            val textRGB: String? = null,
            val btnBgRGB: String? = null,
            val bgRGB: String? = null
    ) : Parcelable
}
