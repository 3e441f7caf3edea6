/*
 * The error and empty states each carry a message for the screen to show.
 */
package com.obtenia.ydlcommon.mvp.lce

/** A screen that shows loading, its content, an error or an empty state, and can retry. */
interface ILceView {
    fun showLoading()
    fun showContent()
    fun showError(msg: String)
    fun showEmpty(msg: String)
    fun retry()
}
