/*
 * Groups the mine part's data access in one object with two members. local keeps flags and badge
 * values under SpUtils keys, written as strings. http wraps the MineApi calls. Most http calls
 * that take a request object first turn it into a form through RxTransformers.mapObservable, then
 * flatMap into the MineApi call. getUserInfo and upload build their bodies by hand.
 */
package com.welreno.user.mine.data

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlnet.NetClient
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.bean.Recharge
import com.welreno.user.mine.FeedBackParam
import com.welreno.user.mine.RechargeRequest
import com.welreno.user.mine.AccountHistoryParam
import com.welreno.user.mine.bean.AccountBean
import com.welreno.user.mine.bean.AccountDeleteRequest
import com.welreno.user.mine.bean.AccountEditRequest
import com.welreno.user.mine.bean.AccountInfo
import com.welreno.user.mine.bean.AccountRequest
import com.welreno.user.mine.bean.WithdrawParam
import com.welreno.user.bean.AccountHistory
import com.obtenia.ydlcommon.data.http.ApiResponse
import com.welreno.user.mine.http.MineApi
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import minemodel.OptionItem
import org.json.JSONObject
import java.io.File

/** The mine part's data: what this device keeps, and the backend's calls. */
object MineDataRepository {
    val local = Local()
    val http = Http()

    class Local {
        // Stores the flag as the string "true" or "false", which hasUpdate compares against.
        fun putUpdate(hasUpdate: Boolean) = SpUtils.put("hasUpdate", hasUpdate.toString())

        // Only the exact string "true" counts, so a missing key reads as false.
        fun hasUpdate(): Boolean = SpUtils.getString("hasUpdate") == "true"

        // A missing or non-numeric stored value reads as 0.
        fun getRedPocketTime(): Long = SpUtils.getString("red_pocket_time").toLongOrNull() ?: 0L

        fun putRedPocketTime(time: Long) = SpUtils.put("red_pocket_time", time.toString())

        /** The mine page's badges: a new coupon, open confide and consult orders and their counts. */
        fun setCoupon(has: Boolean) = SpUtils.put("mine_coupon", has.toString())

        fun setConfide(has: Boolean) = SpUtils.put("mine_confide", has.toString())

        fun setConsult(has: Boolean) = SpUtils.put("mine_consult", has.toString())

        // Counts are stored as decimal strings, and the badge flags above as "true" or "false".
        fun setConfideNum(num: Int) = SpUtils.put("mine_confide_num", num.toString())

        fun setConsultNum(num: Int) = SpUtils.put("mine_consult_num", num.toString())
    }

    class Http {
        /**
         * A getter, so NetClient.create runs on every call.
         */
        private val api: MineApi
            get() = NetClient.create(MineApi::class.java)

        /** The signed-in user's info from the backend. */
        fun getUserInfo(): Observable<HttpResponse<UserResponse>> {
            // A signed-out user has a null uid, which is sent as {"uid":""}.
            val body = JSONObject().put("uid", UserManager.getUserResponse()?.uid ?: "").toString()
            return api.getUserInfo(RequestBody.create(MediaType.parse("application/json"), body))
        }

        /** Sends a feedback: its text and phone, and the pictures chosen. */
        fun upload(param: FeedBackParam, files: Array<File>): Observable<HttpResult<Any>> {
            val text = MediaType.parse("text/plain")
            val parts = HashMap<String, RequestBody>()
            // A null content or phone is sent as an empty text part.
            parts["content"] = RequestBody.create(text, param.content ?: "")
            parts["phone"] = RequestBody.create(text, param.phone ?: "")
            // An empty files array sends only the two text parts.
            files.forEachIndexed { i, file ->
                parts["image$i\"; filename=\"${file.name}"] = RequestBody.create(MediaType.parse("image/jpeg"), file)
            }
            return api.feedBack(parts)
        }

        /** A feedback sent and its answer. */
        fun getFeedBackDetail(id: String): Observable<HttpResult<OptionItem>> = api.getFeedBackDetail(id)

        /** Opens a recharge order of the amount asked for. */
        fun recharge(request: RechargeRequest): Observable<HttpResult<Recharge>> =
            form(request).flatMap { api.getRechargeId(it) }

        /** A page of the balance's records. */
        fun getAccountHistory(param: AccountHistoryParam): Observable<HttpResult<AccountHistory>> =
            form(param).flatMap { api.getMyFundList(it) }

        /** The balance that can be drawn. */
        fun getAccountInfo(): Observable<ApiResponse<AccountInfo>> = api.getMyBalance()

        fun getAccountList(): Observable<HttpResult<List<AccountBean>>> = api.getAccountList("")

        fun addAccount(request: AccountRequest): Observable<HttpResult<AccountBean>> = form(request).flatMap { api.addAccount(it) }

        fun editAccount(request: AccountEditRequest): Observable<HttpResult<AccountBean>> = form(request).flatMap { api.editAccount(it) }

        /**
         * Delete and set-default both take AccountDeleteRequest, which carries only the account
         * id.
         */
        fun deleteAccount(request: AccountDeleteRequest): Observable<HttpResult<Any>> = form(request).flatMap { api.deleteAccount(it) }

        fun setDefaultAccount(request: AccountDeleteRequest): Observable<HttpResult<Any>> =
            form(request).flatMap { api.setDefaultAccount(it) }

        /** Asks to draw a sum to an account. */
        fun withdraw(param: WithdrawParam): Observable<HttpResult<Any>> = form(param).flatMap { api.applyAccount(it) }

        /**
         * The shared first step of the form calls: flatMap hands what it emits to the MineApi
         * call, and an error there ends the chain before any request is sent.
         */
        private fun form(param: Any) = RxTransformers.mapObservable(param)
    }
}
