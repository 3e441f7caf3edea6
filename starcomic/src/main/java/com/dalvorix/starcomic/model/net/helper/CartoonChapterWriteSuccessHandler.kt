/*
 * Ignores the response of a successful chapter image-list write-back, and its body is never read.
 */
package com.dalvorix.starcomic.model.net.helper

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 漫画导向章节图片列表回写成功，不做处理
 */
internal object CartoonChapterWriteSuccessHandler : (Response<ResponseBody>) -> Unit {
    override fun invoke(response: Response<ResponseBody>) {
    }
}
