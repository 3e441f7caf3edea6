/*
 * Answers Flutter calls on one method channel with fixed values: a package-and-ffrom string, a
 * list of page layout entries, and a map of public parameters. The companion's rigister builds a
 * MethodChannel on the activity's FlutterView and installs a new instance as its handler, so it
 * must run once that view exists. The private constructor leaves rigister as the only way to
 * create an instance. onMethodCall switches on the method name, and any other name matches no
 * branch, so no reply is sent.
 */
package com.example.fm_plugin.common

import io.flutter.app.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * @note 全局通用插件类
 */
class CommonPlugin private constructor(private var mActivity: FlutterActivity) :
    MethodChannel.MethodCallHandler {

    companion object {

        /**
         * The Dart side must open its MethodChannel with this exact name, or its calls never reach
         * this handler.
         */
        const val CHANNEL = "lib/common/channel"

        // 获取项目包名和ffrom
        const val GET_PACKAGE_AND_FFROM = "get_package_and_ffrom"

        //  通过原生方法动态计算页面支持的拖拽排序widget
        const val ACTION_PAGE_LAYOUT_PARAMS = "action_page_layout_params"

        const val GETPUBLICPARAMAS = "getPublicParamas"

        fun rigister(activity: FlutterActivity) {
            // Each call makes a new handler, and calling rigister again on the same FlutterView
            // replaces the handler set earlier for this channel name.
            MethodChannel(activity.flutterView, CHANNEL).setMethodCallHandler(
                CommonPlugin(activity)
            )
        }
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            GET_PACKAGE_AND_FFROM -> {
                // Sent as one comma-joined string, package name before the comma and ffrom after
                // it, not as a map.
                result.success("com.example.app,ATK_7_android_huawei")
            }
            ACTION_PAGE_LAYOUT_PARAMS -> {
                //  这里可以根据你的页面类型去设置 swip静的一个类型  暂时搞个静态值
                result.success(
                    listOf(
                        mapOf("type" to "swiper", "index" to -1),
                        mapOf("type" to "sold", "index" to -1)
                    )
                )
            }
            GETPUBLICPARAMAS -> {
                // Every value, the flags included, is a String, so the receiver gets "2" rather
                // than the number 2.
                result.success(
                    mapOf(
                        "isDevelopment" to "2",
                        "uid" to "",
                        "ffrom" to "android",
                        "accessToken" to "",
                        "isFromApp" to "2",
                        "version" to "1.0.1",
                        "osBuild" to "dfas"
                    )
                )
            }

        }
    }
}
