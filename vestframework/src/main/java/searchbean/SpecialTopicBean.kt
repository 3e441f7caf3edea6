package searchbean

/** The special-topic consultants (doctor/querySpecialTopic). */
class SpecialTopicBean
