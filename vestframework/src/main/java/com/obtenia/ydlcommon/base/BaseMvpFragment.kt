/*
 * Makes the presenter in onCreate, before onCreateView, so initView and initData can use it;
 * onDestroy detaches and then destroys it. presenterOrNull lets callers read it without the throw
 * of an uninitialized lateinit.
 */
package com.obtenia.ydlcommon.base

import android.os.Bundle
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView

/** A page driven by a presenter, made in [createPresenter] when the page is created. */
abstract class BaseMvpFragment<V : IView, P : IPresenter<V>> : BaseFragment() {

    lateinit var presenter: P

    abstract fun createPresenter(): P

    /** The presenter, or null before the page is created. */
    val presenterOrNull: P? get() = if (::presenter.isInitialized) presenter else null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        // The cast is unchecked, so the page itself must implement V.
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        presenter.destroy()
    }
}
