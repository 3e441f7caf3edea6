/*
 * Declares the app's HTTP calls for community content, trends, consultation, ads and AI chat as a
 * Retrofit service interface. Retrofit builds each request from a method's annotations. Each
 * method returns an RxJava Observable that emits the decoded body. No state is kept here: callers
 * fill a parameter map, JSON object or multipart part, call the method and subscribe. Two request
 * styles appear side by side. One is form-encoded or multipart POSTs with no Domain-Name header,
 * answered as HttpResult. The other sends the Domain-Name header, mostly with JSON bodies, path or
 * query values, answered as ApiResponse or HttpResponse. The wrapper type in each signature
 * decides how the caller must unwrap success and error.
 */
package com.welreno.dynamic.common.net;

import com.google.gson.JsonObject;
import com.obtenia.ydlcommon.bean.community.CommunityMember;
import com.obtenia.ydlcommon.data.http.HttpResponse;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.welreno.dynamic.ai.SensitiveWordResult;
import com.welreno.dynamic.bean.AiAboutUserInfo;
import com.welreno.dynamic.bean.AiModel;
import com.welreno.dynamic.model.CommitReplyResult;
import com.welreno.dynamic.model.DynamicModel;
import com.welreno.dynamic.model.ExpertInfo;
import com.welreno.dynamic.model.FocusResult;
import com.welreno.dynamic.model.MemberInfo;
import com.welreno.dynamic.model.PublishTrendResult;
import com.welreno.dynamic.model.TestDetail;
import com.welreno.dynamic.model.TopicDetail;
import com.welreno.dynamic.model.TopicListResponse;
import com.welreno.dynamic.model.TrendComment;
import com.welreno.dynamic.model.TrendData;
import com.welreno.dynamic.model.TrendReplyDetail;
import com.welreno.dynamic.model.ZanResult;

import com.obtenia.ydlcommon.data.http.ApiResponse;

import community.AiHeartResult;
import community.AiModelList;
import community.AnswerDetail;
import community.AnswerList;
import community.CategoryListResponse;
import community.CollectedAnswerList;
import community.Comment;
import community.CommentList;
import community.ContentList;
import community.FollowMemberList;
import community.PlanetSearchResult;
import community.TopicSearchResult;
import community.VoiceQAResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import trendbean.PayResult;
import trendbean.ServiceInfo;
import trendbean.ThxData;
import trendbean.ZanList;

import adbean.AdBannerList;

import community.PlanetInfo;
import community.TopicInfo;
import community.Voice;
import community.VoiceList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit must turn this interface into a working implementation, and it can only do so if an
 * RxJava call adapter and a converter that handles Gson's JsonObject are registered, because every
 * method returns Observable and many take JsonObject bodies. With such an adapter the HTTP call
 * runs on subscription, not when the method is invoked. The two getTopicList overloads differ only
 * by parameter type. The compile-time type of the argument therefore picks the endpoint: a
 * JsonObject goes to community/topic/search and a Map goes to community/topic/content. reportUser
 * and toAction post to the same path, as do getUserContentList and getMyContentList.
 */
public interface NetApiStore {

    /**
     * Form POST whose fields are the map's entries. Retrofit rejects a null key or null value in a
     * FieldMap with an IllegalArgumentException when it builds the request. It has the same
     * ExpertInfo result type as getPersonalChat. This method sends no Domain-Name header and takes
     * a field map, while getPersonalChat is a GET tagged with that header that takes only a
     * doctorUid query. Callers therefore cannot swap one for the other without changing how they
     * build the parameters.
     */
    @FormUrlEncoded
    @POST("consult/get-expert")
    Observable<HttpResult<ExpertInfo>> getExpert(@FieldMap Map<String, String> map);

    /**
     * 获取预约类型
     *
     * @param doctorUid 医生Uid
     * @return
     */
    @GET("doctor/personalChat")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<HttpResult<ExpertInfo>> getPersonalChat(@Query("doctorUid") String doctorUid);

    /**
     * 获取其他用户信息,包括用户，专家，社区人。
     *
     * @param uid
     * @return
     */
    @GET("user/userType")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<HttpResponse<String>> getUserType(@Query("targetUid") String uid);



    /**
     * Form-encoded counterpart of setBlackCall. The body type is Object, so a subscriber can only
     * read the HttpResult status and message, not a typed payload. These consult paths are
     * separate from the JSON-body block and unblock calls under community/interaction further
     * down. Code that changes a blacklist must pick the pair that matches where the user was
     * blocked. The map's entries become form fields, and a null key or value fails before any
     * request is sent.
     */
    @FormUrlEncoded
    @POST("consult/rm-black")
    Observable<HttpResult<Object>> rmBlack(@FieldMap Map<String, String> map);

    /**
     * Adds to the blacklist via a form POST and returns HttpResult<Object>, mirroring rmBlack. A
     * caller that toggles the blacklist state should use this and rmBlack together, not mix in
     * block or unblock, which take a JsonObject body, carry the Domain-Name header and report
     * their outcome as an ApiResponse<Boolean>.
     */
    @FormUrlEncoded
    @POST("consult/set-black")
    Observable<HttpResult<Object>> setBlackCall(@FieldMap Map<String, String> map);

    /**
     * 获取服务信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/get-service")
    Observable<HttpResult<ServiceInfo>> getService(@FieldMap Map<String, String> map);

    /**
     * 获取小测试详情页
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ceshi/detail")
    Observable<HttpResult<TestDetail>> fetchTestDetail(@FieldMap Map<String, String> params);


    /**
     * 点赞功能
     *
     * @param map
     * @return 成功/失败
     */
    @FormUrlEncoded
    @POST("ask/zan-list")
    Observable<HttpResult<ZanList>> getZanList(@FieldMap Map<String, String> map);

    /**
     * 继续点赞功能
     *
     * @param map
     * @return 成功/失败
     */
    @FormUrlEncoded
    @POST("ask/zan-act")
    Observable<HttpResult<PayResult>> submitZan(@FieldMap Map<String, String> map);


    /**
     * 获取本人点赞好友
     *
     * @param map
     * @return 成功/失败
     */
    @FormUrlEncoded
    @POST("ask/zan")
    Observable<HttpResult<ThxData>> getThxHeadData(@FieldMap Map<String, String> map);

    /**
     * 获取系统的举报原因
     *
     * @param map
     * @return 成功/失败
     */
    @FormUrlEncoded
    @POST("ask/report-reason")
    Observable<HttpResult> getReportReason(@FieldMap Map<String, String> map);

    /**
     * 举报功能
     *
     * @return 成功/失败
     */
    @FormUrlEncoded
    @POST("ask/report")
    Observable<HttpResult<Object>> reportWorry(@FieldMap Map<String, String> map);

    /**
     * 获取动态/直播间列表
     *
     * @param map map
     * @return 成功/失败
     */
    @GET("ask/list-old")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<HttpResponse<TrendData>> fetchTrendList(@QueryMap Map<String, String> map);

    /**
     * pathway-load-page-topic
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("sq-active/topic-list")
    Observable<HttpResult<TopicListResponse>> fetchTopicList(@FieldMap Map<String, String> map);

    /**
     * 游客读取话题详情
     *
     * @param url 话题默认地址
     * @return 话题详情
     */
    @GET
    @Headers({"Domain-Name:JAVA_BASE_URL", "Content-Type:application/json"})
    Observable<HttpResponse<TopicDetail>> getTopicDetail(@Url String url);

    /**
     * 获取动态列表（后端PHP网络请求）
     *
     * @param map
     * @return 动态列表
     */
    @FormUrlEncoded
    @POST("sq-active/active-list")
    Observable<TrendData> fetchPhpTrendList(@FieldMap Map<String, String> map);

    /**
     * @param params
     * @return 动态详情
     */
    @GET("ask/detail-old")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<HttpResponse<DynamicModel>> fetchTrendsDetailInfo(@QueryMap Map<String, String> params);

    /**
     * pathway-load-page-topicz-focus
     * 关注功能(所有支持)
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("sq-active/focus")
    Observable<HttpResult<FocusResult>> focus(@FieldMap Map<String, String> map);

    /**
     * 获取评论列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("sq-active/active-comments")
    Observable<HttpResult<List<TrendComment>>> fetchTrendsComments(@FieldMap Map<String, String> map);

    /**
     * 说说点赞
     *
     * @param map map
     */
    @FormUrlEncoded
    @POST("sq-active/zan")
    Observable<HttpResult<ZanResult>> zanAction(@FieldMap Map<String, String> map);

    /**
     * 评论或回复
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("sq-active/reply")
    Observable<HttpResult<CommitReplyResult>> commitOrReply(@FieldMap Map<String, String> map);

    /**
     * 发布动态
     *
     * @param map
     */
    @Multipart
    @POST("sq-active/publish")
    Observable<HttpResult<PublishTrendResult>> publishTrend(@PartMap Map<String, RequestBody> map);

    /**
     * 删除评论
     *
     * @param map {当前登陆者uid token，评论的id}
     * @return 状态码标识
     */
    @FormUrlEncoded
    @POST("sq-active/remove")
    Observable<HttpResult<Object>> removeTrendsReply(@FieldMap Map<String, String> map);

    /**
     * 获取用户信息
     *
     * @param map
     * @return 用户信息
     */
    @FormUrlEncoded
    @POST("sq-active/person")
    Observable<HttpResult<MemberInfo>> getMemberInfo(@FieldMap Map<String, String> map);

    /**
     * 访问计数器 （后端PHP网络请求）
     *
     * @param map map
     * @return
     */
    @FormUrlEncoded
    @POST("sq-active/visit-counter")
    Observable<HttpResult<Object>> visitCounter(@FieldMap Map<String, String> map);

    /**
     * 获取评论详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("sq-active/reply-detail")
    Observable<HttpResult<TrendReplyDetail>> trendsReplyInfo(@FieldMap Map<String, String> params);


    /**
     * 获取后台运营配置广告资源
     *
     * @param positions
     * @return
     */
    @GET("campaign/touch/ssp/v1/advs/banners/availables")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<AdBannerList>> getAvailables(@Query("postions") String positions, @Query("part") String part);

    /**
     * APP广告发生点击事件后,调用此接口记录点击量
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("site/focus-click-counter")
    Observable<HttpResult<Object>> adClickCount(@FieldMap Map<String, String> params);

    /**
     * 获取主题
     *
     * @return 返回动态home页需要的数据
     */
    @GET("community/metadata")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<CategoryListResponse>> getCommunityData();

    /**
     * 获取点击回答或动态内容详情的数据
     *
     * @param questionId 问题Id
     * @return 答案或动态详情的数据
     */
    @GET("community/question/{questionId}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<AnswerDetail>> getQuestionDetail(@Path("questionId") int questionId);

    /**
     * 获取点击话题列表详情的数据
     *
     * @param topicId 话题Id
     * @return 答案或动态详情的数据
     */
    @GET("community/topic/{topicId}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<TopicInfo>> getTopicInfo(@Path("topicId") int topicId);


    /**
     * 获取每个@某人对应的个人信息
     *
     * @param uid
     * @return 当前用户个人数据
     */
    @GET("community/user/{uid}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<CommunityMember>> getCommunityUserInfo(@Path("uid") int uid);


    /**
     * 获取推荐问题列表
     *
     * @return 推荐问题列表
     */
    @GET("community/question/recommend")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<List<AnswerDetail>>> getRecommendQuestionList();


    /**
     * 获取排行榜
     *
     * @return 返回排行榜列表
     */
    @GET("community/question/top-answer-members")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<List<CommunityMember>>> getRankingList();


    /**
     * 获取点击回答的详情数据
     *
     * @param answerId
     * @return 答案的详情数据
     */
    @GET("community/question/answer/{answerId}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<AnswerDetail>> getAnswerDetail(@Path("answerId") int answerId);

    /**
     * 获取问题的回答列表
     *
     * @param params
     * @return 回答列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/question/answers")
    Observable<ApiResponse<AnswerList>> getAnswerList(@Body JsonObject params);

    /**
     * 删除回答的请求接口
     *
     * @param answerId 回答Id
     * @return 删除成功返回true
     */
    @DELETE("community/question/answer/{answerId}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<Boolean>> deleteAnswer(@Path("answerId") int answerId);


    /**
     * 获取发布的评论的结果
     *
     * @param map
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/comment/post")
    Observable<ApiResponse<Comment>> publishComment(@Body JsonObject map);

    /**
     * 删除评论
     *
     * @param contentId
     * @return
     */
    @DELETE("community/comment/{contentId}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<Boolean>> deleteComment(@Path("contentId") int contentId);

    /**
     * 获取回复回答时的请求接口
     *
     * @param map
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/question/reply")
    Observable<ApiResponse<Object>> replyQuestion(@Body Map<String, Object> map);

    /**
     * 上传文件
     *
     * @param part
     * @return
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @Multipart
    @POST("file/upload")
    Observable<ApiResponse<String>> uploadFile(@Part MultipartBody.Part part);

    /**
     * Posts a JSON body and decodes a ContentList. getMyContentList has the identical path,
     * headers, body type and result type. The two methods are therefore interchangeable on the
     * wire, and any difference in what they return comes only from the fields the caller puts into
     * the JsonObject.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/user/content")
    Observable<ApiResponse<ContentList>> getUserContentList(@Body JsonObject params);


    /**
     * Form POST to the trend backend. The payload is decoded straight into a list of the nested
     * TrendData.TrendItem type. fetchTrendList and fetchPhpTrendList, by contrast, decode a whole
     * TrendData, so callers of this method get the items without whatever wrapper fields TrendData
     * carries. An empty list in the HttpResult is a normal decode of an empty JSON array.
     */
    @FormUrlEncoded
    @POST("sq-active/person-active")
    Observable<HttpResult<List<TrendData.TrendItem>>> getUserTrend(@FieldMap Map<String, String> map);

    /**
     * Sends the search criteria as a JSON body and decodes a CollectedAnswerList. That is the same
     * result type as getMyCollectAnswerList, so one list adapter can render both. Paging fields,
     * if any, must be put into the JsonObject by the caller, since this method adds no query
     * parameters of its own.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/question/answer/search")
    Observable<ApiResponse<CollectedAnswerList>> getQAList(@Body JsonObject params);


    /**
     * 获取来自服务器的列表
     * page 页数
     * size 一页多少
     *
     * @param params 参数集合
     * @return 返回体列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/aspiration/search")
    Observable<ApiResponse<VoiceList>> getVoiceList(@Body JsonObject params);

    /**
     * 根据评论Id获取评论详情数据
     *
     * @param commentId
     * @return 返回评论详情数据
     */
    @GET("community/comment/{commentId}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<Comment>> getCommentDetail(@Path("commentId") int commentId);

    /**
     * 获取二级评论的列表
     *
     * @param params
     * @return 二级评论列表数据
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/comment/search")
    Observable<ApiResponse<CommentList>> getCommentList(@Body JsonObject params);


    /**
     * 获取点击心声列表收藏按钮的接口
     *
     * @param params
     * @return
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/interaction/favorite")
    Observable<ApiResponse<Boolean>> favorite(@Body JsonObject params);

    /**
     * 获取来自服务器的话题列表
     * page 页数
     * size 一页多少
     *
     * @return 返回话题列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/topic/search")
    Observable<ApiResponse<TopicSearchResult>> getTopicList(@Body JsonObject params);

    /**
     * 获取来自服务器的星球和话题列表
     * page 页数
     * size 一页多少
     *
     * @return 返回星球列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/planet/search")
    Observable<ApiResponse<PlanetSearchResult>> getPlanetListByCateid(@Body JsonObject params);

    /**
     * 获取点击旧的浅层的话题的详情的话题列表，json改为了retorfit的Map<String,Object></>形似
     *
     * @param params 话题Id
     * @return 话题详情列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/topic/content")
    Observable<ApiResponse<ContentList>> getTopicList(@Body Map<String, Object> params);

    /**
     * 获取点击旧的浅层的回答的列表
     *
     * @param params 或者是星球 或者是 话题Id
     * @return 返回浅层的回答列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/planet/content")
    Observable<ApiResponse<ContentList>> getPlanetList(@Body Map<String, Object> params);


    /**
     * 推荐话题列表
     *
     * @param planetId
     * @return 返回话题列表
     */
    @GET("community/topic/recommend")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<List<TopicInfo>>> getTopicRecommendList(@Query("planetId") Integer planetId);


    /**
     * 搜索问答的结果列表
     */
    @Headers({"Domain-Name:JAVA_BASE_URL",
            "page: synthetical_search_result_page, position: post_list"
    })
    @POST("smart-rank/v1/search")
    Observable<ApiResponse<VoiceQAResult>> getVoiceQAList(@Body  Map<String, Object> params);


    /**
     * 搜索列表获取
     *
     * @return 返回星球列表
     */
    @GET("community/planet/recommend")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<List<PlanetInfo>>> getVoiceQList();


    /**
     * 根据星球的类型获取星球的列表
     *
     * @return 返回星球列表
     */
    @GET("community/planet/recommend?type=3")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<List<PlanetInfo>>> getVoiceQListCategory();


    /**
     * 发布问题
     *
     * @return 发布结果
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/question/post")
    Observable<ApiResponse<Object>> postAnswer(@Body JsonObject params);

    /**
     * 发布心声
     *
     * @param params
     * @return 发布结果
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/aspiration/post")
    Observable<ApiResponse<Object>> publishVoiceList(@Body JsonObject params);


    /**
     * 获取用户发布的问题
     *
     * @param params
     * @return 问题列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/user/content")
    Observable<ApiResponse<ContentList>> getMyContentList(@Body JsonObject params);

    /**
     * 用户关注的社区人
     *
     * @param params
     * @return 返回用户关注的社区人
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/user/follow-members")
    Observable<ApiResponse<FollowMemberList>> getUserList(@Body JsonObject params);

    /**
     * 用户评论
     *
     * @param params
     * @return 返回用户评论的浅层列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/user/issue-comments")
    Observable<ApiResponse<CommentList>> getMyCommentList(@Body JsonObject params);


    /**
     * 用户收藏的回答
     *
     * @param params
     * @return 返回用户收藏的回答列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/user/collect-answers")
    Observable<ApiResponse<CollectedAnswerList>> getMyCollectAnswerList(@Body JsonObject params);

    /**
     * 用户收藏的问题
     *
     * @param params
     * @return 返回用户收藏的问题列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/user/collect-questions")
    Observable<ApiResponse<ContentList>> getMyCollectQuestionList(@Body JsonObject params);

    /**
     * 用户收藏的心声
     *
     * @param params
     * @return
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/user/collect-aspirations")
    Observable<ApiResponse<ContentList>> getMyCollectVoiceList(@Body JsonObject params);

    /**
     * 删除心声
     */
    @DELETE("community/aspiration/{aspirationId}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<Boolean>> deleteXinsheng(@Path("aspirationId") int aspirationId);

    /**
     * 删除问题
     */
    @DELETE("community/question/{questionId}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<Boolean>> deleteProblem(@Path("questionId") int questionId);

    /**
     * 获取点击心声列表的接口
     *
     * @param aspirationId
     * @return
     */
    @GET("community/aspiration/{aspirationId}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<Voice>> getVoiceDetail(@Path("aspirationId") int aspirationId);

    /**
     * 获取点击列表取消收藏的接口
     *
     * @param params
     * @return
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/interaction/unfavorite")
    Observable<ApiResponse<Boolean>> unFavorite(@Body JsonObject params);

    /**
     * Carries the Domain-Name header like its neighbours but is decoded as HttpResult rather than
     * ApiResponse. Code checking sensitive words must therefore unwrap it through the HttpResult
     * accessors. Reusing an ApiResponse handler here would read the wrong envelope. The text to
     * check travels inside the JsonObject body built by the caller.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/admin/getSensitive")
    Observable<HttpResult<SensitiveWordResult>> checkSensitiveWords(@Body JsonObject params);

    /**
     * 点举报的时候调用的接口
     *
     * @param params
     * @return
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/interaction/report")
    Observable<ApiResponse<Boolean>> reportUser(@Body JsonObject params);

    /**
     * 举报操作
     *
     * @param params
     * @return 返回成功
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/interaction/report")
    Observable<ApiResponse<Boolean>> toAction(@Body JsonObject params);


    /**
     * 根据星球Id来获取星球的详情数据
     *
     * @return 星球详情
     */
    @GET("community/planet/{planetId}")
    @Headers("Domain-Name:JAVA_BASE_URL")
    Observable<ApiResponse<PlanetInfo>> getPlanetInfo(@Path("planetId") int planetId);

    /**
     * 黑名单的相关处理
     *
     * @param params
     * @return 将他从黑名单的用户列表中移去
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/interaction/unblock")
    Observable<ApiResponse<Boolean>> unBlock(@Body JsonObject params);

    /**
     * 拉黑
     *
     * @param params
     * @return 将他加入到黑名单的用户列表中去
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("community/interaction/block")
    Observable<ApiResponse<Boolean>> block(@Body JsonObject params);


    /**
     * AI 相关接口
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("aiChat/model/getAiModelList")
    Observable<ApiResponse<AiModelList>> getAiModelList(@Body JsonObject params);

    /**
     * Fetches a single AiModel. The request parameters, for example whatever identifies the model,
     * go in the JsonObject body, not in the path. getAiModelList above returns the list form from
     * a separate path, so a detail lookup needs a value taken from that list or from elsewhere.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("aiChat/model/getAiModel")
    Observable<ApiResponse<AiModel>> getAiModel(@Body JsonObject params);

    /**
     * Heartbeat for an AI chat session, posted as JSON through whatever converter is registered.
     * The body is a Map<String, Object>, so values may mix numbers, strings and booleans, and the
     * converter decides how each is written. Each subscription sends one request; any repetition
     * needed to keep a session alive must come from the caller, such as an interval in RxJava.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("aiChat/aiChatTimeHeartbeat")
    Observable<ApiResponse<AiHeartResult>> aiChatHeart(@Body Map<String,Object> params);

    /**
     * Reports a share action for the AI chat and receives an updated AiAboutUserInfo. That is the
     * same type getAiAboutUserInfo returns, so a caller can refresh its user display from either
     * response. Unlike the neighbouring methods, the body is a Map of strings, so every value must
     * be converted to text before the call.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("aiChat/task/aiChatShareAction")
    Observable<ApiResponse<AiAboutUserInfo>> AiChatShareTask(@Body Map<String,String> params);

    /**
     * Loads the AI-related user info from a JSON body. Its result type matches AiChatShareTask,
     * which lets both calls feed the same state. Like the other ApiResponse calls here, a server
     * error arrives inside the envelope when the HTTP exchange succeeds, so subscribers must check
     * the wrapper as well as handle onError.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("aiChat/user/getUserInfo")
    Observable<ApiResponse<AiAboutUserInfo>> getAiAboutUserInfo(@Body JsonObject params);


}
