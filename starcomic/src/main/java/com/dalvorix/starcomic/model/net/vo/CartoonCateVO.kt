/*
 * Category payload with a list of BookVO entries and a separate count that is not derived from
 * list.size.
 */
package com.dalvorix.starcomic.model.net.vo

data class CartoonCateVO(val list: List<BookVO>, val count: Int)
