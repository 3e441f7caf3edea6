/*
 * One row holder with a field per section. Every field, type included, starts null, so a row
 * carries data only in the fields that are set for it.
 */
package homebean

import com.welreno.home.model.bean.HomeHeaderBean
import community.TopicInfo

/** One row of the home list: its type is the section's index in HomeConfig.order. */
class HomeItem(var type: Int? = null) {
    var headerBean: HomeHeaderBean? = null
    var advsAvailables: AdvsAvailable? = null
    var consultBean: DoctorGroup? = null
    var confideBean: ConfideBean? = null
    var courseBean: CourseModel? = null
    /**
     * testListBean and hotTopicBean hold bare lists, not the TestListBean or HotTopicBean
     * wrappers, so they carry no realEmpty flag.
     */
    var testListBean: List<HomeTestBean>? = null
    var hotTopicBean: List<TopicInfo>? = null
    var voiceBean: HomeCache? = null
    var meditationBean: MeditationBean? = null
    var fmBean: IntelligentResponse? = null
    var articleBean: HomeArticleData? = null
}
