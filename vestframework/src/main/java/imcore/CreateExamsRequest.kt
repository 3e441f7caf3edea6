package imcore

/** Hears the custom IM notifications that arrive. */
interface CreateExamsRequest
