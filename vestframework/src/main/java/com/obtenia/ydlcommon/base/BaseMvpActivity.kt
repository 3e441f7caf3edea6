/*
 * Makes and attaches the presenter before super.onCreate, so the base screen's set-up can already
 * use it. onDestroy detaches the presenter and then destroys it.
 */
package com.obtenia.ydlcommon.base

import android.os.Bundle
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView

/** A screen driven by a presenter, made in [createPresenter] before the screen sets itself up. */
abstract class BaseMvpActivity<V : IView, P : IPresenter<V>> : BaseActivity() {

    lateinit var presenter: P

    abstract fun createPresenter(): P

    fun requirePresenter(): P = presenter

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = createPresenter()
        // The cast is unchecked, so the activity itself must implement V.
        presenter.attachView(this as V)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        presenter.destroy()
    }
}
