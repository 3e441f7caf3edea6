package tabs

/** Switches the main screen to the tab at [index] (EventBus). */
class TabSelectEvent(val index: Int)
