/*
 * Base fragment that hosts a Flutter route made by Flutter.createView, for subclasses that give
 * the route name and a setup hook. onCreateView creates the view, attaches plugins to it, calls
 * onFlutterViewCreated, and then may wrap the view with a status bar view. A map caches child
 * views by id and is cleared in onDestroyView.
 */
package com.talletra.ydl_flutter_base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obtenia.ydlcommon.utils.StatusBarUtils
import io.flutter.facade.Flutter
import io.flutter.facade.FlutterFragment
import io.flutter.view.FlutterView
import plugin.PluginRegistry
import com.obtenia.ydlcommon.bean.StatusViewOptions

/**
 * @note FlutterFragment
 */
abstract class BaseFlutterFragment : FlutterFragment() {

    private var flutterView: FlutterView? = null

    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view is bound to the fragment's lifecycle, so Flutter follows the fragment's state.
        flutterView = Flutter.createView(requireActivity(), lifecycle, getRouteName())
        // 数据注册
        PluginRegistry.attach(this, flutterView!!)
        // 初始化方法子类可重写
        onFlutterViewCreated(flutterView!!)

        // getStatusViewConfig is called twice, so an override should return the same options each
        // time; element 0 of the result becomes the fragment's root view.
        if (getStatusViewConfig().showStatusView)
            return StatusBarUtils.addStatusView(
                requireActivity(),
                flutterView!!,
                getStatusViewConfig()
            )[0]

        return flutterView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the entries here keeps views from a destroyed layout from being returned once
        // the view is made again.
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // Searches the fragment's root view; when there is no view yet or the id is not found,
            // it returns null and caches nothing.
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    // 状态栏的配置
    open fun getStatusViewConfig(): StatusViewOptions = StatusViewOptions(true, true)
    abstract fun getRouteName(): String
    abstract fun onFlutterViewCreated(view: FlutterView)
}
