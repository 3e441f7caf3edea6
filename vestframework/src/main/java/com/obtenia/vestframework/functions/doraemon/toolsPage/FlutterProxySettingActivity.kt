/*
 * Debug screen for viewing and replacing a proxy IP stored with SpUtils under PROXY_IP_KEY. On
 * start it shows the stored value, or a placeholder text when nothing is stored. The change button
 * saves the edit field's text, reads it back and shows it, or shows a failure text when the
 * read-back is empty. The back button only finishes the activity.
 */
package com.obtenia.vestframework.functions.doraemon.toolsPage

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.obtenia.vestframework.R
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.SpUtils

class FlutterProxySettingActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.flutter_proxy_setting
    /**
     * Holds display text, which may be one of the placeholder messages rather than an IP.
     */
    var proxyIp = ""

    override fun initDataAndEvent() {
        proxyIp = SpUtils.getString(PROXY_IP_KEY) ?: ""
        if (TextUtils.isEmpty(proxyIp)) {
            proxyIp = "还没有设置代理IP"
        }
        findViewById<TextView>(R.id.flutter_proxy_ip).text = proxyIp
        findViewById<TextView>(R.id.ip_change).setOnClickListener(this@FlutterProxySettingActivity::onChangeIpClick)
        findViewById<TextView>(R.id.ip_back).setOnClickListener(this@FlutterProxySettingActivity::onBackClick)
    }
    private fun onChangeIpClick(view: View) {
        val ip = findViewById<EditText>(R.id.ip_edit).text.toString()
        // Text is stored without validation, and an empty field stores an empty value that is then
        // shown as failure.
        SpUtils.putString(PROXY_IP_KEY, ip)
        proxyIp = SpUtils.getString(PROXY_IP_KEY) ?: ""
        if (TextUtils.isEmpty(proxyIp)) {
            proxyIp = "设置失败"
        }
        findViewById<TextView>(R.id.flutter_proxy_ip).text = proxyIp
    }
    private fun onBackClick(view: View){
        finish()
    }

    companion object {
        /**
         * Preference key shared by the read on start and the read-back after saving.
         */
        val PROXY_IP_KEY =  "flutter_proxy_sp_ip"
    }
}
