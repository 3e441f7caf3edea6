package com.welreno.user.mine

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/** A page of the balance's records (balance 1 asks for them). */
class AccountHistoryParam(val balance: Int, val page: String) : HttpRequestParams()
