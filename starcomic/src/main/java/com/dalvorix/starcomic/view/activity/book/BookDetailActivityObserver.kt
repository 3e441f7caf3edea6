/*
 * Adapts a (T?) -> Unit lambda into an Observer that hands every changed value straight to it.
 */
package com.dalvorix.starcomic.view.activity.book

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** 将函数适配为[Observer] */
internal class BookDetailActivityObserver<T : Any>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(t: T?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashCode both rest on the wrapped lambda, so two wrappers of one function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
