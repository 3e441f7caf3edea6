package imcore

/** Hears whether a custom IM notification was sent. */
interface QuestionChain
