/*
 * Two parallel tables indexed by the code give its side and its message. For example, code 5 gives
 * PART_REMOTE and the sixth message, and JOIN_TIMEOUT is that same 5.
 */
package report

/** Why a call ended (codes 0..11): the side the reason lies with and what happened. */
object CallErrorCodes {
    const val PART_LOCAL = 0
    const val PART_REMOTE = 1
    const val PART_SERVER = 2

    private const val JOIN_TIMEOUT = 5

    private val parts = intArrayOf(PART_LOCAL, PART_LOCAL, PART_REMOTE, PART_REMOTE, PART_REMOTE, PART_REMOTE,
        PART_LOCAL, PART_REMOTE, PART_LOCAL, PART_LOCAL, PART_SERVER, PART_SERVER)
    private val messages = arrayOf("用户主动挂断", "用户取消呼叫", "对方拒绝", "对方超时掉线", "对方离开频道",
        "对方加入频道超时", "本地网络断开", "对方网络断开", "麦克风权限被拒绝", "加入频道失败", "网络连接被服务器中止", "通话时长已用完")

    /**
     * The code must lie in 0..11. Any other value throws ArrayIndexOutOfBoundsException, both here
     * and in getErrorMsg.
     */
    @JvmStatic
    fun getPart(code: Int): Int = parts[code]

    @JvmStatic
    fun getErrorMsg(code: Int): String = messages[code]

    @JvmStatic
    fun getPartString(part: Int): String = when (part) {
        // Any part other than 0 or 1 gets the server label.
        PART_LOCAL -> "本地"
        PART_REMOTE -> "对方"
        else -> "服务端"
    }

    @JvmStatic
    fun getJoinTimeoutCode(): Int = JOIN_TIMEOUT
}
