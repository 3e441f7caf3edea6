/*
 * Envelope that pairs a status code and a message with a CartoonCateVO payload in data.
 */
package com.dalvorix.starcomic.model.net.vo

data class CartoonCateResponseVO(val code: Int, val message: String, val data: CartoonCateVO)
