/*
 * Gson fills list from the JSON directly and fills nextChapterId from the next_chapter_id key.
 */
package com.dalvorix.starcomic.model.net.vo

import com.google.gson.annotations.SerializedName

data class ImgListVO (
    val list: List<ImgVO>,
    @SerializedName("next_chapter_id")
    val nextChapterId: String
)
