package com.welreno.im.bean

/** The backend's answer that ImRetrofitApi names PushConfideStatus; nothing reads its fields. */
class PushConfideStatus
