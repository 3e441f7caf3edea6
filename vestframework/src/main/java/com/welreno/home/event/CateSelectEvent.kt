package com.welreno.home.event

/** A consult category tab chosen in the page's pinned tab bar (EventBus), at [position]. */
class CateSelectEvent(val position: Int)
