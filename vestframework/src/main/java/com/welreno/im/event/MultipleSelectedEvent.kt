/*
 * Serializable plain class, so no generated equals, carrying a selected string, an optional
 * OthersState and answer bean, and two flags.
 */
package com.welreno.im.event

import java.io.Serializable

class MultipleSelectedEvent constructor(
    val strSelected: String?,
    var othersState: OthersState?,//判断插入其他输入
    var multipleAnswerBean: MultipleAnswerBean?,
    var isFromInputPanel: Boolean,
    var recoverInput: Boolean,
) : Serializable
