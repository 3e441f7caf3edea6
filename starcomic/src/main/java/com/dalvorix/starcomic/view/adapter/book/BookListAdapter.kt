/*
 * Declares an empty class with no members, constructor parameters or supertype.
 */
package com.dalvorix.starcomic.view.adapter.book

class BookListAdapter
