/*
 * Makes the presenter in onCreate after the superclass and attaches this dialog as its view.
 * onDestroy detaches and then destroys it, so the presenter lives for the whole fragment, across
 * any number of views.
 */
package com.obtenia.ydlcommon.base

import android.os.Bundle
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView

/** A dialog driven by a presenter, made in [createPresenter] when the dialog is created. */
abstract class BaseMvpDialogFragment<V : IView, P : IPresenter<V>> : BaseDialogFragment() {

    lateinit var presenter: P

    abstract fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        presenter.destroy()
    }
}
