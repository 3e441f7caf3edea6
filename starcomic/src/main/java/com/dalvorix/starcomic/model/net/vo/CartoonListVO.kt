/*
 * Payload that wraps a plain list of BookVO entries.
 */
package com.dalvorix.starcomic.model.net.vo

data class CartoonListVO(val list: List<BookVO>)
