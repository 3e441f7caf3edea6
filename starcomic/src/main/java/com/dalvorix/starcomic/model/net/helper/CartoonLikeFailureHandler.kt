/*
 * Passes a failed liked-comics request's Throwable unchanged to the supplied onFailure callback.
 */
package com.dalvorix.starcomic.model.net.helper

/**
 * 喜欢漫画列表请求失败处理
 */
internal class CartoonLikeFailureHandler(private val onFailure: (Throwable) -> Unit) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        onFailure(throwable)
    }
}
