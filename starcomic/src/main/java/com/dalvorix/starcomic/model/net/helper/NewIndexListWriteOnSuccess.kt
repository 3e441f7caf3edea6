package com.dalvorix.starcomic.model.net.helper

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Success handler for the new index list write-back; nothing is read from the response.
 */
internal object NewIndexListWriteOnSuccess : (Response<ResponseBody>) -> Unit {
  override fun invoke(response: Response<ResponseBody>) {
    // The result of the write-back call is ignored.
  }

}
