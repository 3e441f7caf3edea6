package community

/** A voice answer to a question. */
class Voice
