/*
 * Wraps an ImgListVO payload with the response's numeric code and message.
 */
package com.dalvorix.starcomic.model.net.vo

data class ImgListResponseVO (
    val code: Int,
    val message: String,
    val data: ImgListVO
)
