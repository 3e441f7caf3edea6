/*
 * Gson maps banners by its own name and fills bookList from the book_list JSON key.
 */
package com.dalvorix.starcomic.model.net.vo

import com.google.gson.annotations.SerializedName

data class NewIndexListVO (
    val banners: BannersVO,
    @SerializedName("book_list")
    val bookList: List<BookListVO>
)
