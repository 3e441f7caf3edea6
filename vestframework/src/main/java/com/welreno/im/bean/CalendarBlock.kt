package com.welreno.im.bean

/** A free time the backend offers for a day: its period (1 morning, 2 afternoon, 3 evening) and time text. */
data class CalendarBlock(val period: Int = 0, val blockTime: String? = null)
