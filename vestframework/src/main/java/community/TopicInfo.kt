package community

/** A community topic. */
class TopicInfo
