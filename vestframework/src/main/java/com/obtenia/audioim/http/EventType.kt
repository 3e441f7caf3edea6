/*
 * Categories that the event classes pass as the first AnalyticsTracker argument.
 */
package com.obtenia.audioim.http

enum class EventType {
    RTC,
    IM,
    LOGIN,
    DEVICE
}
