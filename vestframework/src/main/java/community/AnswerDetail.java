/*
 * A reply body of public boxed fields, each null when the reply leaves it out, so readers must
 * check before unboxing. The user's own flags sit beside the counts they change. isClick is set by
 * the page, not by the reply.
 */
package community;

import java.util.List;

/** A question with its answer (the one shown in lists, or the answer a detail page is about). */
public class AnswerDetail {
    public Integer id;
    public String title;
    public String content;
    public TopicInfo topic;
    public PlanetInfo planet;
    public List<model.AnalyticsTracker> tagInfo;
    public Integer totalAnswers;
    public Integer totalViews;
    public QaAnswer answer;
    /** Who asked, when (and from where), and who may see it: 1 experts only, 2 the asker only. */
    public com.obtenia.ydlcommon.bean.community.CommunityMember poster;
    public String createTime;
    public String createTimeDesc;
    public String ipAddress;
    public Integer visibleRange;
    public Boolean anonymous;
    /** The user's own state: warmed (liked), collected, following the asker, blocking them. */
    public Boolean liked;
    public Boolean collected;
    public Boolean followed;
    public Boolean blacked;
    public Integer totalLikes;
    public Integer totalFavorites;
    /** Set by the page when the user taps warm, so its animation plays once the state comes back. */
    public Boolean isClick;
}
