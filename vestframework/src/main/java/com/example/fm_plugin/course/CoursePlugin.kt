/*
 * Handles two course calls on its own channel: one answers with a fixed two-key map, the other
 * only logs the call's arguments. rigister attaches a new instance to the activity's FlutterView
 * the same way as the other plugins, and names not listed match no branch and get no reply.
 */
package com.example.fm_plugin.course

import android.util.Log
import io.flutter.app.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * @note 课程相关的插件类
 */
class CoursePlugin private constructor(private var mActivity: FlutterActivity) :
    MethodChannel.MethodCallHandler {

    companion object {
        /**
         * Must match the Dart channel name exactly.
         */
        const val CHANNEL = "base/channel/native/get"

        // 请求 课程 助教介绍数据
        const val GET_GUIDE_DATA = "getAssianstGuideData"

        // 跳转课程 助教介绍的弹框图片
        const val JUMP_GUIDE_URL = "jumpRouterUrl"

        fun rigister(activity: FlutterActivity) {
            MethodChannel(activity.flutterView, CHANNEL).setMethodCallHandler(
                CoursePlugin(activity)
            )
        }
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            GET_GUIDE_DATA -> {
                // Replies with the same map on every call and ignores any arguments the call
                // carries.
                result.success(
                    mapOf(
                        "linkUrl" to "原生页面传过去的路由地址",
                        "pic" to "https://static.cdn.example/banner/daoyi/2.png"
                    )
                )
            }
            JUMP_GUIDE_URL -> {
                // Only logs; no result method is called in this branch, so a Dart call waiting on
                // it gets no reply.
                Log.i("CoursePlugin", methodCall.arguments.toString())
            }
        }
    }
}
