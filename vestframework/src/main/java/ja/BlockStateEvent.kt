package ja

/** Posted when the user blocks (true) or unblocks someone. */
class BlockStateEvent(val blocked: Boolean)
