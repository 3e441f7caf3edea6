/*
 * Holds one comment's time, author name, avatar and content, all as plain strings.
 */
package com.dalvorix.starcomic.model.net.vo

data class CommentVO(val time: String, val name: String,
                     val avatar: String, val content: String)
