/*
 * A parcelable record of a user's AI chat allowance, task list and member profile.
 */
package com.welreno.dynamic.bean

import android.os.Parcelable
import com.obtenia.ydlcommon.bean.community.CommunityMember
import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to null, and only allCanChatTime can be reassigned.
 */
@Parcelize
data class AiAboutUserInfo(
    var allCanChatTime: Int? = null,
    val freeEDCanChatTimeDesc: String? = null,
    val taskList: ArrayList<AiChatTask>? = null,
    val uid: Int? = null,
    val user: CommunityMember? = null
) : Parcelable {
}
