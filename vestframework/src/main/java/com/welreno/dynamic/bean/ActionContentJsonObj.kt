/*
 * A parcelable pair of a client flag and optional share content, held by each AiChatTask.
 */
package com.welreno.dynamic.bean

import android.os.Parcelable
import com.obtenia.ydlcommon.bean.ShareData
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActionContentJsonObj(
    val client: Boolean,
    val share: ShareData? //分享内容
) : Parcelable
