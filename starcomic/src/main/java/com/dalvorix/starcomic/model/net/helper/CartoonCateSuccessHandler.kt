/*
 * Parses a category-led comic list response into a CartoonCateVO and, when the code is 1, hands
 * the data to onSuccess. It then posts the raw JSON back with the category, dataType and page this
 * handler was built with, so the write-back carries the same query values as the original request.
 */
package com.dalvorix.starcomic.model.net.helper

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalvorix.starcomic.model.net.service.LsmhApiService
import com.dalvorix.starcomic.model.net.vo.CartoonCateResponseVO
import com.dalvorix.starcomic.model.net.vo.CartoonCateVO
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 标签导向漫画列表请求成功处理
 */
internal class CartoonCateSuccessHandler(private val onSuccess: (CartoonCateVO) -> Unit, private val onFailure: (Throwable) -> Unit, private val category: String, private val dataType: String, private val page: String) : (Response<ResponseBody>) -> Unit {
    override fun invoke(response: Response<ResponseBody>) {
        // The body text is read only once, because string() consumes the stream, and the same text
        // is reused for the write-back.
        val jsonStr = response.body()!!.string()
        val vo = GsonUtils.fromJson(jsonStr, CartoonCateResponseVO::class.java)
        with(vo) {
            // Any code other than 1 reaches onFailure, with no write-back.
            if (code == 1) {
                onSuccess(data)

                //回写结果
                CommonApiHelper.callback(LsmhApiHelper.client.create(LsmhApiService::class.java).getCartoonCateWrite(EncodeUtils.urlEncode(String(EncodeUtils.base64Encode(jsonStr))), category, dataType, page),
                        CartoonCateWriteSuccessHandler, CartoonCateWriteFailureHandler)
            } else onFailure(IllegalStateException(message))
        }
    }
}
