/*
 * Flutter-hosted test home screen opened through /ceshi/home: each resume logs a visit analytics
 * event, and arriving router params only bind the activity to FlutterPageBinder.
 */
package com.welreno.tests.home

import com.alibaba.android.arouter.facade.annotation.Route
import com.talletra.ydl_flutter_base.base.BaseFlutterActivity

import flutterpage.FlutterPageBinder

import org.json.JSONObject

import analytics.Analytics

@Route(path = "/ceshi/home")
class NewTestHomeActivity : BaseFlutterActivity(){

    override fun onResume() {
        super.onResume()
        Analytics.trackEvent("test_main_page|test_main_page_visit")
    }

    override fun handleRouterParams(jsonObject: JSONObject) {
        // The incoming JSON is not read here.
        FlutterPageBinder.bindActivity(this)
    }

    override fun getRouteName(): String {
        return "test/home"
    }
}
