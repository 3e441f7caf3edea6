/*
 * Declares an empty class with no properties, constructor parameters or behavior.
 */
package com.dalvorix.starcomic.model.bean

class BookListBean
