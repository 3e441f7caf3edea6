/*
 * Holds a level and a safety flag, both null until they are set.
 */
package com.welreno.dynamic.ai

/** The backend's check of a text for sensitive words. */
class SensitiveWordResult {
    var level: Int? = null
    var isSafe: Boolean? = null
}
