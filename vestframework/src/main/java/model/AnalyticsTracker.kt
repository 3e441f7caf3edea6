/*
 * Both fields are nullable and start null, so a missing highlight flag reads as null, not false.
 */
package model

/** A label of a question (its tag), highlighted or not. */
class AnalyticsTracker {
    var tagName: String? = null
    var isHighlight: Boolean? = null
}
