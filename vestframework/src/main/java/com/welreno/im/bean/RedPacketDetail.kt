package com.welreno.im.bean

/** The backend's answer that ImRetrofitApi names RedPacketDetail; nothing reads its fields. */
class RedPacketDetail
