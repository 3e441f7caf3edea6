package community

/** The voice lists' name for a voice post. */
typealias OptionItem = Voice
