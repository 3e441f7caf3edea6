/*
 * Defines the MVP pieces of the consult call screen. The presenter takes channel joins and token
 * requests, and it reports tokens and answer results back to the view.
 */
package contract

import com.obtenia.ydl_av.chat.bean.AudioMessageBean
import com.obtenia.ydlcommon.mvp.base.IModel
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView

/** The consult call screen: the view, its presenter (the channel token) and its model. */
interface ConsultantAudioHomeContract {
    interface ConsultantAudioHomeView : IView {
        /** The channel token; [isPermission] asks for the microphone next. */
        fun onRtcTokenResult(token: String?, isPermission: Boolean)

        /** The called side answered ([isFinish] true) or the caller has hung up. */
        fun onAnswerResult(isFinish: Boolean)
    }

    interface ConsultantAudioHomePresenter : IPresenter<ConsultantAudioHomeView> {
        /**
         * Called once the local side has joined a channel, with the channel name and the Agora uid
         * as text.
         */
        fun onChannelJoined(channelName: String, agoraUid: String)

        fun listenForToken(audioMsg: AudioMessageBean?, showQuality: Boolean)
    }

    interface ConsultantPresenter : ConsultantAudioHomePresenter

    interface ConsultantModel : IModel
}
