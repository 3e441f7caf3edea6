package bean

/** A consult time offered on a chat card: its time text, its status text and its row type (1 or 2). */
data class BookingTime(val time: String? = null, val status: String? = null, val itemType: Int = 0)
