package events

/** A question was published (the publish page posts it before it closes). */
class QuestionPublishedEvent
