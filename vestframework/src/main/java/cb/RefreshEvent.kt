package cb

/** The open team chat is to read its team's mute state again. */
class RefreshEvent
