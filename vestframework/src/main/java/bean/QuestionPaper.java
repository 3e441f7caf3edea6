/*
 * Plain public fields; content starts as empty text, while the other strings start as null.
 */
package bean;

/** A notice group of the message tab (system, order, ... notices): its picture, title, last notice and unread count. */
public class QuestionPaper {
    public int mType;
    public String head;
    public String title;
    public String content = "";
    public int num;
}
