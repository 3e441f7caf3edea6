package com.dalvorix.starcomic.model.net.vo

import com.google.gson.annotations.SerializedName

/**
 * 漫画
 * */
data class BookVO(
    val id: Int,
    val star: String,
    val title: String,
    val cover: String,
    @SerializedName("crosswise_img") val crosswiseImg: String,
    val category: List<CategoryVO>,
    val intro: String
)
