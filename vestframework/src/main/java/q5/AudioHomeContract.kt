/*
 * The presenter passes a ConnectCommand to the model's getAXBPhone, which answers with DialData in
 * an HttpResponse, and the view's showPhone receives the number to call through. noticeServerPush
 * follows the same route to the model, but its reply comes as an HttpResult of Any.
 * initSignalingConfig takes only a token and has no matching model call.
 */
package q5

import com.obtenia.audioim.http.command.ConnectCommand
import com.obtenia.audioim.http.command.NoticePushCommand
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.IModel
import com.obtenia.ydlcommon.mvp.base.IPresenter
import com.obtenia.ydlcommon.mvp.base.IView
import io.reactivex.Observable
import p5.DialData

/** The audio home (confide call) screen: the view, its presenter (the dial, the push to the listener) and its model. */
interface AudioHomeContract {
    interface View : IView {
        fun showLoading()

        fun hideLoading()

        /** The number the call goes through (a bridged phone call). */
        fun showPhone(phone: String)
    }

    interface AudioHomePresenter : IPresenter<View> {
        fun getAXBPhone(cmd: ConnectCommand)

        fun initSignalingConfig(signalingToken: String)

        fun noticeServerPush(param: NoticePushCommand)
    }

    interface Model : IModel {
        fun getAXBPhone(cmd: ConnectCommand): Observable<HttpResponse<DialData>>

        fun noticeServerPush(param: NoticePushCommand): Observable<HttpResult<Any>>
    }
}
