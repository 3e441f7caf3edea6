/*
 * Declares Retrofit endpoints for the AI chat: one posts a JSON body to a URL given per call and
 * gets a reply, the other patches an existing chat message by id.
 */
package com.welreno.dynamic.common.net

import com.google.gson.JsonObject
import com.obtenia.ydlcommon.data.http.HttpResult
import com.welreno.dynamic.ai.chat.ChatMessage
import com.obtenia.ydlcommon.data.http.ApiResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface AIChatApiStore {
    @POST
    fun getAiReply(@Body params: JsonObject, @Url url:String): Observable<HttpResult<ChatMessage>>

    @Headers("Domain-Name:YDL_DOMAIN_GEN_BASE_URL")
    @PATCH("api/aichat/v2/chats/{chatMessageId}")
    fun action(@Body body: Map<String,@JvmSuppressWildcards Any>,@Path("chatMessageId")chatMessageId : Int): Observable<ApiResponse<ChatMessage>>
}
