/*
 * Envelope that pairs a status code and a message with a CartoonListVO payload in data.
 */
package com.dalvorix.starcomic.model.net.vo

data class CartoonListResponseVO(val code: Int, val message: String, val data: CartoonListVO)
