/*
 * Holds one process-wide flag that other code sets and reads; it starts false in each new process.
 */
package com.welreno.user

/** Whether the user signed in during this run is new (their account's first sign-in). */
object UserFlags {
    @JvmStatic
    var isFirstLogin = false
}
