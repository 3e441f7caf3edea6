/*
 * Handles a successful cartoon list response by parsing its JSON body into CartoonListResponseVO.
 * On success it hands the data to onSuccess, then posts the same raw text with dataType back
 * through getCartoonListWrite. Otherwise it reports the server message to onFailure.
 */
package com.dalvorix.starcomic.model.net.helper

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalvorix.starcomic.model.net.service.LsmhApiService
import com.dalvorix.starcomic.model.net.vo.CartoonListResponseVO
import com.dalvorix.starcomic.model.net.vo.CartoonListVO
import okhttp3.ResponseBody
import retrofit2.Response

internal class CartoonListSuccessHandler(
  private val onSuccess: (CartoonListVO) -> Unit,
  private val onFailure: (Throwable) -> Unit,
  private val dataType: String
) : (Response<ResponseBody>) ->Unit {
  override fun invoke(response: Response<ResponseBody>) {
    // Retrofit returns a null body for non-2xx responses, so such a response throws
    // NullPointerException here instead of reaching onFailure.
    val responseBody = response.body()!!
    // The body can be read only once, so the text is kept for both parsing and the write-back.
    val text = responseBody.string()
    val cartoonListResponseVo = GsonUtils.fromJson(text, CartoonListResponseVO::class.java)
    // Any code other than 1 reaches onFailure instead: neither onSuccess nor the write-back is
    // called.
    if (cartoonListResponseVo.code == 1) {
      // onSuccess runs before the write-back starts, so if it throws, no write-back is sent.
      onSuccess(cartoonListResponseVo.data)
      // The text is Base64-encoded, turned into a UTF-8 string, then URL-encoded so it can travel
      // as a request parameter.
      CommonApiHelper.callback(
          call = LsmhApiHelper.client.create(LsmhApiService::class.java).getCartoonListWrite(EncodeUtils.urlEncode(EncodeUtils.base64Encode(text).toString(Charsets.UTF_8)), dataType),
          onFailure = CartoonListWriteFailureHandler,
          onSuccess = CartoonListWriteSuccessHandler
      )
    } else onFailure(IllegalStateException(cartoonListResponseVo.message))
  }
}
