package com.dalvorix.starcomic.model.net.vo

import com.google.gson.annotations.SerializedName

/**
 *  列表
 * */
data class BookListVO(
    @SerializedName("is_more") val isMore: Int,
    @SerializedName("item_category") val itemCategory: String,
    val title: String,
    val type: String,
    val list: List<BookVO>
)
