package events

/** Asks the publish page, as it closes, to save its text as a draft or to clear the draft. */
class PublishStateChangeEvent(val isSaveDraft: Boolean)
