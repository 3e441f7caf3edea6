/*
 * Builds transformers that cut an Rx stream off when a lifecycle owner is destroyed. A side stream
 * emits on ON_DESTROY, and takeUntil completes the main stream at that emission and disposes its
 * upstream.
 */
package com.obtenia.ydlcommon.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.obtenia.ydlcommon.mvp.base.IView
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

object RxUtils {
    /** Ends the stream when the view (a lifecycle owner) is destroyed. */
    @JvmStatic
    fun <T> bindToLifecycle(view: IView): ObservableTransformer<T, T> = bindLifecycle(view as? LifecycleOwner)

    /** Ends the stream when the owner is destroyed. */
    @JvmStatic
    fun <T> bindLifecycle(owner: LifecycleOwner?): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        owner ?: return@ObservableTransformer upstream
        // Lifecycle observers must be added and removed on the main thread, hence subscribeOn
        // here. The observer is removed when the stream ends or is disposed.
        upstream.takeUntil(Observable.create<Unit> { emitter ->
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(Unit)
            }
            owner.lifecycle.addObserver(observer)
            // Removal is posted to the main thread because disposal can happen on any thread.
            emitter.setCancellable { AndroidSchedulers.mainThread().scheduleDirect { owner.lifecycle.removeObserver(observer) } }
        }.subscribeOn(AndroidSchedulers.mainThread()))
    }
}
