/*
 * Passes a failed chapter image-list request's Throwable unchanged to the supplied onFailure
 * callback.
 */
package com.dalvorix.starcomic.model.net.helper

/**
 * 漫画导向章节图片列表请求失败处理
 */
internal class CartoonChapterFailureHandler(private val onFailure: (Throwable) -> Unit) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        onFailure(throwable)
    }
}
