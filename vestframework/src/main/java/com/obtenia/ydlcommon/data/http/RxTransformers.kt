/*
 * Reusable RxJava steps for requests: scheduling, unwrapping backend replies, a network check, and
 * turning an object into form fields. The unwrap steps turn a failing code or absent data into an
 * ApiThrowable carrying msg. netCheck tests the network when it is composed into the chain, not
 * when the chain is subscribed.
 */
package com.obtenia.ydlcommon.data.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.mvp.base.IView
import io.reactivex.Observable
import lifecycle.Lifecycleable
import network.NetWorkUtils
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The steps the app's requests are composed with. */
object RxTransformers {

    /** Works on the io scheduler, answers on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(): ObservableTransformer<T, T> = ObservableTransformer {
        // subscribeOn runs the request on the io scheduler, and observeOn delivers results and
        // errors on the main thread.
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /** As [applySchedulers], for a request made for a view. */
    @JvmStatic
    fun <T> applySchedulers(view: IView): ObservableTransformer<T, T> = applySchedulers()

    /** As [applySchedulers], for a request made for a screen. */
    @JvmStatic
    fun <T> applySchedulers(screen: Lifecycleable<*>): ObservableTransformer<T, T> = applySchedulers()

    /** The data of a default-host answer (code 0); any other code fails with the backend's message. */
    @JvmStatic
    fun <T> resultData(): ObservableTransformer<HttpResult<T>, T> = ObservableTransformer { upstream ->
        upstream.map { result ->
            if (result.code == 0 && result.data != null) result.data else throw ApiThrowable(result.msg ?: "")
        }
    }

    /** The data of a gateway answer (code 200); any other code fails with the backend's message. */
    @JvmStatic
    fun <T> resultJavaData(): ObservableTransformer<HttpResponse<T>, T> = ObservableTransformer { upstream ->
        upstream.map { result ->
            if (result.code == 200 && result.data != null) result.data else throw ApiThrowable(result.msg ?: "")
        }
    }

    /** Fails at once, without the request, when the device has no network. */
    @JvmStatic
    fun <T> netCheck(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        if (NetWorkUtils.isConnected(BaseApp.getApp())) upstream else Observable.error(CustomThrowable("网络不可用，请检查网络设置"))
    }

    /** The fields of a request object as the string map of a form request. */
    @JvmStatic
    fun mapObservable(params: Any): Observable<HashMap<String, String>> = Observable.fromCallable {
        // Works by a round trip through JSON. Example: an object with name "a" and page 2 becomes
        // {name=a, page=2}, because Gson reads the number into the String map as the text 2. Null
        // fields are left out, since Gson skips them by default. A nested object field fails the
        // parse, and the stream ends with that error.
        val gson = Gson()
        gson.fromJson<HashMap<String, String>>(gson.toJson(params), object : TypeToken<HashMap<String, String>>() {}.type)
    }
}
