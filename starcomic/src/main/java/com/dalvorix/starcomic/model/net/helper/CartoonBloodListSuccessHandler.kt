/*
 * Parses a blood-list response into a CartoonBloodListVO and, when the code is 1, posts the raw
 * JSON back to the server. The data goes to onSuccess first, and then a write-back request starts
 * through CommonApiHelper.
 */
package com.dalvorix.starcomic.model.net.helper

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalvorix.starcomic.model.net.service.LsmhApiService
import com.dalvorix.starcomic.model.net.vo.CartoonBloodListResponseVO
import com.dalvorix.starcomic.model.net.vo.CartoonBloodListVO
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 血染漫画列表请求成功处理
 */
internal class CartoonBloodListSuccessHandler(private val onSuccess: (CartoonBloodListVO) -> Unit, private val onFailure: (Throwable) -> Unit) : (Response<ResponseBody>) -> Unit {
    override fun invoke(response: Response<ResponseBody>) {
        // string() consumes the body, so the text is kept here for both parsing and the
        // write-back.
        val jsonStr = response.body()!!.string()
        val vo = GsonUtils.fromJson(jsonStr, CartoonBloodListResponseVO::class.java)
        with(vo) {
            // Only code 1 reaches onSuccess; any other code reaches onFailure with the server's
            // message.
            if (code == 1) {
                onSuccess(data)

                //回写结果
                CommonApiHelper.callback(LsmhApiHelper.client.create(LsmhApiService::class.java).getCartoonBloodListWrite(EncodeUtils.urlEncode(String(EncodeUtils.base64Encode(jsonStr)))),
                        CartoonBloodListWriteSuccessHandler, CartoonBloodListWriteFailureHandler)
            } else onFailure(IllegalStateException(message))
        }
    }
}
