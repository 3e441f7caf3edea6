/*
 * Serializable, so a member can be put into an Intent extra or a Bundle. Every field is nullable
 * and starts as null, so any field the reply leaves out stays null.
 */
package com.obtenia.ydlcommon.bean.community

import java.io.Serializable

/** A community member who posted. */
class CommunityMember : Serializable {
    var uid: String? = null
    var nickName: String? = null
    var avatar: String? = null
    var blacked: Boolean? = null
    var expert: Boolean? = null
    var doctorId: Int? = null
    var tags: List<String>? = null
    var totalHelps: Int? = null
    var totalLikes: Int? = null
    var showChat: Boolean? = null
    var loginUser: Boolean? = null
    var followed: Boolean? = null
    var gender: Int? = null
    var intro: String? = null
    var ipAddress: String? = null
    var totalViews: Int? = null
    var totalFollowed: Int? = null
    var totalFriends: Int? = null
}
