/*
 * The calendar calls these two methods, and the dialog that implements them decides what follows.
 */
package calendar

/** What the consult calendar tells its dialog: a full time was tapped, or the user asks the consultant to open times. */
interface CalendarClickListener {
    fun itemReducibleClick()

    fun openScriptTime()
}
