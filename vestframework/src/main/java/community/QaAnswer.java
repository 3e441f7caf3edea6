/*
 * Public boxed reply fields, null when the reply leaves them out. liked and collected are the
 * current user's own state.
 */
package community;

import com.obtenia.ydlcommon.bean.community.CommunityMember;

/** An answer to a question, by its answerer. */
public class QaAnswer {
    public Integer id;
    public String content;
    public Boolean anonymous;
    public CommunityMember answerer;
    public Integer totalViews;
    public Integer totalLikes;
    public Integer totalComments;
    public Boolean liked;
    public Boolean collected;
    public Integer totalFavorites;
    public String createTimeDesc;
    public String createTime;
    public String ipAddress;
    /** Marked a good answer. */
    public Boolean isQuality;
    /** The question's answers in all (an answer's share text). */
    public Integer totalAnswers;
}
