/*
 * onReload and switchTab default to onPlanetsRequested and onTabChanged, so implementers need only
 * the two abstract methods.
 */
package com.welreno.dynamic.fragment.voice

/** What a voice tab asks of the voice page that holds it. */
interface VoiceTabListener {
    fun onTabChanged(position: Int)

    fun onPlanetsRequested()

    fun onReload() = onPlanetsRequested()

    fun switchTab(position: Int) = onTabChanged(position)
}
