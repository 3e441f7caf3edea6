/*
 * Counterpart of BasePresenter without a model. attachView stores the view and, if the view is a
 * LifecycleOwner, observes its lifecycle so the presenter removes itself on ON_DESTROY. Reading
 * view before attachView throws.
 */
package com.obtenia.ydlcommon.mvp.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class SimplePresenter<V : IView> : IPresenter<V>, LifecycleObserver {

    open lateinit var mView: V

    /** The view attached. */
    val view: V get() = mView

    override fun attachView(view: V) {
        this.mView = view
        // Views that are not LifecycleOwners get no automatic removal on destroy.
        if (view is LifecycleOwner) {
            val owner = view as LifecycleOwner
            owner.lifecycle.addObserver(this)
        }
    }

    private fun releaseResources() {
    }

    override fun detachView() {
        releaseResources()
    }

    override fun destroy() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

}
