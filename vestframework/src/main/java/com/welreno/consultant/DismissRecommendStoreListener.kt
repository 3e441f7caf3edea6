/*
 * Turns the expert-click callback into a single dismiss callback.
 */
package com.welreno.consultant

import listener.OnExpertClickListener

/** Told when the venue card's page is left by a tap on a consultant card (the list's OnExpertClickListener). */
interface DismissRecommendStoreListener : OnExpertClickListener {
    fun onDismiss()

    /**
     * The inherited onClick forwards here, so implementers write only onDismiss.
     */
    override fun onClick() = onDismiss()
}
