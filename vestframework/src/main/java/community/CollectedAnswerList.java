/*
 * Reply body holding one page of AnswerDetail items and the total.
 */
package community;

import java.util.List;

/** A page of questions with their answers, and how many there are in all. */
public class CollectedAnswerList {
    public List<AnswerDetail> list;
    public Integer total;
}
