package community;

import java.util.List;

/** A page of posts (voices and questions), and how many there are in all. */
public class ContentList {
    public List<QuestionItem> list;
    public Integer total;
}
