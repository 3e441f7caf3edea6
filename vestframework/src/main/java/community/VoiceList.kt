package community

/** A page of voice answers. */
class VoiceList {
    var list: List<Voice>? = null
}
