/*
 * Singleton object that exposes one compile-time string constant named test.
 */
package com.dalvorix.starcomic.constant.net

/**
 * 测试API接口
 */
object Test {

    const val test = ""

}
