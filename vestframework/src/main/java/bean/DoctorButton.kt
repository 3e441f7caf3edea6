package bean

/** A button a consultant's chat card carries (read from the card's JSON; nothing reads its fields yet). */
class DoctorButton
