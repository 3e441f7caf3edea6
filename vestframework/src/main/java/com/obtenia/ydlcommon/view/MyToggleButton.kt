/*
 * Draws an on/off switch only by swapping between two background drawables, and show() keeps `on`
 * and the background in step.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.obtenia.ydlcommon.R

/** An on/off switch: a tap flips it and tells the listener the new state. */
class MyToggleButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var on = false
    private var listener: ToggleListener? = null

    interface ToggleListener {
        fun onToggleChanged(state: Boolean)
    }

    init {
        setBackgroundResource(R.drawable.platform_toggle_off)
        // A tap flips the state first and then reports it, so the listener gets the new state;
        // turnOn and turnOff change it without telling the listener.
        setOnClickListener {
            show(!on)
            listener?.onToggleChanged(on)
        }
    }

    fun setOnToggleChanged(listener: ToggleListener) {
        this.listener = listener
    }

    fun turnOn() = show(true)

    fun turnOff() = show(false)

    private fun show(state: Boolean) {
        on = state
        setBackgroundResource(if (state) R.drawable.platform_toggle_on else R.drawable.platform_toggle_off)
    }
}
