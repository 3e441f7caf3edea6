package k6

/** Allows (true) or stops swiping between the main tabs. */
class ScanScrollEvent(val jump: Boolean)
