/*
 * Wraps a nullable list of community TopicInfo items and carries DataBean's realEmpty flag.
 */
package homebean

import community.TopicInfo

/** The hot topics section as the presenter builds it from the topic list. */
class HotTopicBean : DataBean() {
    var topicHotList: List<TopicInfo>? = null
}
