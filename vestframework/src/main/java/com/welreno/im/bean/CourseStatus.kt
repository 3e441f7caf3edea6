package com.welreno.im.bean

/** The backend's answer that ImRetrofitApi names CourseStatus; nothing reads its fields. */
class CourseStatus
