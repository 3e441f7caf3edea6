package com.welreno.user.mine.data

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlnet.NetClient
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.mine.http.MineApi
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/** The mine part's data: what this device keeps, and the backend's calls. */
object MineDataRepository {
    val local = Local()
    val http = Http()

    class Local {
        fun putUpdate(hasUpdate: Boolean) = SpUtils.put("hasUpdate", hasUpdate.toString())

        fun hasUpdate(): Boolean = SpUtils.getString("hasUpdate") == "true"

        fun getRedPocketTime(): Long = SpUtils.getString("red_pocket_time").toLongOrNull() ?: 0L

        fun putRedPocketTime(time: Long) = SpUtils.put("red_pocket_time", time.toString())

        /** The mine page's badges: a new coupon, open confide and consult orders and their counts. */
        fun setCoupon(has: Boolean) = SpUtils.put("mine_coupon", has.toString())

        fun setConfide(has: Boolean) = SpUtils.put("mine_confide", has.toString())

        fun setConsult(has: Boolean) = SpUtils.put("mine_consult", has.toString())

        fun setConfideNum(num: Int) = SpUtils.put("mine_confide_num", num.toString())

        fun setConsultNum(num: Int) = SpUtils.put("mine_consult_num", num.toString())
    }

    class Http {
        private val api: MineApi
            get() = NetClient.create(MineApi::class.java)

        /** The signed-in user's info from the backend. */
        fun getUserInfo(): Observable<HttpResponse<UserResponse>> {
            val body = JSONObject().put("uid", UserManager.getUserResponse()?.uid ?: "").toString()
            return api.getUserInfo(RequestBody.create(MediaType.parse("application/json"), body))
        }
    }
}
