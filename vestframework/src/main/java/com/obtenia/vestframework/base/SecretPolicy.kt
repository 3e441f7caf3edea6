/*
 * Records and reads whether the privacy policy has been accepted. initialize must be called once
 * at startup to read the flag; saveAgreement stores it and sets the flag at the same moment.
 */
package com.obtenia.vestframework.base

import com.obtenia.ydlcommon.utils.SpUtils

/**
 * The user's acceptance of the privacy policy, kept under "hasAgreeSecret" (written by the consent
 * screen, read by the splash). Nothing privacy-sensitive starts before it is given.
 */
object SecretPolicy {
    private const val KEY = "hasAgreeSecret"

    /** Whether the policy has been accepted, as read at the app's start or when it is given. */
    var agreed: Boolean = false
        private set

    fun initialize() {
        // Any non-empty stored value counts as accepted.
        agreed = SpUtils.getString(KEY).isNotEmpty()
    }

    fun saveAgreement() {
        // Stored before the flag is set, so a restart reads the same answer back.
        SpUtils.put(KEY, "true")
        agreed = true
    }
}
