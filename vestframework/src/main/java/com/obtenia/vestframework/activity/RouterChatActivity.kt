/*
 * Reached through ARouter, this screen opens a chat from a JSON string in the routerParam extra
 * and then closes itself. initDataAndEvent finishes at once when the extra is absent or empty, or
 * when the JSON has no readable userType. userType 100 opens a customer-service session, and every
 * other value starts a private chat with toUid. Each path schedules closeActivity through
 * AsyncActionUtils.runDelayed, except that a failing customer-service call skips the close.
 */
package com.obtenia.vestframework.activity

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.AsyncActionUtils
import com.welreno.common.tools.Logger
import com.welreno.im.api.service.IImService
import org.json.JSONException
import org.json.JSONObject
import service.ServiceLocator

/**
 * 路由进入聊天业务
 */
@Route(path = "/chat/private")
class RouterChatActivity : BaseActivity() {
    private val className: String = RouterChatActivity::class.java.simpleName

    override fun layoutResId(): Int = 0

    override fun initDataAndEvent() {
        supportActionBar?.hide()
        
        if (intent == null || !intent.hasExtra("routerParam") || TextUtils.isEmpty(intent.getStringExtra("routerParam"))) {
            finish()
            return
        }

        try {
            val param = intent.getStringExtra("routerParam")
            val jsonObject = JSONObject(param)
            // getInt throws JSONException when userType is missing or cannot be read as an int,
            // which leads to the catch below.
            val userType = jsonObject.getInt("userType")
            
            when (userType) {
                // Types 1 to 3 and the else branch do the same thing.
                1, 2, 3 -> startChat(jsonObject)
                100 -> startCustomerService() //客服
                else -> startChat(jsonObject)
            }
        } catch (e: JSONException) {
            Logger.log(className + "--json解析错误" + e.message)
            finish()
        }
    }

    private fun startChat(jsonObject: JSONObject) {
        try {
            val imService = ServiceLocator.getService(IImService::class.java)
            // A missing toUid or a failing service is swallowed here, and the delayed close still
            // runs.
            imService.startChat(mContext as AppCompatActivity, jsonObject.getString("toUid"), 1, 1)
        } catch (e: Exception) {
            // ignore
        }
        AsyncActionUtils.runDelayed(object : AsyncActionUtils.AsyncAction {
            override fun doAsyncAction() {
                closeActivity()
            }
        }, 2L)
    }

    fun closeActivity() {
        finish()
    }

    private fun startCustomerService() {
        try {
            val imService = ServiceLocator.getService(IImService::class.java)
            imService.startP2PSession(mContext, -1, "14", "14", "客服小壹", "14")
            AsyncActionUtils.runDelayed(object : AsyncActionUtils.AsyncAction {
                override fun doAsyncAction() {
                    closeActivity()
                }
            }, 1L)
        } catch (e: Exception) {
            // ignore
        }
    }
}
