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
}
