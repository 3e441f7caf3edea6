package com.welreno.user.mine.bean

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/** A withdrawal account to add: the holder's name, the account and its type (1 Alipay, 2 WeChat, 3 bank). */
class AccountRequest(val cashName: String, val account: String, val type: String) : HttpRequestParams()

/** The account a call is about (delete, set as default). */
class AccountDeleteRequest(val id: String?) : HttpRequestParams()

/** An account's new holder name and number. */
class AccountEditRequest(val id: String?, val cashName: String, val type: String, val account: String) : HttpRequestParams()

/** A withdrawal: the account, the sum and the code sent to the user's phone. */
class WithdrawParam(val accountId: String?, val money: String, val code: String) : HttpRequestParams()
