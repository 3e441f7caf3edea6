/*
 * Tab entry with a name, a mutable selection flag and a data type that defaults to "1".
 */
package com.dalvorix.starcomic.model.item

data class CategoryTabItem(
    val name: String,
    var isSelected: Boolean,
    var dataType: String = "1",
)
