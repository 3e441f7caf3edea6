/*
 * Debug screen that shows whether the app runs against the test or the online environment and lets
 * the user switch between them. The tag stored through EnvironmentUtils takes precedence, and
 * AppConfig's env is used only when that tag is empty. Either button stores the new tag. One
 * second later the app finishes every activity and ends the process, so the choice applies from
 * the next start.
 */
package com.obtenia.vestframework.functions.doraemon.toolsPage

import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.obtenia.vestframework.R
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.EnvironmentUtils
import kotlin.system.exitProcess

class EnvironmentSettingActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.environment_setting


    override fun initDataAndEvent() {
        val env = AppConfig.instance.env
        val envTagName = EnvironmentUtils.getEnvironment()
        var isTestEnv = false
        if (!TextUtils.isEmpty(envTagName)) {
            // Only "test" and "auto_test" count as test; any other value is shown as online.
            isTestEnv = "test" == envTagName || "auto_test" == envTagName
        } else {
            isTestEnv = "test" == env || "auto_test" == env
        }
        val enviromentName = if (isTestEnv) "测试环境" else "线上环境"
        findViewById<TextView>(R.id.current_environment).text = "当前：$enviromentName"
        findViewById<TextView>(R.id.test_environment).setOnClickListener(this@EnvironmentSettingActivity::onTestEnvClick)
        findViewById<TextView>(R.id.prod_environment).setOnClickListener(this@EnvironmentSettingActivity::onProdEnvClick)
    }

    private fun onTestEnvClick(view: View) {
        EnvironmentUtils.setEnvironment("test")
        scheduleRestart()
    }
    private fun onProdEnvClick(view: View) {
        EnvironmentUtils.setEnvironment("prod")
        scheduleRestart()
    }
    private fun scheduleRestart() {
        // The no-argument Handler posts to the current thread's looper, so the restart runs there
        // after 1000 ms.
        Handler().postDelayed({ restartApp() }, 1000)
    }

    private fun restartApp() {
        ActivityStack.finishAll()
        // Killing the process after finishing the activity stack leaves nothing running with the
        // old environment.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
