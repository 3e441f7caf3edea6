/*
 * Declares the agreed set of route actions, one method per action name, kept in the underscore
 * form the names arrive in. Every method takes a raw parameter string, usually JSON or passed
 * through whole, and a second string, and returns nothing, so opening a page happens as a side
 * effect inside YDLRouterImpl. Most methods accept a nullable second argument; the community_*
 * methods at the end require a non-null one.
 */
package com.obtenia.ydl_router.listener

import org.json.JSONException

/**
 * 协定的路由跳转模块
 */
interface IYDLRouter {
    /**主页*/
    fun main_tab(routerParams: String?,callback: String?);
    /**
     * In YDLRouterImpl this ignores its arguments and opens main tab 2, the same as course_home.
     */
    fun main_consult_list(routerParams: String?,callback: String?);
    /**学习模块：课程详情*/
    fun course_play(routerParams: String?,callback: String?);
    /**学习模块：课程列表*/
    fun course_list(routerParams: String?,callback: String?);
    fun course_home(routerParams: String?,callback: String?);
    /**学习模块：专题详情*/
    fun course_special(routerParams: String?,callback: String?);
    /**
     * In YDLRouterImpl an empty routerParams means nothing happens.
     */
    fun h5(routerParams: String?,callback: String?);
    fun login_login(routerParams: String?,callback: String?);
    /**用户模块：login*/
    fun mine_login(routerParams: String?,callback: String?);
    fun mine_redpacket(routerParams: String?,callback: String?);
    /**搜索页面*/
    fun course_search(routerParams: String?,callback: String?);
    fun module_muse(routerParams: String?,callback: String?);
    /**文章列表*/
    fun article_list(routerParams: String?,callback: String?);
    /**列表*/
    fun consult_list(routerParams: String?,callback: String?);
    /**电台列表*/
    fun fm_list(routerParams: String?,callback: String?);
    /**电台详情*/
    fun fm_detail(routerParams: String?,callback: String?);
    /**测评列表*/
    fun ceshi_list(routerParams: String?,callback: String?);
    /**测评首页*/
    fun ceshi_home(routerParams: String?,callback: String?);
    /**测评详情*/
    fun ceshi_detail(routerParams: String?,callback: String?);

    /**AI**/
    @Throws(JSONException::class)
    fun ai_chat(routerParams: String?,callback: String?);

    /**倾诉首页**/
    fun confide_home(routerParams: String?,callback: String?);
    /**倾诉首页**/
    fun qingshu_home(routerParams: String?,callback: String?);
    /**
     * In YDLRouterImpl this opens the same page as qingshu_home and confide_home.
     */
    fun qingshu_list(routerParams: String?,callback: String?);
    /**倾诉搜索**/
    fun qingshu_search(routerParams: String?, callback: String?)


    /**
     * In YDLRouterImpl this and fm_detail pass the whole string on and do nothing when it is
     * empty.
     */
    fun trends_detail(routerParams: String?,callback: String?)
    fun topic_detail(routerParams: String?,callback: String?)
    /**
     * In YDLRouterImpl this ignores its arguments and opens main tab 1.
     */
    fun answers_home(routerParams: String?,callback: String?)

    /** 埋点***/
    fun burry_point(routerParams: String?,extra: String?)

    /** 预约咨询***/
    fun appointment_zixun(routerParams: String?,callback: String?);

    /**
     * The implementation does nothing when routerParams is empty.
     */
    fun chat_private(routerParams: String?, callback: String?)

    /**
     * From here on callback is a non-null String, so Kotlin callers cannot pass null for it,
     * unlike the methods above.
     */
    fun community_answer_detail(params: String?, callback: String)

    fun community_aspiration_detail(params: String?, callback: String)

    fun community_aspiration_tab(params: String?, callback: String)

    fun community_planet_detail(params: String?, callback: String)

    fun community_publish_aspiration(params: String?, callback: String)

    fun community_publish_question(params: String?, callback: String)

    fun community_qa_tab(params: String?, callback: String)

    fun community_question_detail(params: String?, callback: String)

    fun community_topic_detail(params: String?, callback: String)

}
