package oa

/** The programme a user likes (or no longer likes). */
class FmDetailRequest(val id: Int)
