/*
 * An envelope pairing a numeric code and a message with one BookDetailVO.
 */
package com.dalvorix.starcomic.model.net.vo

data class BookDetailResponseVO(
    val code: Int,
    val message: String,
    val data: BookDetailVO
)
