/*
 * Shows the same Flutter route, test/home, as a fragment reached through /tests/home_fragment.
 */
package com.welreno.tests.home

import com.alibaba.android.arouter.facade.annotation.Route
import com.talletra.ydl_flutter_base.base.BaseFlutterFragment
import com.obtenia.ydlcommon.utils.StatusBarUtils

import io.flutter.view.FlutterView

import flutterpage.FlutterPageBinder

@Route(path = "/tests/home_fragment")
class NewTestHomeFragment: BaseFlutterFragment() {

    override fun getRouteName(): String {
        return "test/home"
    }

    override fun onFlutterViewCreated(flutterView: FlutterView) {
        // Top padding equal to the status bar height keeps Flutter content below the status bar;
        // it is applied before the view is bound.
        flutterView.setPadding(0, StatusBarUtils.getStatusBarHeight(requireContext()), 0, 0)
        FlutterPageBinder.bindFragment(this, flutterView)
    }

}
