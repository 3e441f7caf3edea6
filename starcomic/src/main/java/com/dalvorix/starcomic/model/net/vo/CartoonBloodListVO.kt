/*
 * Payload that wraps the BookVO entries of the blood list.
 */
package com.dalvorix.starcomic.model.net.vo

data class CartoonBloodListVO(val list: List<BookVO>)
