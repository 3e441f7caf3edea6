package r5

import com.obtenia.audioim.http.EventType

/** A call event to report: its category, name, description and level (1 normal flow to 3 failure). */
open class AnalyticsTracker(val type: EventType, val name: String, val desc: String, val reportLevel: Int)
