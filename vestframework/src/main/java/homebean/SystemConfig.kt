package homebean

/** A system setting by keyword. */
class SystemConfig
