/*
 * Holds a category's title and its color, both kept as raw strings.
 */
package com.dalvorix.starcomic.model.net.vo

data class CategoryVO(val title: String, val color: String)
