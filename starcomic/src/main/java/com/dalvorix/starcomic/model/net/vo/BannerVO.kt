/*
 * A Gson-mapped banner; the JSON key img_url fills imgUrl.
 */
package com.dalvorix.starcomic.model.net.vo

import com.google.gson.annotations.SerializedName

data class BannerVO(
    val id: Int,
    @SerializedName("img_url") val imgUrl: String
)
