package model

/** A tag label of a community post; a highlighted one stands out. */
class AnalyticsTracker {
    var tagName: String? = null
    var isHighlight: Boolean? = null
}
