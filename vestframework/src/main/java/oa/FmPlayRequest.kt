package oa

/** The programme asked for by the player. */
class FmPlayRequest(val id: Int)
