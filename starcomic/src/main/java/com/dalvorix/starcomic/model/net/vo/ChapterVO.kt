/*
 * Holds one chapter of a book; Gson's SerializedName maps the underscored or lowercase JSON keys
 * onto these camel-case properties.
 */
package com.dalvorix.starcomic.model.net.vo

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, so chapterOrder compares as text: "10" sorts before "9" unless it is
 * converted to a number first.
 */
data class ChapterVO(val id: String,
                     @SerializedName("book_id")
                     val bookId: String,
                     @SerializedName("chapter_name")
                     val chapterName: String,
                     @SerializedName("chapterorder")
                     val chapterOrder: String,
                     @SerializedName("chaptercover")
                     val chapterCover: String,
                     @SerializedName("addtime")
                     val addTime: String)
