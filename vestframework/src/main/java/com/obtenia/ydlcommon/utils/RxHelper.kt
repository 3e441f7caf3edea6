/*
 * Gives Java callers two more names for RxUtils.bindLifecycle; both return the same transformer,
 * so either way the stream completes at the owner's ON_DESTROY event.
 */
package com.obtenia.ydlcommon.utils

import androidx.lifecycle.LifecycleOwner
import io.reactivex.ObservableTransformer

/** Ends a request's stream when its owner is destroyed (the community's name for RxUtils.bindLifecycle). */
object RxHelper {
    @JvmStatic
    fun <T> bindLifecycle(owner: LifecycleOwner): ObservableTransformer<T, T> = RxUtils.bindLifecycle(owner)

    @JvmStatic
    fun <T> bindToLifecycle(owner: LifecycleOwner): ObservableTransformer<T, T> = RxUtils.bindLifecycle(owner)
}
