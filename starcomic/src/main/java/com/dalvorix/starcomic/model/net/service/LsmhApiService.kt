/*
 * Declares Retrofit calls for endpoints under /down/lsmh that come in pairs named after the
 * CommonApiService paths. The "_write" member of each pair sends an lsrt field plus that pair's
 * request fields and returns the raw ResponseBody. Its partner sends only the request fields and
 * has Gson decode the reply into ResponseVO of a matching VO. The two members share field names
 * such as book_id, category, data_type and page.
 */
package com.dalvorix.starcomic.model.net.service

import com.dalvorix.starcomic.model.net.vo.BookDetailVO
import com.dalvorix.starcomic.model.net.vo.CartoonBloodListVO
import com.dalvorix.starcomic.model.net.vo.CartoonCateVO
import com.dalvorix.starcomic.model.net.vo.CartoonLikeVO
import com.dalvorix.starcomic.model.net.vo.CartoonListVO
import com.dalvorix.starcomic.model.net.vo.ImgListVO
import com.dalvorix.starcomic.model.net.vo.NewIndexListVO
import com.dalvorix.starcomic.model.net.vo.ResponseVO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LsmhApiService {

    @FormUrlEncoded
    @POST("/down/lsmh/new_index_list_write")
    fun getNewIndexListWrite(@Field("lsrt") lsrt: String): Call<ResponseBody>

    @POST("/down/lsmh/new_index_list")
    fun getNewIndexList(): Call<ResponseVO<NewIndexListVO>>

    @FormUrlEncoded
    @POST("/down/lsmh/cartoon_blood_list_write")
    fun getCartoonBloodListWrite(@Field("lsrt") lsrt: String): Call<ResponseBody>

    @POST("/down/lsmh/cartoon_blood_list")
    fun getCartoonBloodList(): Call<ResponseVO<CartoonBloodListVO>>

    @FormUrlEncoded
    @POST("/down/lsmh/cartoon_cate_write")
    fun getCartoonCateWrite(@Field("lsrt") lsrt: String, @Field("category") category: String, @Field("data_type") dataType: String, @Field("page") page: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/down/lsmh/cartoon_cate")
    fun getCartoonCate(@Field("category") category: String, @Field("data_type") dataType: String, @Field("page") page: String): Call<ResponseVO<CartoonCateVO>>

    @FormUrlEncoded
    @POST("/down/lsmh/cartoon_detail_write")
    fun getCartoonDetailWrite(@Field("lsrt") lsrt: String, @Field("book_id") bookId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/down/lsmh/cartoon_detail")
    fun getCartoonDetail(@Field("book_id") bookId: String): Call<ResponseVO<BookDetailVO>>

    /**
     * The chapter pair is the only one keyed by both book_id and chapter_id, and its read call
     * decodes into ImgListVO.
     */
    @FormUrlEncoded
    @POST("/down/lsmh/cartoon_chapter_write")
    fun getCartoonChapterWrite(@Field("lsrt") lsrt: String, @Field("book_id") bookId: String, @Field("chapter_id") chapterId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/down/lsmh/cartoon_chapter")
    fun getCartoonChapter(@Field("book_id") bookId: String, @Field("chapter_id") chapterId: String): Call<ResponseVO<ImgListVO>>

    @FormUrlEncoded
    @POST("/down/lsmh/cartoon_like_write")
    fun getCartoonLikeWrite(@Field("lsrt") lsrt: String): Call<ResponseBody>

    @POST("/down/lsmh/cartoon_like")
    fun getCartoonLike(): Call<ResponseVO<CartoonLikeVO>>

    /**
     * The data_type value sent here travels the same way as in the cartoon_cate pair.
     */
    @FormUrlEncoded
    @POST("/down/lsmh/getCartoonList_write")
    fun getCartoonListWrite(@Field("lsrt") lsrt: String, @Field("data_type") dataType: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/down/lsmh/getCartoonList")
    fun getCartoonList(@Field("data_type") dataType: String): Call<ResponseVO<CartoonListVO>>

}
