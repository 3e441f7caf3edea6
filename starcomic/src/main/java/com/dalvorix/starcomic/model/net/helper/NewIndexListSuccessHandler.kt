/*
 * Handles a successful new index list response by parsing its JSON body into
 * NewIndexListResponseVO. When the code is 1, it passes the data to onSuccess and then posts the
 * raw text back through getNewIndexListWrite. Both outcomes of that call go to objects that ignore
 * them.
 */
package com.dalvorix.starcomic.model.net.helper

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalvorix.starcomic.model.net.service.LsmhApiService
import com.dalvorix.starcomic.model.net.vo.NewIndexListResponseVO
import com.dalvorix.starcomic.model.net.vo.NewIndexListVO
import okhttp3.ResponseBody
import retrofit2.Response

internal class NewIndexListSuccessHandler(
  private val onSuccess: (NewIndexListVO) -> Unit,
  private val onFailure: (Throwable) -> Unit
) : (Response<ResponseBody>) -> Unit {
  override fun invoke(response: Response<ResponseBody>) {
    // A null body, which Retrofit gives for non-2xx responses, throws NullPointerException rather
    // than calling onFailure.
    val responseBody = response.body()!!
    val text = responseBody.string()
    val newListIndexResponseVo = GsonUtils.fromJson(text, NewIndexListResponseVO::class.java)
    // Any other code sends the server message to onFailure as an IllegalStateException, with no
    // write-back.
    if (newListIndexResponseVo.code == 1) {
      onSuccess(newListIndexResponseVo.data)
      // Uses the same Base64-then-URL encoding as the cartoon list write-back, but sends no
      // dataType.
      CommonApiHelper.callback(
          call = LsmhApiHelper.client.create(LsmhApiService::class.java).getNewIndexListWrite(EncodeUtils.urlEncode(EncodeUtils.base64Encode(text).toString(Charsets.UTF_8))),
          onFailure = NewIndexListWriteOnFailure,
          onSuccess = NewIndexListWriteOnSuccess
      )
    } else onFailure(IllegalStateException(newListIndexResponseVo.message))
  }
}
