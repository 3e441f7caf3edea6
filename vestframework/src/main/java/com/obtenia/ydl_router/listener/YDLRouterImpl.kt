/*
 * Turns named route actions into ARouter page navigations. Each override reads its parameter
 * string in one of three ways: it parses it as JSON and copies chosen fields into typed extras,
 * passes the whole string through as the "routerParam" extra, or ignores it and opens a fixed
 * path. The community_* methods treat null or empty input as "{}" and catch every Exception.
 * ceshi_detail, course_special, topic_detail, main_tab and burry_point return early on empty input
 * and catch JSONException, while ai_chat lets it reach the caller. No method reads the callback
 * argument, and jumpPage builds a route from a RouterParamsUrl.
 */
package com.obtenia.ydl_router.listener

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydl_router.provider.YDLRouterBurryPointProvider

import routerparams.RouterParamsUrl

import org.json.JSONException
import org.json.JSONObject

/**
 * 协定的路由跳转模块
 */
class YDLRouterImpl : IYDLRouter {
    /**
     * Simple class name, "YDLRouterImpl", used as the tag for every log line.
     */
    private val TAG = YDLRouterImpl::class.java.simpleName

    /**
     * answerId is required: with empty input the "{}" substitute has no answerId, so getInt
     * throws, the catch logs it and no page opens. A numeric string such as "12" is coerced to 12,
     * while a non-numeric one throws.
     */
    override fun community_answer_detail(params: String?, callback: String) {
        try {
            val jsonObject = JSONObject(if (params.isNullOrEmpty()) "{}" else params)
            val answerId = jsonObject.getInt("answerId")
            ARouter.getInstance().build("/dynamic/AnswerDetailActivity")
                .withInt("answerId", answerId)
                .navigation()

            // Logged only after navigation() returns, so a failed parse leaves just the error log.
            Log.d(TAG, "------community_answer_detail------params=$params")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * The JSON key aspirationId is sent under the extra name voiceId. toComment is optional and
     * becomes false when it is missing.
     */
    override fun community_aspiration_detail(params: String?, callback: String) {
        try {
            val jsonObject = JSONObject(if (params.isNullOrEmpty()) "{}" else params)
            val voiceId = jsonObject.getInt("aspirationId")
            val toComment = jsonObject.optBoolean("toComment")
            ARouter.getInstance().build("/dynamic/VoiceDetailActivity").withInt("voiceId", voiceId)
                .withBoolean("toComment", toComment).navigation()

            Log.d(TAG, "------community_aspiration_detail------params=$params")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    override fun community_aspiration_tab(params: String?, callback: String) {
        try {
            val jsonObject = JSONObject(if (params.isNullOrEmpty()) "{}" else params)
            // A missing or non-numeric tab gives 0. The community extra is 0 here and 1 in
            // community_qa_tab, which opens the same "/main/main" path.
            val tab = jsonObject.optInt("tab")
            ARouter.getInstance().build("/main/main").withInt("community", 0).withInt("tab", tab)
                .navigation()
            Log.d(TAG, "------community_aspiration_tab------params=$params")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    override fun community_planet_detail(params: String?, callback: String) {
        try {
            val jsonObject = JSONObject(if (params.isNullOrEmpty()) "{}" else params)
            val planetId = jsonObject.getInt("planetId")
            ARouter.getInstance().build("/dynamic/PlanetDetailActivity")
                .withInt("planetId", planetId)
                .navigation()

            Log.d(TAG, "------community_planet_detail------params=$params")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * optString returns an empty string for missing keys, so the bundle always carries all four
     * strings. The JSON keys differ from the bundle keys, for example topicName becomes
     * topic_title.
     */
    override fun community_publish_aspiration(params: String?, callback: String) {
        try {
            val jsonObject = JSONObject(if (params.isNullOrEmpty()) "{}" else params)
            val topicId = jsonObject.optString("topicId")
            val topicName = jsonObject.optString("topicName")
            val planetId = jsonObject.optString("planetId")
            val planetName = jsonObject.optString("planetName")
            val mRouter = ARouter.getInstance().build("/trend/publish")
            val bundle = Bundle()
            bundle.putString("topic_id", topicId)
            bundle.putString("topic_title", topicName)
            bundle.putString("planet_id", planetId)
            bundle.putString("planet_title", planetName)
            bundle.putInt("dynamic_question", 1) // 1 = 心声 2 = 提问
            mRouter.withBundle("bundle", bundle).navigation()

            Log.d(TAG, "------community_publish_aspiration------params=$params")
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Matches community_publish_aspiration line for line except that dynamic_question is 2.
     */
    override fun community_publish_question(params: String?, callback: String) {
        try {
            val jsonObject = JSONObject(if (params.isNullOrEmpty()) "{}" else params)
            val topicId = jsonObject.optString("topicId")
            val topicName = jsonObject.optString("topicName")
            val planetId = jsonObject.optString("planetId")
            val planetName = jsonObject.optString("planetName")
            val mRouter = ARouter.getInstance().build("/trend/publish")
            val bundle = Bundle()
            bundle.putString("topic_id", topicId)
            bundle.putString("topic_title", topicName)
            bundle.putString("planet_id", planetId)
            bundle.putString("planet_title", planetName)
            bundle.putInt("dynamic_question", 2) // 1 = 心声 2 = 提问
            mRouter.withBundle("bundle", bundle).navigation()

            Log.d(TAG, "------community_publish_question------params=$params")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    override fun community_qa_tab(params: String?, callback: String) {
        try {
            val jsonObject = JSONObject(if (params.isNullOrEmpty()) "{}" else params)
            // tab defaults to 1 here when missing, whereas community_aspiration_tab defaults to 0.
            val tab = jsonObject.optInt("tab", 1)
            ARouter.getInstance().build("/main/main").withInt("community", 1).withInt("tab", tab)
                .navigation()
            Log.d(TAG, "------community_qa_tab------params=$params")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * questionId is required like answerId; if it is missing the exception is logged and no page
     * opens.
     */
    override fun community_question_detail(params: String?, callback: String) {
        try {
            val jsonObject = JSONObject(if (params.isNullOrEmpty()) "{}" else params)
            val questionId = jsonObject.getInt("questionId")
            ARouter.getInstance().build("/dynamic/QuestionDetailActivity")
                .withInt("questionId", questionId)
                .navigation()

            Log.d(TAG, "------community_question_detail------params=$params")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Reads topicId as an Int for "/dynamic/TopicDetailActivity", unlike topic_detail, which reads
     * "id" as a string for "/topic/detail".
     */
    override fun community_topic_detail(params: String?, callback: String) {
        try {
            val jsonObject = JSONObject(if (params.isNullOrEmpty()) "{}" else params)
            val topicId = jsonObject.getInt("topicId")
            ARouter.getInstance().build("/dynamic/TopicDetailActivity")
                .withInt("topicId", topicId)
                .navigation()

            Log.d(TAG, "------community_topic_detail------params=$params")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Ignores both arguments and gives the same extras that main_tab produces for "{'tab':1}":
     * both literal keys are set to 1.
     */
    override fun answers_home(routerParams: String?, callback: String?) {
        ARouter.getInstance().build("/main/main").withInt("IMainNewIntent.TAG", 1).withInt("IMainNewIntent.MAIN_TAB_INDEX", 1).navigation()
    }

    /**
     * "id" is read with getString, so a number such as 7 arrives as "7" in testId. A missing id
     * throws JSONException, which is logged, and no page opens.
     */
    override fun ceshi_detail(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) return
        try {
            val jsonObj = JSONObject(routerParams!!)
            val testId = jsonObj.getString("id")
            ARouter.getInstance().build("/ceshi/detail").withString("testId", testId).navigation()
        } catch (e: JSONException) {
            Log.e(TAG, "ceshi_detail\u65b9\u6cd5,\u4f20\u53c2\u4e3a\uff1a" + routerParams + "--\u89e3\u6790\u51fa\u9519:" + e.message)
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. When the input is empty the page opens with no
     * extra; otherwise the whole raw string goes in "routerParam" unparsed.
     */
    override fun ceshi_home(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) {
            ARouter.getInstance().build("/ceshi/home").navigation()
        } else {
            ARouter.getInstance().build("/ceshi/home").withString("routerParam", routerParams).navigation()
        }
    }

    override fun ceshi_list(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) {
            ARouter.getInstance().build("/ceshi/category_list").navigation()
        } else {
            ARouter.getInstance().build("/ceshi/category_list").withString("routerParam", routerParams).navigation()
        }
    }

    /**
     * Null or empty input becomes "{}", but malformed JSON throws JSONException out to the caller
     * because nothing here catches it.
     */
    @Throws(JSONException::class)
    override fun ai_chat(routerParams: String?, callback: String?) {
        val paramsJson:JSONObject = JSONObject(if (routerParams.isNullOrEmpty()) "{}" else routerParams)
        // path is only logged. The navigation below is always to the AI chat page, "/ai/home", with no extras.
        var path = paramsJson.optString("path")

        Log.d(TAG,"------ai_chat------path="+path);
        ARouter.getInstance().build("/ai/home").navigation()
    }

    /**
     * Opens a fixed path; routerParams is not read.
     */
    override fun article_list(routerParams: String?, callback: String?) {
        ARouter.getInstance().build("/article/list").navigation()
    }

    override fun chat_private(routerParams: String?,callback:String?) {
        if (TextUtils.isEmpty(routerParams)){
            return
        }
        ARouter.getInstance().build("/chat/private").withString("routerParam", routerParams).navigation()
    }

    override fun fm_list(routerParams: String?, callback: String?) {
        ARouter.getInstance().build("/fm/list").navigation()
    }

    override fun login_login(routerParams: String?, callback: String?) {
        ARouter.getInstance().build("/login/login").navigation()
    }

    /**
     * The fixed string uses single quotes, which org.json accepts, so main_tab reads tab "2" and
     * opens main tab index 2. The "" callback is not read there.
     */
    override fun main_consult_list(routerParams: String?, callback: String?) {
        main_tab("{'tab':2}", "")
    }

    override fun course_home(routerParams: String?, callback: String?) {
        main_tab("{'tab':2}", "")
    }

    /**
     * Same parse-and-log flow as ceshi_detail, with "id" sent as special_id.
     */
    override fun course_special(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) return
        try {
            val jsonObj = JSONObject(routerParams!!)
            val specialId = jsonObj.getString("id")
            ARouter.getInstance().build("/course/special").withString("special_id", specialId).navigation()
        } catch (e: JSONException) {
            Log.e(TAG, "course_special\u65b9\u6cd5,\u4f20\u53c2\u4e3a\uff1a" + routerParams + "--\u89e3\u6790\u51fa\u9519:" + e.message)
        }
    }

    override fun confide_home(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) {
            ARouter.getInstance().build("/confide/home").navigation()
        } else {
            ARouter.getInstance().build("/confide/home").withString("routerParam", routerParams).navigation()
        }
    }

    override fun consult_list(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) {
            ARouter.getInstance().build("/consult/list").navigation()
        } else {
            ARouter.getInstance().build("/consult/list").withString("routerParam", routerParams).navigation()
        }
    }

    /**
     * "id" is sent as topic_id; a missing or non-JSON value is logged and nothing opens.
     */
    override fun topic_detail(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) return
        try {
            val jsonObj = JSONObject(routerParams!!)
            val topic_id = jsonObj.getString("id")
            ARouter.getInstance().build("/topic/detail").withString("topic_id", topic_id).navigation()
        } catch (e: JSONException) {
            Log.e(TAG, "topic_detail\u65b9\u6cd5,\u4f20\u53c2\u4e3a\uff1a" + routerParams + "--\u89e3\u6790\u51fa\u9519:" + e.message)
        }
    }

    /**
     * Nothing opens for empty input; otherwise the string is passed on unparsed.
     */
    override fun trends_detail(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) return
        ARouter.getInstance().build("/trends/detail").withString("routerParam", routerParams).navigation()
    }

    override fun mine_login(routerParams: String?, callback: String?) {
        ARouter.getInstance().build("/user/login").navigation()
    }

    override fun fm_detail(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) return
        ARouter.getInstance().build("/fm/detail").withString("routerParam", routerParams).navigation()
    }

    override fun course_list(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) {
            ARouter.getInstance().build("/course/list").navigation()
        } else {
            ARouter.getInstance().build("/course/list").withString("routerParam", routerParams).navigation()
        }
    }

    /**
     * Returns without navigating on empty input; otherwise the raw string is the only extra.
     */
    override fun h5(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) return
        ARouter.getInstance().build("/new_h5/h5").withSerializable("routerParam", routerParams).navigation()
    }

    override fun course_play(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) return
        ARouter.getInstance().build("/course/play").withString("routerParam", routerParams).navigation()
    }

    /**
     * Copies every top-level JSON field into a Bundle and opens the route's path, for a result
     * when an activity and a request code are both given.
     */
    @Throws(JSONException::class)
    fun jumpPage(paramsUrls: RouterParamsUrl, activity: Activity? = null, requestCode: Int = -1) {

        val paramsJsonObject = paramsUrls.paramsJsonObject
        val bundle = Bundle()
        // If paramsJsonObject is null, keys is null and the bundle stays empty. Every value is
        // stored through toString, so {"id":5,"a":{"b":1}} gives id "5" and a "{\"b\":1}", and a
        // JSON null becomes the string "null".
        paramsJsonObject.let {
            val keys = paramsJsonObject?.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    val next = keys.next()
                    bundle.putString(next, paramsJsonObject.get(next).toString())
                }
            }
        }
        var newRouterPath = paramsUrls.newRouterPath();
        // Adds a missing leading slash, so "course/list" becomes "/course/list" before ARouter
        // builds it.
        if (!newRouterPath.startsWith("/")) {
            newRouterPath = "/" + newRouterPath
        }
        Log.d(TAG, "jumpPage route: $newRouterPath  bundle  $bundle")
        // -1 is the default meaning no result is wanted. An activity with requestCode -1, or a
        // request code with no activity, falls back to plain navigation().
        if (activity != null && requestCode != -1) {
            ARouter.getInstance().build(newRouterPath).with(bundle).navigation(activity, requestCode);
        } else {
            ARouter.getInstance().build(newRouterPath).with(bundle).navigation();
        }
    }

    /**
     * Empty input or an empty tab returns quietly. For "{'tab':2}", getString coerces 2 to "2" and
     * toInt gives 2. A non-numeric tab such as "abc" throws NumberFormatException, which is
     * logged. Malformed JSON or a missing tab ends in the empty JSONException handler, so nothing
     * opens and nothing is logged.
     */
    override fun main_tab(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) {
            return
        }
        try {
            val jsonObj = JSONObject(routerParams!!)
            val tab = jsonObj.getString("tab")
            if (TextUtils.isEmpty(tab)) {
                return
            }
            val mRouter = ARouter.getInstance().build("/main/main").withInt("IMainNewIntent.TAG", 1)
            mRouter.withInt("IMainNewIntent.MAIN_TAB_INDEX", tab.toInt()).navigation()
        } catch (e: JSONException) {

        } catch (e: NumberFormatException) {
            Log.e(TAG, e.toString())
        }
    }

    override fun module_muse(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)) return
        ARouter.getInstance().build("/module/muse").withString("routerParam", routerParams).navigation()
    }

    override fun mine_redpacket(routerParams: String?, callback: String?) {
        ARouter.getInstance().build("/mine/redpacket").navigation()
    }

    /**
     * qingshu_home, qingshu_list and confide_home all open "/confide/home" with identical
     * branching.
     */
    override fun qingshu_home(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)){
            ARouter.getInstance().build("/confide/home").navigation()
        }else{
            ARouter.getInstance().build("/confide/home").withString("routerParam",routerParams).navigation()
        }
    }

    override fun qingshu_list(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)){
            ARouter.getInstance().build("/confide/home").navigation()
        }else {
            ARouter.getInstance().build("/confide/home").withString("routerParam",routerParams).navigation()
        }
    }

    /**
     * Same empty-or-pass-through branching, aimed at "/confide/search_detail".
     */
    override fun qingshu_search(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)){
            ARouter.getInstance().build("/confide/search_detail").navigation()
        }else {
            ARouter.getInstance().build("/confide/search_detail").withString("routerParam",routerParams).navigation()
        }
    }

    override fun course_search(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)){
            ARouter.getInstance().build("/course/search").navigation()
        }else{
            ARouter.getInstance().build("/course/search").withString("routerParam",routerParams).navigation()
        }
    }

    /**
     * The provider is fetched by path and cast. Missing className or clickName throws
     * JSONException, which is logged. A null or different object from navigation() makes the cast
     * throw, and that is not caught here.
     */
    override fun burry_point(routerParams: String?, extra: String?) {
        if (TextUtils.isEmpty(routerParams)) {
            return
        }
        try {
            val jsonObj = JSONObject(routerParams!!)
            val provider = ARouter.getInstance().build("/burry/point").navigation() as YDLRouterBurryPointProvider
            provider.burryPoint(jsonObj.getString("className"), jsonObj.getString("clickName"))
        } catch (e: JSONException) {
            Log.e(TAG, "burry_point\u65b9\u6cd5,\u4f20\u53c2\u4e3a\uff1a" + routerParams + "--\u89e3\u6790\u51fa\u9519:" + e.message)
        }
    }

    /**
     * Same empty-or-pass-through branching, aimed at "/confide/appointment".
     */
    override fun appointment_zixun(routerParams: String?, callback: String?) {
        if (TextUtils.isEmpty(routerParams)){
            ARouter.getInstance().build("/confide/appointment").navigation()
        }else{
            ARouter.getInstance().build("/confide/appointment").withString("routerParam",routerParams).navigation()
        }
    }
}
