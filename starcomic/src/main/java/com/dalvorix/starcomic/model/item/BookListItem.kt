/*
 * Data class holding one integer category value, with equality based on that value.
 */
package com.dalvorix.starcomic.model.item

data class BookListItem(val category: Int)
