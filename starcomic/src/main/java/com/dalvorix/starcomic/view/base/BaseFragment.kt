/*
 * Base for data-binding fragments: onCreateView inflates the constructor's layout into binding,
 * runs initViews then initListener, and returns the binding root as the fragment's view.
 */
package com.dalvorix.starcomic.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseFragment<T : ViewDataBinding>(private val layoutId: Int) : Fragment() {
    lateinit var binding: T
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<T>(
            layoutInflater,
            layoutId,
            container,
            false
        )
        // Both hooks run before the root is returned, so ahead of onViewCreated.
        initViews()
        initListener()
        return binding.root
    }
    abstract fun initViews()
    abstract fun initListener()
}
