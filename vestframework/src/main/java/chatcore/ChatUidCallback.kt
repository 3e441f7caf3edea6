/*
 * A single callback that carries the found chat account as text.
 */
package chatcore

/** Hears the chat account found for a user. */
interface ChatUidCallback {
    fun onUidCallback(uid: String)
}
