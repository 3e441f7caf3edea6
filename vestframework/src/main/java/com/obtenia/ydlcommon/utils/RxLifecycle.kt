/*
 * Two more Java entry points to RxUtils.bindLifecycle that behave the same. Apply either through
 * compose, and the stream completes once the owner is destroyed.
 */
package com.obtenia.ydlcommon.utils

import androidx.lifecycle.LifecycleOwner
import io.reactivex.ObservableTransformer

/** Ends a request's stream when its owner (an activity, fragment or dialog) is destroyed. */
object RxLifecycle {
    @JvmStatic
    fun <T> bind(owner: LifecycleOwner): ObservableTransformer<T, T> = RxUtils.bindLifecycle(owner)

    @JvmStatic
    fun <T> bindToLifecycle(owner: LifecycleOwner): ObservableTransformer<T, T> = RxUtils.bindLifecycle(owner)
}
