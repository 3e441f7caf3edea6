package com.welreno.router

/**
 * One constant per router module; each groups the screens and actions of one feature area.
 */
enum class RouterEnum {
    /**
     * 应用
     */
    APP,
    /**
     * 测试
     */
    TESTS,
    /**
     * 动态
     */
    DYNAMIC,
    /**
     * 用户
     */
    USER,
    /**
     * 聊天
     */
    IM,
    /**
     * 咨询
     */
    CONSULTANT,
    /**
     * 课程
     */
    COURSE,
    /**
     * 电话
     */
    PHONECALL,
    /**
     * fm
     */
    FM
}
