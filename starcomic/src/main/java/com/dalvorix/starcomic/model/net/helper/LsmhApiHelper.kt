/*
 * Fetches comic data through signed requests and passes each result to the caller's callbacks.
 * Every public method builds its field map with sign, makes the matching CommonApiService call,
 * and gives CommonApiHelper.callback a success handler and a failure handler. The success handler
 * also gets the request arguments. getBookDetail does the same work inline. It parses the body
 * itself, then sends the raw text again through client, which is built from
 * NetConfigHelper.serverUrl(). That URL must be non-null, or the !! throws. The requests
 * themselves go through CommonApiHelper.client.
 */
package com.dalvorix.starcomic.model.net.helper

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalvorix.accelerator.model.net.NetConfigHelper
import com.dalvorix.starcomic.model.net.service.CommonApiService
import com.dalvorix.starcomic.model.net.service.LsmhApiService
import com.dalvorix.starcomic.model.net.vo.BookDetailResponseVO
import com.dalvorix.starcomic.model.net.vo.BookDetailVO
import com.dalvorix.starcomic.model.net.vo.CartoonBloodListVO
import com.dalvorix.starcomic.model.net.vo.CartoonCateVO
import com.dalvorix.starcomic.model.net.vo.CartoonLikeVO
import com.dalvorix.starcomic.model.net.vo.CartoonListVO
import com.dalvorix.starcomic.model.net.vo.ImgListVO
import com.dalvorix.starcomic.model.net.vo.NewIndexListVO

/**
 * 漫画数据：签名请求漫画接口，成功后由各成功处理回写到 /down/lsmh
 */
object LsmhApiHelper {

    /**
     * The client of the app's server, where the results are written back.
     */
    val client
        get() = CommonApiHelper.retrofit(NetConfigHelper.serverUrl()!!)

    /**
     * Because this is a getter, each call builds a new service from CommonApiHelper.client.
     * Nothing is cached between calls.
     */
    private val service
        get() = CommonApiHelper.client.create(CommonApiService::class.java)

    /**
     * With no pairs the map is empty. With sign("data_type" to "2") it holds one entry. If a key
     * repeats, the last pair wins.
     */
    private fun sign(vararg fields: Pair<String, String>) = VerificationHelper.packFieldMap(hashMapOf(*fields))

    fun getNewIndexList(onSuccess: (NewIndexListVO) -> Unit, onFailure: (Throwable) -> Unit) {
        CommonApiHelper.callback(service.getNewIndexList(sign()), NewIndexListSuccessHandler(onSuccess, onFailure), NewIndexListFailureHandler(onFailure))
    }

    fun getCartoonBloodList(onSuccess: (CartoonBloodListVO) -> Unit, onFailure: (Throwable) -> Unit) {
        CommonApiHelper.callback(service.getCartoonBloodList(sign()), CartoonBloodListSuccessHandler(onSuccess, onFailure), CartoonBloodListFailureHandler(onFailure))
    }

    fun getCartoonCate(dataType: String, category: String, page: String, onSuccess: (CartoonCateVO) -> Unit, onFailure: (Throwable) -> Unit) {
        // The handler takes category before dataType, which is not the order sign uses. Both are
        // Strings, so swapping them would still compile.
        CommonApiHelper.callback(service.getCartoonCate(sign("data_type" to dataType, "category" to category, "page" to page)),
            CartoonCateSuccessHandler(onSuccess, onFailure, category, dataType, page), CartoonCateFailureHandler(onFailure))
    }

    fun getCartoonChapter(bookId: String, chapterId: String, onSuccess: (ImgListVO) -> Unit, onFailure: (Throwable) -> Unit) {
        CommonApiHelper.callback(service.getCartoonChapter(sign("book_id" to bookId, "chapter_id" to chapterId)),
            CartoonChapterSuccessHandler(onSuccess, onFailure, bookId, chapterId), CartoonChapterFailureHandler(onFailure))
    }

    fun getCartoonLike(onSuccess: (CartoonLikeVO) -> Unit, onFailure: (Throwable) -> Unit) {
        CommonApiHelper.callback(service.getCartoonLike(sign()), CartoonLikeSuccessHandler(onSuccess, onFailure), CartoonLikeFailureHandler(onFailure))
    }

    fun getCartoonList(dataType: String, onSuccess: (CartoonListVO) -> Unit, onFailure: (Throwable) -> Unit) {
        CommonApiHelper.callback(service.getCartoonList(sign("data_type" to dataType)),
            CartoonListSuccessHandler(onSuccess, onFailure, dataType), CartoonListFailureHandler(onFailure))
    }

    /**
     * As the other calls: only code 1 reaches onSuccess, then the text is written back; any other
     * code reaches onFailure.
     */
    fun getBookDetail(id: Int, onSuccess: (BookDetailVO) -> Unit, onFailure: (Throwable) -> Unit) {
        val bookId = id.toString()
        // Lambdas stand in for the handler objects here, and onFailure is passed through unchanged
        // as the failure path.
        CommonApiHelper.callback(service.getCartoonDetail(sign("book_id" to bookId)), { response ->
            val text = response.body()!!.string()
            // The body is read into text once, so the same string is both parsed and re-sent.
            val vo = GsonUtils.fromJson(text, BookDetailResponseVO::class.java)
            if (vo.code == 1) {
                // onSuccess runs before the write-back starts, so the caller gets its data whether
                // or not the write-back works.
                onSuccess(vo.data)
                // The text is Base64-encoded and then URL-encoded, and bookId goes with it. Both
                // callbacks are empty, so the outcome of the write-back is never reported.
                CommonApiHelper.callback(
                    client.create(LsmhApiService::class.java).getCartoonDetailWrite(EncodeUtils.urlEncode(String(EncodeUtils.base64Encode(text))), bookId),
                    {}, {})
            } else onFailure(IllegalStateException(vo.message))
        }, onFailure)
    }
}
