/*
 * Inflates the page from getLayoutId, then runs initView followed by initData once the view
 * exists. lazyLoad fires the first time the view exists and the user visible hint is true at the
 * same moment. Both onViewCreated and setUserVisibleHint call loadWhenShown, because either event
 * can come last.
 */
package com.obtenia.ydlcommon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import lifecycle.Lifecycleable

/**
 * Base of the program's pages: the layout of [getLayoutId] is set up in [initView] and
 * [initData]; [lazyLoad] runs once, the first time the page is shown.
 */
abstract class BaseFragment : Fragment(), Lifecycleable<Any> {

    var rootView: View? = null

    /**
     * Set once lazyLoad has run and never cleared, even when the view is destroyed and made again.
     */
    private var loaded = false

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun initData() {}

    open fun lazyLoad() {}

    /** Whether the page's view is made (between onCreateView and onDestroyView). */
    fun isViewCreated(): Boolean = rootView != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        loadWhenShown()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        loadWhenShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
    }

    @Suppress("DEPRECATION")
    private fun loadWhenShown() {
        // Example: a page created with the hint false loads nothing in onViewCreated. A later
        // setUserVisibleHint(true) runs lazyLoad once, and no later call runs it again.
        if (rootView != null && userVisibleHint && !loaded) {
            loaded = true
            lazyLoad()
        }
    }
}
