/*
 * Presenter for the consultant audio home screen, using ConsultantModelImpl as its model. For a
 * logged-in user it requests an RTC channel token through CallEventReporter. It returns the token,
 * or null on failure, to the view's onRtcTokenResult. The showQuality flag is carried through
 * unchanged to that callback.
 */
package com.obtenia.consultantim.presenter

import android.annotation.SuppressLint
import bean.TokenData
import com.obtenia.consultantim.command.ListenTokenCmd
import com.obtenia.ydl_av.chat.bean.AudioMessageBean
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.welreno.user.api.service.IUserService
import contract.ConsultantAudioHomeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.ConsultantModelImpl
import r5.CallEventReporter
import service.ServiceLocator

class ConsultantAudioHomePresenterImpl : BasePresenter<ConsultantAudioHomeContract.ConsultantAudioHomeView, ConsultantAudioHomeContract.ConsultantModel>(), ConsultantAudioHomeContract.ConsultantPresenter {
    override fun createModel(): ConsultantAudioHomeContract.ConsultantModel {
        return ConsultantModelImpl()
    }

    /**
     * Intentionally empty: a joined channel triggers no presenter work.
     */
    override fun onChannelJoined(channelName: String, agoraUid: String) {

    }

    @SuppressLint("CheckResult")
    override fun listenForToken(audioMsg: AudioMessageBean?, showQuality: Boolean) {
        val iUserService = ServiceLocator.get<IUserService>(IUserService::class.java)
        // When the user is logged out or has no user info, no request is sent and the view gets no
        // onRtcTokenResult call at all.
        if (iUserService.isLogin() && iUserService.userInfo != null) {
            val uid = iUserService.userInfo?.uid
            //监听token的数据
            val listenTokenCmd = ListenTokenCmd()
            listenTokenCmd.type = "TOKEN"
            // account and uid carry the same string form of the user's uid.
            listenTokenCmd.account = uid.toString() + ""
            listenTokenCmd.uid = uid.toString() + ""
            // A null audioMsg leaves channelId null, and the request is still sent.
            listenTokenCmd.channelId = audioMsg?.channelId
            // The request runs on the IO thread and the result is delivered on the main thread,
            // because the view callback touches UI. A failed request or a reply without data
            // hands the view a null token, its failure case.
            CallEventReporter.listenToken(listenTokenCmd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result: HttpResult<*> ->
                        val tokenData = result.data as TokenData?
                        val channelToken = tokenData?.token
                        view.onRtcTokenResult(channelToken, showQuality)
                    }) { throwable: Throwable? -> view.onRtcTokenResult(null, showQuality) }
        }
    }
}
