/*
 * Runs an AI chat screen. A message from sendMsg first goes to a sensitive-word check. An unsafe
 * result posts the canned BLACK answer. A safe result passes to getAiReply, which posts the scene,
 * input, user id and conversation id to the chat endpoint. Every reply, whether real or a canned
 * NETERROR fallback for offline, non-200 or failed calls, reaches the screen through mChatListLD
 * as a ChatItem flagged true. Other methods fetch heart data into mChatHeartLD, send like changes
 * and record tracking events, with each request bound to the owner's lifecycle.
 */
package com.welreno.dynamic.ai.chat

import androidx.lifecycle.LifecycleOwner

import com.google.gson.JsonObject
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.AppDataStore
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiStateLivedata
import com.obtenia.ydlcommon.utils.RxLifecycle
import com.obtenia.ydlcommon.utils.livedata.SingleLiveEvent
import com.obtenia.ydlnet.NetManager
import com.obtenia.ydlnet.builder.factory.RequestFactory
import com.obtenia.ydlnet.client.observer.SimpleObserver
import com.welreno.common.tools.Logger
import com.welreno.dynamic.ai.SensitiveWordResult
import com.welreno.dynamic.bean.AiAboutUserInfo
import com.welreno.dynamic.bean.AiModel
import com.welreno.dynamic.common.net.AIChatApiStore
import com.welreno.dynamic.common.net.NetApiStore
import com.welreno.dynamic.viewmodel.AiViewModel
import com.welreno.user.api.service.IUserService
import community.AiHeartResult
import service.ServiceLocator
import network.NetWorkUtils as NetworkUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AiChatViewModel(owner: LifecycleOwner): AiViewModel(owner) {
    companion object {
        private const val EVENT_PART = "ai_chat"
        private const val TAG = "AiChatActivity"
        /**
         * Shown as the AI answer whenever the device is offline, a response code is not 200, or a
         * request errors.
         */
        const val NETERROR = "十分抱歉，我的状态有些不稳定，正在自我调整中，请稍后再试试~"
        /**
         * Shown as the AI answer only when the sensitive-word check reports isSafe == false.
         */
        const val BLACK = "不好意思，不太理解你刚刚说的内容，可以再换个方式说说吗？"
    }

    /**
     * Resolved once on first access and then cached, so a later change of user is not picked up;
     * falls back to an empty string when no user info exists.
     */
    private val userid: String by lazy {
        val userInfo = ServiceLocator.getService(IUserService::class.java).userInfo
        userInfo?.uid ?: ""
    }

    //是否等待ai回复
    var isWaitingReply: Boolean = false
    //ai的信息,包含场景
    var mAiModel: AiModel? = null
    //用户关于ai的信息
    var mAiUserInfo: AiAboutUserInfo? = null
    /**
     * Posted with postValue because the chat subscriptions have no observeOn and their callbacks
     * run off the main thread.
     */
    val mChatListLD = SingleLiveEvent<ChatItem<AiChatMsg>>()
    val mChatHeartLD = ApiStateLivedata<AiHeartResult>()
    /**
     * Carries only the new like value and the list position, not a full message.
     */
    val mLikeLD = SingleLiveEvent<AiChatMsg>()

    //ai回复
    private fun getAiReply(businessId: String, sessionId: String? = "userid003", aiQuestion: String, compositeDisposable: CompositeDisposable? = null) {
        // sendMsg always passes the non-null userid, so this guard only stops explicit null
        // callers; the default applies when the argument is omitted.
        if (sessionId == null) {
            Logger.warn(TAG, "userid is null")
            return
        }
        // Offline sends the canned reply at once, with no request made.
        if(!NetworkUtils.isConnected(context)) {
            netNotGoodSendAiMsg()
        } else {
            val dto = JsonObject()
            dto.addProperty("appId", "aixiaoyi")//appid固定写死成aixiaoyi
            dto.addProperty("scene", businessId)
            dto.addProperty("input", aiQuestion)
            // Gson stores a null String here as JsonNull, so a missing channel name is still sent
            // as a key.
            dto.addProperty("conversationId", getConversationId())
            dto.addProperty("userId", sessionId)
            val params = JsonObject()
            params.add("dto", dto)

            val baseUrl = AppConfig.gen_base_url + "api/aichat/v2/chats"
            val okhttpClient = AppConfig.instance.createOkHttp(60)
            // Uses a separately built client with argument 60 rather than NetManager; the
            // disposable is tracked by the caller only if compositeDisposable is non-null,
            // otherwise RxLifecycle alone ends it.
            val disposable = RequestFactory.instance().create(AIChatApiStore::class.java, okhttpClient)
                    .getAiReply(params, baseUrl)
                    .subscribeOn(Schedulers.io())
                    .compose(RxLifecycle.bind(owner))
                    .subscribe({
                        // Any code other than 200 yields the same canned NETERROR reply as a
                        // transport failure.
                        if(it.code == 200) {
                            Logger.info(TAG, "getAiReply: ${it.data}")
                            mChatListLD.postValue(ChatItem(it.data, true))
                        } else {
                            netNotGoodSendAiMsg()
                        }
                    }, {
                        netNotGoodSendAiMsg()
                        Logger.error(TAG, "getAiReply error: ${it.message}")
                    })
            compositeDisposable?.add(disposable)
        }
    }

    //网络不好时直接模拟ai要回复的数据
    private fun netNotGoodSendAiMsg() {
        mChatListLD.postValue(ChatItem(AiChatMsg(answer = NETERROR), true))
    }

    fun aiChatHeat(visiblePager: Int) {
        // visiblePager is sent under the key "type".
        NetManager.create(NetApiStore::class.java).aiChatHeart(
                mapOf("type" to visiblePager)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(owner))
                .subscribe(object :SimpleObserver<AiHeartResult?>() {
                    override fun onSuccess(data: AiHeartResult?) {
                        mChatHeartLD.setSuccess(data)
                    }

                    override fun onError(errorMsg: String?) {
                        // A null error message is stored as an empty string.
                        mChatHeartLD.setError(errorMsg?:"")
                    }

                })
    }

    fun finish() {
        EventTracker.onEvent("common_click", arrayOf(hashMapOf(
                "part" to EVENT_PART,
                "position" to "top_left_corner",
                "element" to "goback"
        )))
    }

    /**
     * Sends like as "favourite" for message id. The response body is ignored, and on success the
     * new like value and the position go out on mLikeLD. onError leaves mLikeLD untouched, so the
     * UI keeps its prior state.
     */
    fun isLike(id: Int, like: Int, position: Int) {
        val okhttpClient = AppConfig.instance.createOkHttp(60)
        RequestFactory.instance().create(AIChatApiStore::class.java, okhttpClient)
                .action(mapOf("dto" to mapOf("favourite" to like)), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(owner))
                .subscribe(object :SimpleObserver<AiChatMsg>() {
                    override fun onSuccess(data: AiChatMsg?) {
                        // setValue is used because observeOn moved this callback to the main
                        // thread.
                        mLikeLD.value = AiChatMsg(like = like, curIndex = position)
                    }

                    override fun onError(errorMsg: String) {
                    }
                })
    }

    /**
     * i is recorded as send_type and mgs as content; the uid read here may trigger the lazy user
     * lookup.
     */
    fun msgEvent(mgs: String, i: Int) {
        EventTracker.onEvent("chat_msg", arrayOf<HashMap<String,Any>>(hashMapOf(
                "part" to EVENT_PART,
                "position" to "chat_area",
                "element" to "",
                "send_type" to i,
                "uid" to userid,
                "doctor_id" to "",
                "assistant_id" to "32104968",
                "content_type" to 1,
                "content" to mgs
        )))
    }

    fun resume() {
        EventTracker.onEvent("page_visit", arrayOf(hashMapOf(
                "part" to EVENT_PART,
                "position" to "",
                "element" to ""
        )))
    }

    fun sendMsg(msg: String, compositeDisposable: CompositeDisposable? = null) {
        if(!NetworkUtils.isConnected(context)) {
            netNotGoodSendAiMsg()
        } else {
            val params = JsonObject()
            params.addProperty("content", msg)
            // Two requests run in sequence: the check, then getAiReply from inside its success
            // callback, still off the main thread.
            val disposable = NetManager.create(NetApiStore::class.java).checkSensitiveWords(params)
                    .subscribeOn(Schedulers.io())
                    .compose(RxLifecycle.bind(owner))
                    .subscribe({ t: HttpResult<SensitiveWordResult> ->
                        if(t.code == 200) {
                            val result = t.data
                            // t.data is used without a null check once the code is 200.
                            Logger.info(TAG, "level: ${result.level}")
                            //判断当前消息是否安全
                            if(result.isSafe == false) {
                                //消息内容违法
                                mChatListLD.postValue(ChatItem(AiChatMsg(answer = BLACK), true))
                            } else {
                                // A missing AiModel sends an empty scene.
                                getAiReply(mAiModel?.scene ?: "", userid, msg, compositeDisposable)
                            }
                        } else {
                            netNotGoodSendAiMsg()
                        }
                    }, { e ->
                        netNotGoodSendAiMsg()
                        Logger.error(TAG, "sendMsg error: ${e.message}")
                    })
            // The same CompositeDisposable also receives the later reply's disposable, so
            // disposing it cancels either stage.
            compositeDisposable?.add(disposable)
        }
    }

    private fun getConversationId(): String? {
        // Read from the in-memory store and may be null.
        return AppDataStore.ram.channelName
    }

}
