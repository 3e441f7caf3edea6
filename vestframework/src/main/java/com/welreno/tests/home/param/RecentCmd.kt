package com.welreno.tests.home.param

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/** The experts the signed-in user talked to lately. */
class RecentCmd : HttpRequestParams()
