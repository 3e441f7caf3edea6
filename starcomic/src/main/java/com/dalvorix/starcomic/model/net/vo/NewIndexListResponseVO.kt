/*
 * Wraps a NewIndexListVO payload with the response's numeric code and message.
 */
package com.dalvorix.starcomic.model.net.vo

data class NewIndexListResponseVO (
    val code: Int,
    val message: String,
    val data: NewIndexListVO
)
