/*
 * Ignores a failed chapter image-list write-back, and the Throwable is dropped.
 */
package com.dalvorix.starcomic.model.net.helper

/**
 * 漫画导向章节图片列表回写失败，忽略
 */
internal object CartoonChapterWriteFailureHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
