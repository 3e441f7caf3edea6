/*
 * The MVP bases call attachView when the screen is created, and detachView before destroy when it
 * is torn down.
 */
package com.obtenia.ydlcommon.mvp.base

/** Drives a view: attached when the screen is created, detached and destroyed with it. */
interface IPresenter<V : IView> {
    fun attachView(view: V)
    fun detachView()
    fun destroy()
}
