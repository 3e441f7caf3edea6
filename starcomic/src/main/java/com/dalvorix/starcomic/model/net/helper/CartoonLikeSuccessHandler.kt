/*
 * Parses a liked-comics list response into a CartoonLikeVO for onSuccess, then posts the raw JSON
 * back with no extra parameters.
 */
package com.dalvorix.starcomic.model.net.helper

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalvorix.starcomic.model.net.service.LsmhApiService
import com.dalvorix.starcomic.model.net.vo.CartoonLikeResponseVO
import com.dalvorix.starcomic.model.net.vo.CartoonLikeVO
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 喜欢漫画列表请求成功处理
 */
internal class CartoonLikeSuccessHandler(private val onSuccess: (CartoonLikeVO) -> Unit, private val onFailure: (Throwable) -> Unit) : (Response<ResponseBody>) -> Unit {
    override fun invoke(response: Response<ResponseBody>) {
        // The body is kept as text because the same string is both parsed and sent back, and
        // string() can consume the body only once.
        val jsonStr = response.body()!!.string()
        val vo = GsonUtils.fromJson(jsonStr, CartoonLikeResponseVO::class.java)
        with(vo) {
            // Other codes reach onFailure instead of onSuccess.
            if (code == 1) {
                onSuccess(data)

                //回写结果
                CommonApiHelper.callback(LsmhApiHelper.client.create(LsmhApiService::class.java).getCartoonLikeWrite(EncodeUtils.urlEncode(String(EncodeUtils.base64Encode(jsonStr)))),
                        CartoonLikeWriteSuccessHandler, CartoonLikeWriteFailureHandler)
            } else onFailure(IllegalStateException(message))
        }
    }
}
