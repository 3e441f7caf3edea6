/*
 * Envelope that pairs a status code and a message with a CartoonLikeVO payload in data.
 */
package com.dalvorix.starcomic.model.net.vo

data class CartoonLikeResponseVO(val code: Int, val message: String, val data: CartoonLikeVO)
