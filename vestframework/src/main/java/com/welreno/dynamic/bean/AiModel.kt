/*
 * Holds one AI model entry's texts, pictures, colours, configuration, unlock counts and
 * identifiers as an immutable value that can be passed between Android components inside a Parcel.
 */
package com.welreno.dynamic.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcel writing and reading code from the constructor properties, so each
 * nested type must also be one Parcelize can handle; every field defaults to null, so an instance
 * can be made from any subset of values.
 */
@Parcelize
data class AiModel(
        val actionContentJsonObj: ActionContentJsonObj? = null,
        val aiWelcomeContent: String? = null,
        val alreadyUnlockFlag: Boolean? = null,
        val alreadyUnlockNum: Int? = null,
        val backgroundPicture: String? = null,
        val colorJsonObj: AiModelRGB? = null,
        val configJsonObj: Confige? = null,
        val id: Int? = null,
        val lockNum: Int? = null,
        val maxPicture: String? = null,
        val minPicture: String? = null,
        val modelDesc: String? = null,
        val modelName: String? = null,
        val modelType: Int? = null,
        val modelUid: Long? = null,
        val scene: String? = null,
        val chatButtonContent: String? = null,
        val suggestJumpUrl: String? = null
) : Parcelable
