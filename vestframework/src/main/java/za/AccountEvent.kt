/*
 * Event object holding an integer account status, read back through status().
 */
package za

/** The account's state changed: 1 signed out by another device, 2 signed in (the IM sign-in follows). */
class AccountEvent(private val status: Int) {
    fun status(): Int = status
}
