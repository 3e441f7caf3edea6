package com.welreno.user.mine.data

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlnet.NetClient
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** The mine pages' data: [http], the backend's user calls; [local], what the app keeps. */
object MineDataRepository {
    val http = Http()
    val local = Local()

    interface Api {
        @Headers("Domain-Name:JAVA_BASE_URL")
        @POST("user/user_info")
        fun getUserInfo(@Body body: RequestBody): Observable<HttpResponse<UserResponse>>
    }

    class Http {
        /** The signed-in user's profile. */
        fun getUserInfo(): Observable<HttpResponse<UserResponse>> {
            val uid = UserManager.getUserResponse()?.uid.orEmpty()
            val body = RequestBody.create(MediaType.parse("application/json"), "{\"uid\":\"$uid\"}")
            return NetClient.create(Api::class.java).getUserInfo(body)
        }
    }

    class Local {
        /** Whether a newer version of the app was found. */
        fun hasUpdate(): Boolean = SpUtils.getString("hasUpdate") == "true"
    }
}
