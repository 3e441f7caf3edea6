/*
 * Gives view models a LifecycleOwner and a Context derived from it, plus a Factory that hands a
 * pre-built instance to ViewModelProvider.
 */
package com.obtenia.ydlcommon.mvvm

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class BaseViewModel(val owner: LifecycleOwner) : ViewModel() {
    val context: Context
        get() = if (owner is ComponentActivity) {
            owner
        } else if (owner is Fragment) {
            owner.requireContext()
        } else {
            throw IllegalArgumentException("owner must include the context")
        }

    companion object {
        fun <K : BaseViewModel> provideViewModel(data: K): Factory =
            Factory(data)
    }

    class Factory(
        private val vm: BaseViewModel
    ) : ViewModelProvider.NewInstanceFactory() {


        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            vm as T
    }
}
