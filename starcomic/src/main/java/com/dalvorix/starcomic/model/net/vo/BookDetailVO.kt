/*
 * Gson-mapped comic detail, also decoded by getCartoonDetail. The counts up_num and view_num
 * arrive as strings.
 */
package com.dalvorix.starcomic.model.net.vo

import com.google.gson.annotations.SerializedName

data class BookDetailVO(
    val id: String,
    val title: String,
    val cover: String,
    val intro: String,
    val chapters: List<ChapterVO>,
    val comment: List<CommentVO>,
    val category: List<CategoryVO>,
    @SerializedName("up_num") val upNum: String,
    @SerializedName("view_num") val viewNum: String
)
