/*
 * Base activity that shows one Flutter route full screen through the v1 FlutterActivity.
 * Subclasses give the route name and handle the launch parameters. During super.onCreate,
 * createFlutterView builds the view, makes it the content, writes the route into the intent and
 * makes the surface transparent and on top. onCreate then parses the JSON string extra, registers
 * plugins on this activity, and passes the parsed object to handleRouterParams. A map caches views
 * by id until clearViewCache is called.
 */
package com.talletra.ydl_flutter_base.base

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import io.flutter.app.FlutterActivity
import io.flutter.view.FlutterView
import org.json.JSONObject
import plugin.PluginRegistry

/**
 * @note FlutterActivity
 */
abstract class BaseFlutterActivity : FlutterActivity() {

    /**
     * Exposed as a plain public field to Java callers.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun createFlutterView(context: Context?): FlutterView {
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val flutterNativeView = createFlutterNativeView()
        val flutterView = FlutterView(this, null, flutterNativeView)

        flutterView.layoutParams = params
        setContentView(flutterView)

        // FlutterActivity reads the "route" extra only for an ACTION_RUN intent, so the action and
        // route are set here, before it picks the initial route.
        intent.action = Intent.ACTION_RUN
        intent.putExtra(ROUTE_KEY, getRouteName())
        flutterView.setZOrderOnTop(true)
        // Together with setZOrderOnTop, this gives a transparent surface drawn above the window.
        flutterView.holder.setFormat(PixelFormat.TRANSPARENT)

        return flutterView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives an empty JSONObject, so handleRouterParams always gets an object;
        // text that is not valid JSON makes JSONObject throw and onCreate fails.
        val routerParamStr = intent.getStringExtra(ROUTER_PARAM_KEY)
        val routerParams: JSONObject =
            if (routerParamStr != null) JSONObject(routerParamStr) else JSONObject()

        // Runs after super.onCreate, so the FlutterView that channels are built on already exists.
        PluginRegistry.register(this)

        handleRouterParams(routerParams)
    }

    abstract fun handleRouterParams(params: JSONObject)
    abstract fun getRouteName(): String


    open fun clearViewCache() {
        viewCache.clear()
    }


    /**
     * Checks the cache first and falls back to findViewById, storing only non-null results, so an
     * id that is not found is searched again on every call.
     */
    open fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById<View>(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }


    companion object {
        const val ROUTE_KEY = "route"
        const val ROUTER_PARAM_KEY = "routerParam"
    }
}
