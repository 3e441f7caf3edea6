/*
 * Payload that wraps the BookVO entries of the like list.
 */
package com.dalvorix.starcomic.model.net.vo

data class CartoonLikeVO(val list: List<BookVO>)
