package schedule

/** The booked consult time the chat shows at its top, with the consultant's and the booking's pages. */
class ConsultTimeBean(val time: String = "", val doctorUrl: String = "", val url: String = "")
