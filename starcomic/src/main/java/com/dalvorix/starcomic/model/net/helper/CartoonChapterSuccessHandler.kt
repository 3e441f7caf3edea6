/*
 * Parses a chapter image-list response into an ImgListVO and delivers it through onSuccess. It
 * then writes the raw JSON back, tagged with bookId and chapterId.
 */
package com.dalvorix.starcomic.model.net.helper

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalvorix.starcomic.model.net.service.LsmhApiService
import com.dalvorix.starcomic.model.net.vo.ImgListResponseVO
import com.dalvorix.starcomic.model.net.vo.ImgListVO
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 漫画导向章节图片列表请求成功处理
 */
internal class CartoonChapterSuccessHandler(private val onSuccess: (ImgListVO) -> Unit, private val onFailure: (Throwable) -> Unit, private val bookId: String, private val chapterId: String) : (Response<ResponseBody>) -> Unit {
    override fun invoke(response: Response<ResponseBody>) {
        // The body text is read only once, because string() consumes the stream, and the same text
        // is reused below.
        val jsonStr = response.body()!!.string()
        val vo = GsonUtils.fromJson(jsonStr, ImgListResponseVO::class.java)
        with(vo) {
            // Only code 1 counts as success; other codes reach onFailure.
            if (code == 1) {
                onSuccess(data)

                //回写结果
                CommonApiHelper.callback(LsmhApiHelper.client.create(LsmhApiService::class.java).getCartoonChapterWrite(EncodeUtils.urlEncode(String(EncodeUtils.base64Encode(jsonStr))), bookId, chapterId),
                        CartoonChapterWriteSuccessHandler, CartoonChapterWriteFailureHandler)
            } else onFailure(IllegalStateException(message))
        }
    }
}
