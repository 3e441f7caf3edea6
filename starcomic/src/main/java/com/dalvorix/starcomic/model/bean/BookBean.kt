/*
 * Immutable data holder for a book's id, image, title and intro strings.
 */
package com.dalvorix.starcomic.model.bean

data class BookBean(
    val id: String,
    val img: String,
    val title: String,
    val intro: String,
)
