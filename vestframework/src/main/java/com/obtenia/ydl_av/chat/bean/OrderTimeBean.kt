package com.obtenia.ydl_av.chat.bean

import java.io.Serializable

/**
 * All four durations are in seconds; no defaults, so every value must be supplied.
 */
data class OrderTimeBean(
    var totalTime: Long,//订单总时间 单位（ s 秒）
    var serviceTime: Long,//已服务时间（ s 秒）
    var remainingTime: Long,// 服务剩余时间（ s 秒）
    var apointTime: Long//通话可预约时间（ s 秒）
):Serializable
