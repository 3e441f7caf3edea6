/*
 * Ignores the throwable from a failed list write-back; invoke does nothing.
 */
package com.dalvorix.starcomic.model.net.helper

/**
 * 血染漫画列表回写失败，忽略
 */
internal object CartoonBloodListWriteFailureHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
