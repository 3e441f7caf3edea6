/*
 * A single callback with no arguments; the confirm passes no data.
 */
package callback

/** Told when the consultant filter panel's choices are confirmed. */
interface FilterConfirmListener {
    fun onFilterConfirm()
}
