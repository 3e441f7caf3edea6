/*
 * Declares, in one interface, every action the home page's rows can report. Callers pass only what
 * was tapped, such as an id, a link or a model item, often with its adapter position, and the
 * implementation decides what opens. Only onHotTopicTitleClick has a default, an empty body, so
 * every other member must be implemented.
 */
package com.welreno.home.event

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welreno.home.model.bean.HomeHeaderBean
import community.Voice
import homebean.AdvItem
import homebean.BannerItem
import homebean.CateItem
import homebean.CourseModel
import homebean.HomeArticleData
import homebean.IntelligentResponse

/** What the home page's rows hand on when the user acts on them (HomeBaseImpl does it). */
interface HomeEventListener {
    fun onSearchClick(text: String)
    fun onListenMoreClick()
    fun onArticleMoreClick()
    fun onAskMoreClick()
    fun onTopicDetailClick(topic_id: String)
    fun onCheckInPublishClick()
    fun onListenTypeClick(type: HomeHeaderBean.ListenCategory, adapterPosition: Int)
    fun onConsultTypeClick(type: CateItem, adapterPosition: Int, parentPos: Int)
    fun onCategoryClick(category: HomeHeaderBean.CategoryGoldListDataBean)
    fun onConsultMoreClick()
    /**
     * The only member that returns something: a scroll listener built for the given top background
     * view, or null. Callers must check for null before adding it.
     */
    fun createScrollListener(view_rl_top_bg: View): RecyclerView.OnScrollListener?
    fun onExpertCardClick(jumpUrl: String?, doctorId: String)
    fun onListenerCardClick(jumpUrl: String?, confideId: String, doctorId: Int, extraInfo: String?)
    fun onPrivateChatClick(doctorId: String?)
    fun onSendMessageClick(doctorId: String?)
    fun onPsychTestClick()
    fun onPsychConsultClick()
    fun requestConsult(reqType: Int, docId: Int, id: String)
    fun requestAction(type: Int, id: String)
    fun onPsychClassroomClick()
    fun onTalkInTimeClick(flag: Boolean)
    fun onCourseMoreClick()
    /**
     * courseInfo here, and article, url, homeAdvItem and item below, are nullable, so
     * implementations must handle null.
     */
    fun onCourseClick(courseInfo: CourseModel.CourseInfo?)
    fun onArticleClick(article: HomeArticleData.Article?)
    fun onTestLinkClick(url: String?)
    fun onPsychTestRequested()
    fun onRadioPlayClick(fmDetail: IntelligentResponse.IntelligentItem)
    fun onCouponBannerClick(homeAdvItem: AdvItem?)
    fun onHeartRadioMoreClick()
    fun onRadioClick(fmDetail: IntelligentResponse.IntelligentItem)
    fun onBannerClick(item: BannerItem?)
    fun onHeaderBannerClick(banner: HomeHeaderBean.FocusItem)
    fun openLink(linkUrl: String)
    fun onCustomerServiceClick()
    fun onHomeRefresh()
    fun onEventReceived(bean: Voice)

    /** The hot topics' title; the tree has no page listing all topics. */
    fun onHotTopicTitleClick() {}
}
