/*
 * Both topic lists start empty and the height starts at 0f, so a reply missing them still gives
 * usable values.
 */
package model

/** The special topics above the consultant list (doctor/querySpecialTopic): scene topics, doctor topics and a doctor row's height in dp. */
class BigShotData {
    var sceneSpecialTopics: List<QuestionChain> = ArrayList()
    var doctorSpecialTopics: List<TopicBean> = ArrayList()
    var singleDoctorHeight: Float = 0f
}
