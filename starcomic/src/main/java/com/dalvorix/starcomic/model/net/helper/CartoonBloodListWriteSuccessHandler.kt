/*
 * Serves as a response callback for a successful list write-back that does nothing with the
 * response.
 */
package com.dalvorix.starcomic.model.net.helper

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 血染漫画列表回写成功，不做处理
 */
internal object CartoonBloodListWriteSuccessHandler : (Response<ResponseBody>) -> Unit {
    override fun invoke(response: Response<ResponseBody>) {
    }
}
