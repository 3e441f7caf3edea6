package com.welreno.im.bean

/** The backend's answer that ImRetrofitApi names UserType; nothing reads its fields. */
class UserType
