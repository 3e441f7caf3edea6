/*
 * Base presenter that holds a view and a model made by the subclass. When the view is a
 * LifecycleOwner, the presenter and the model both observe its lifecycle. attachView must run
 * first, because until then mView and mModel are uninitialized and reading them throws.
 */
package com.obtenia.ydlcommon.mvp.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class BasePresenter<V : IView, M : IModel>   : IPresenter<V>, LifecycleObserver {

    open lateinit var mView: V

    open lateinit var mModel: M

    /**
     * JvmName keeps these property getters from clashing on the JVM with the explicit getView()
     * and getModel() below.
     */
    @get:JvmName("view")
    val view: V
        get() = mView

    @get:JvmName("model")
    val model: M
        get() = mModel

    fun getView(): V = mView

    fun getModel(): M = mModel

    override fun attachView(view: V) {
        this.mView = view
        // Every call to attachView builds a fresh model through createModel.
        this.mModel = createModel()
        if (view is LifecycleOwner) {
            val owner = view as LifecycleOwner
            owner.lifecycle.addObserver(this)
            if (mModel is LifecycleObserver) {
                owner.lifecycle.addObserver(mModel as LifecycleObserver)
            }
        }
    }

    abstract fun createModel(): M

    override fun detachView() {

    }

    override fun destroy() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    private class ViewNotAttachedException :
        RuntimeException("Please call IPresenter.attachView(IBaseView) before requesting data to the IPresenter")

}
