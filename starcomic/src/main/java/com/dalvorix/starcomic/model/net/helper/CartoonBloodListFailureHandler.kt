/*
 * Passes a failed blood-list request's Throwable unchanged to the supplied onFailure callback.
 */
package com.dalvorix.starcomic.model.net.helper

/**
 * 血染漫画列表请求失败处理
 */
internal class CartoonBloodListFailureHandler(private val onFailure: (Throwable) -> Unit) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        onFailure(throwable)
    }
}
