/*
 * Ignores a failed comic-list write-back, and the Throwable is dropped.
 */
package com.dalvorix.starcomic.model.net.helper

/**
 * 漫画列表回写失败，忽略
 */
internal object CartoonListWriteFailureHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
