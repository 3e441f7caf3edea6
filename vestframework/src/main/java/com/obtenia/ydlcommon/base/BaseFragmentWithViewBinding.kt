/*
 * Builds the page's view from createBinding and drops the binding in onDestroyView, so the page
 * holds no views after they are gone. binding and getBinding throw when read outside that span.
 */
package com.obtenia.ydlcommon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** A page laid out by its view binding ([createBinding]); [binding] holds it while the view lives. */
abstract class BaseFragmentWithViewBinding<VB : ViewBinding> : Fragment() {

    private var viewBinding: VB? = null

    val binding: VB
        /**
         * The JVM name keeps this getter from clashing with the getBinding function.
         */
        @JvmName("requireBinding") get() = viewBinding!!

    fun getBinding(): VB = binding

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = createBinding(inflater, container)
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
