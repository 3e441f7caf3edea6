/*
 * Integer codes 1 to 3 for the horizontal, grid and vertical book layouts.
 */
package com.dalvorix.starcomic.constant.book

object BookCategory {

    /**
     * 横向展示
     */
    const val HORIZONTAL = 1

    /**
     * 分类展示
     */
    const val GRID = 2

    /**
     * 上下布局
     */
    const val VERTICAL = 3

}
