package homebean

/** The answer to a like or follow. */
class AskResponse
