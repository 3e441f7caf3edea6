/*
 * Declares four callbacks that each take a nullable URL and open a test-related screen.
 */
package com.obtenia.js_module.listener

interface IJSInterface {
    //跳转量表列表
    fun test_list(url: String?)
    //跳转量表详情
    fun test_detail(url: String?)
    //支付量表
    fun test_pay(url: String?)
    //跳转测试结果
    fun test_result(url: String?)
}
