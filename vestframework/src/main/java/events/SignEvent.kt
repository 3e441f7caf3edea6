package events

/** The sign of the page visit that the consultant list reports with its visit event. */
class SignEvent(val sign: String)
