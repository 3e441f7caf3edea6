/*
 * A parcelable AI chat task with its progress toward conditionTargetNum and an optional share
 * action.
 */
package com.welreno.dynamic.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * completeStatusFlag and actionContentJsonObj have no defaults, so both must be given.
 */
@Parcelize
data class AiChatTask(
    val actionContentJsonObj: ActionContentJsonObj?,
    val completeProgress: Int? = null,
    val completeStatusFlag: Boolean,
    val conditionTargetNum: Int? = null,
    val taskDesc: String? = null,
    val taskId: Int? = null,
    val taskName: String? = null
) : Parcelable
