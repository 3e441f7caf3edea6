/*
 * Receives JPush broadcasts, logs every extra via formatBundle, then branches on the action:
 * custom messages may start a log upload, arriving notifications post a LoginEvent on the default
 * EventBus, and opened notifications launch a screen. handleNotificationOpened reads url, or else
 * type, from the JSON extra to choose between MainActivity with a deep link, the confide home
 * page, or MainActivity on a given tab.
 */
package com.obtenia.vestframework.functions.push.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.obtenia.confide.api.IConfideService
import com.obtenia.vestframework.activity.MainActivity
import com.obtenia.ydlcommon.utils.log.LogHelper
import de.greenrobot.event.EventBus
import events.LoginEvent
import org.json.JSONException
import org.json.JSONObject
import service.ServiceLocator

/**
 * 自定义接收器
 */
class MyReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Tag shared by every log call in this receiver.
         */
        private val logTag = "JPush"

        // 打印所有的 intent extra 数据
        private fun formatBundle(bundle: Bundle): String {
            // One line per extra; the notification id is read as an int, the connection flag as a
            // boolean, and every other key as a string.
            val sb = StringBuilder()
            for (key in bundle.keySet()) {
                if (key == JPushInterface.EXTRA_NOTIFICATION_ID) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
                } else if (key == JPushInterface.EXTRA_CONNECTION_CHANGE) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
                } else if (key == JPushInterface.EXTRA_EXTRA) {
                    // An empty JSON extra is logged and adds no line to the result.
                    if (bundle.getString(JPushInterface.EXTRA_EXTRA)!!.isEmpty()) {
                        Log.i(logTag, "This message has no Extra data")
                        continue
                    }

                    try {
                        // Each JSON key becomes its own line, so {"url":"x","type":"1"} adds "[url
                        // - x]" and "[type - 1]".
                        val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                        val it = json.keys()

                        while (it.hasNext()) {
                            val myKey = it.next().toString()
                            sb.append(
                                "\nkey:" + key + ", value: [" +
                                        myKey + " - " + json.optString(myKey) + "]"
                            )
                        }
                    } catch (e: JSONException) {
                        // Bad JSON is only logged; lines already built for earlier keys are kept.
                        Log.e(logTag, "Get message extra JSON error!")
                    }

                } else {
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key))
                }
            }
            return sb.toString()
        }
    }


    /**
     * The bundle must be present, since it is formatted before the action is checked.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        val action = intent.action.toString()
        Log.d(
            logTag,
            "[MyReceiver] onReceive - " + action + ", extras: " + formatBundle(bundle!!)
        )
        when {
            JPushInterface.ACTION_REGISTRATION_ID == intent.action -> {
                val regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)
                Log.d(logTag, "[MyReceiver] 接收Registration Id : " + regId!!)

            }
            JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action -> {
                val message = bundle.getString(JPushInterface.EXTRA_MESSAGE)
                Log.d(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + message!!)
                //process custom message
                //处理自定义消息
                handleUploadLogMessage(context, bundle)
            }
            JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action -> {
                Log.d(logTag, "[MyReceiver] 接收到推送下来的通知")
                val notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
                Log.d(logTag, "[MyReceiver] 接收到推送下来的通知的ID: $notificationId")
                // Every arriving notification posts a new LoginEvent, whatever its content.
                EventBus.getDefault().post(LoginEvent())
            }
            JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action -> {
                //打开自定义的Activity
                handleNotificationOpened(context, bundle)
            }
            JPushInterface.ACTION_RICHPUSH_CALLBACK == intent.action -> {
                val myExtras = bundle.getString(JPushInterface.EXTRA_EXTRA)
                Log.d(logTag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + myExtras!!)

            }
            JPushInterface.ACTION_CONNECTION_CHANGE == intent.action -> {
                // Defaults to false when the extra is absent.
                val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                Log.w(logTag, "[MyReceiver]" + intent.action + " connected state change to " + connected)
            }
            else -> {
                Log.d(logTag, "[MyReceiver] Unhandled intent - " + intent.action!!)
            }
        }
    }

    /**
     * Starts a log upload only when the message body is JSON whose action equals upload_log; an
     * empty body does nothing.
     */
    private fun handleUploadLogMessage(context: Context, bundle: Bundle) {
        val extraJson = bundle.getString(JPushInterface.EXTRA_MESSAGE)
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                val jsonObject = JSONObject(extraJson)
                // A body without an action key throws JSONException here, which is caught below
                // and only printed.
                val action = jsonObject["action"].toString()
                if (action == "upload_log") {
                    LogHelper.getInstance().uploadLog(null)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * url wins; type is read only when the url lookup throws.
     */
    private fun handleNotificationOpened(context: Context, bundle: Bundle) {
        var url: String?
        var type: String?
        try {
            url = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("url")
            // With a url found, type stays null, so the tab branches below never launch anything
            // after the url path.
            type = null
        } catch (e: JSONException) {
            url = null
            try {
                type = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("type")
            } catch (e: JSONException) {
                type = null
            }

        }

        // Logs null whenever a url was present.
        Log.d(logTag, "[MyReceiver] 用户点击打开了通知" + type)

        //自定义一跳转
        if (!TextUtils.isEmpty(url)) {
            // Any url except the confide home link opens MainActivity with the url as its data.
            if (!url!!.startsWith("ydl-user://confide/home")) {
                val cls:Class<*> = MainActivity::class.java
                val intent = Intent(context, cls)
                intent.data = Uri.parse(url)
                // NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP
                // removes activities above an existing MainActivity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
                return
            }
            try {
                // If this throws, the exception is swallowed and, with type null, nothing is
                // opened.
                ServiceLocator.getService(IConfideService::class.java).startCondifeHomePage(context, true)
                return
            } catch (e: Exception) {

            }
        }

        var intent: Intent? = null
        val bundlenv = Bundle()
        // Type "1" selects tab 4 and "2" selects tab 2, passed as selectTab in a nested bundle;
        // "3" or any other value leaves intent null, so nothing starts.
        if ("1" == type) {
            intent = Intent(context, MainActivity::class.java)
            bundlenv.putInt("selectTab", 4)
            intent!!.putExtra("bundle", bundlenv)
        } else if ("2" == type) {
            intent = Intent(context, MainActivity::class.java)
            bundlenv.putInt("selectTab", 2)
            intent!!.putExtra("bundle", bundlenv)
        } else if ("3" == type) {
        }
        if (intent != null) {
            intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}
