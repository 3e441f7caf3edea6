/*
 * Envelope that pairs a status code and a message with a CartoonBloodListVO payload in data.
 */
package com.dalvorix.starcomic.model.net.vo

data class CartoonBloodListResponseVO(val code: Int, val message: String, val data: CartoonBloodListVO)
