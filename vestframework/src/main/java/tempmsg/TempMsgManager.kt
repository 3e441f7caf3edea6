/*
 * Keeps chat drafts in memory in one shared instance, keyed by uid.
 */
package tempmsg

/** The drafts the user left in the chats, by the chat's uid. */
class TempMsgManager private constructor() {
    private val drafts = HashMap<String, String>()

    fun getTempMsg(uid: String): String? = drafts[uid]

    /**
     * Saving null or empty text removes the draft, so getTempMsg then returns null instead of an
     * empty string.
     */
    fun setTempMsg(uid: String, text: String?) {
        if (text.isNullOrEmpty()) drafts.remove(uid) else drafts[uid] = text
    }

    companion object {
        private val instance = TempMsgManager()

        @JvmStatic
        fun getInstance(): TempMsgManager = instance
    }
}
