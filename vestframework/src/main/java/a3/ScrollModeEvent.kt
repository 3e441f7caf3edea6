package a3

/** Allows (true) or stops swiping between the main tabs. */
class ScrollModeEvent(val allow: Boolean)
