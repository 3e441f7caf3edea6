/*
 * Holds message, call, user and order fields as one Serializable data value; every constructor
 * parameter has a default, so callers may pass any subset.
 */
package com.obtenia.ydl_av.chat.bean

import java.io.Serializable

/**
 * Java serialization of this object also serializes orderTimeRespDto when it is non-null, which
 * works because OrderTimeBean is Serializable; equals, hashCode and copy use every parameter,
 * including the var ones that can change later.
 */
data class AudioMessageBean(
    var msgType: Int = 0,
    var channelId: String? = null,
    val userId: String? = null,
    val userIcon: String? = null,
    var userName: String? = null,
    val remainingTime: Long = 0,
    val totalDuration: Long = 0L,
    val relationId: String? = null, //关联业务id
    val callId: String? = null,
    val msg: String? = null,
    val msgId: String? = null,
    val use: Boolean = true,
    var _require_peer_online: Int = 0,
    var businessType: Int = 0,
    var signalToken: String = "",
    var token: String = "",
    var uid: String = "",
    var userHeadImg: String = "",
    var phoneNu: String = "",
    var orderTimeRespDto: OrderTimeBean? = null,//订单信息
    var orderDetailPage: String? = null//订单复制文案
) : Serializable
