/*
 * Declares the phone-call features a provider exposes: building the call screen intent or dialog
 * fragment, opening a home screen and closing the player.
 */
package com.welreno.router.phoneCall

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import provider.BaseProvider

/**
 * @Description    PhoneCallProvider
 *
 */
interface IPhoneCallRouter : BaseProvider {
    fun phoneCallIntent(activity: Activity): Intent
    /**
     * Builds the call dialog from a head string and a call id; both are required, non-null
     * strings.
     */
    fun phoneCallFragment(head: String,callId: String):DialogFragment
    open fun openConfideHome(context: Context)
    fun closePlayer()
}
