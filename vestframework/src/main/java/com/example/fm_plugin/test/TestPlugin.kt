/*
 * Receives click and navigation events from a Flutter test module on one channel and only writes
 * them to the log under the tag "TestPlugin". rigister must run on an activity whose FlutterView
 * exists, and it installs a new instance as the channel's handler. Three branches log the call's
 * arguments, while the other three log fixed text and ignore any arguments. No branch replies on
 * result, so Dart-side calls never receive a value back.
 */
package com.example.fm_plugin.test

import android.util.Log
import io.flutter.app.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class TestPlugin private constructor(private var mActivity: FlutterActivity) : MethodChannel.MethodCallHandler {

    companion object {

        const val CHANNEL = "lib/test_module/channel"
        //广告点击
        const val ADVERT_CLICK = "advertClick"
        //轮播Banner点击
        const val BANNER_CLICK = "bannerClick"

        /**
         * Handled like the advert and banner clicks: only its arguments are logged.
         */
        const val CATEGORY_CLICK = "categoryClick"

        //返回按钮点击
        const val GO_BACK = "goBack"

        //点击搜索
        const val GO_SEARCH = "goSearch"

        //点击我的测评
        const val GO_MY_TESTS = "goMyTests"

        fun rigister(activity: FlutterActivity) {
            // Replaces any handler set earlier for this channel on the same FlutterView.
            MethodChannel(activity.flutterView, CHANNEL).setMethodCallHandler(TestPlugin(activity))
        }
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        // Method names match exactly and case-sensitively; a name not listed falls through with
        // nothing logged.
        when (methodCall.method) {
            //广告点击
            ADVERT_CLICK -> {
                // Arguments are logged through toString, so a map argument shows up in Java map
                // form.
                Log.i("TestPlugin", methodCall.arguments.toString())
            }
            //轮播Banner本点击
            BANNER_CLICK -> {
                Log.i("TestPlugin", methodCall.arguments.toString())
            }
            //测评分类Banner点击
            CATEGORY_CLICK -> {
                Log.i("TestPlugin", methodCall.arguments.toString())
            }
            //离开点击
            GO_BACK -> {
                // Any arguments sent with goBack, goSearch or goMyTests are not read; only fixed
                // text is logged.
                Log.i("TestPlugin", "返回按钮点击")
            }
            //搜索点击
            GO_SEARCH -> { Log.i("TestPlugin", "搜索测评") }

            //我的测评点击
            GO_MY_TESTS -> {
                Log.i("TestPlugin", "我的测评")

            }
        }
    }
}
