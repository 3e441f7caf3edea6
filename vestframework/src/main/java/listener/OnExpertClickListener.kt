/*
 * A no-argument callback fired on a tap.
 */
package listener

/** Told when a consultant card (or its chat button) of a list is tapped. */
interface OnExpertClickListener {
    fun onClick()
}
