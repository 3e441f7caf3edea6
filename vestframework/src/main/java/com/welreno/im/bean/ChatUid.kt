package com.welreno.im.bean

/** The backend's answer that ImRetrofitApi names ChatUid; nothing reads its fields. */
class ChatUid
