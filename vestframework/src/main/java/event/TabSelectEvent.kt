package event

/** Selects the voice page's tab at [position]. */
class TabSelectEvent(val position: Int)
