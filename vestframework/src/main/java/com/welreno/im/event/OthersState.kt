/*
 * Serializable pair of boolean flags that MultipleSelectedEvent carries in its othersState field.
 */
package com.welreno.im.event

import java.io.Serializable

data class OthersState(
    var isOthers: Boolean,
    var othersSelect: Boolean
): Serializable
