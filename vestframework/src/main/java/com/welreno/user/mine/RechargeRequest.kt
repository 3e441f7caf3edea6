package com.welreno.user.mine

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/** The amount of a recharge to open (MineApi.getRechargeId). */
class RechargeRequest(val money: String) : HttpRequestParams()
