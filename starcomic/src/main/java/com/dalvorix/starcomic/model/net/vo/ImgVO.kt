/*
 * Gson reads each image's path from the JSON key img_path into imgPath.
 */
package com.dalvorix.starcomic.model.net.vo

import com.google.gson.annotations.SerializedName

data class ImgVO(
    @SerializedName("img_path")
    val imgPath: String
)
