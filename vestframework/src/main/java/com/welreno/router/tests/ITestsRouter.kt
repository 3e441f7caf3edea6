/*
 * Declares the test-module features a provider exposes: intents for test detail, answer and result
 * screens, plus two hooks for H5 test pages.
 */
package com.welreno.router.tests

import android.app.Activity
import android.content.Intent
import provider.BaseProvider

/**
 * @Description    测试模块提供的 功能
 *
 */
interface ITestsRouter : BaseProvider {
    /**
     * Detail and result screens are addressed by integer ids, while the answer screen takes only
     * the activity.
     */
    fun testDetailIntent(activity: Activity, testId:Int): Intent
    fun testAnswerIntent(activity: Activity): Intent
    fun testResultIntent(activity: Activity, testResultId : Int): Intent
    open fun testDetailH5(url: String)
    open fun testH5Result(result: String)
}
