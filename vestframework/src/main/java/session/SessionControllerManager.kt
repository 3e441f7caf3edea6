/*
 * Keeps one controller per account in an in-memory map.
 */
package session

/** The controllers of the open chats, by account. */
object SessionControllerManager {
    /**
     * Looking up an account that was never put gives null; put replaces any controller already
     * stored for that account.
     */
    private val controllers = HashMap<String?, SessionController>()

    @JvmStatic
    fun get(account: String?): SessionController? = controllers[account]

    @JvmStatic
    fun put(account: String, controller: SessionController) {
        controllers[account] = controller
    }
}
