/*
 * A fun interface, so Kotlin callers can pass a lambda that takes the three flags.
 */
package share

/** What a share sheet reports back: the follow, block and refresh states after the user's choice. */
fun interface ShareCallback {
    fun onResult(followed: Boolean, blocked: Boolean, requestBackUpdate: Boolean)
}
