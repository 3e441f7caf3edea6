/*
 * Carries a payload of any type T in data, beside a numeric code and message.
 */
package com.dalvorix.starcomic.model.net.vo

data class ResponseVO <T> (
    val code: Int,
    val message: String,
    val data: T
)
