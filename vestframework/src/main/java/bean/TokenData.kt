/*
 * Declared open, so other response classes can extend it; token may stay null.
 */
package bean

/** A call channel's token, as the backend answers listen/token. */
open class TokenData {
    var token: String? = null
}
