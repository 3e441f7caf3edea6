/*
 * Wraps an AnswerQuestionRequest as data, with the sender and receiver uids.
 */
package xc;

/** An answer of the question paper as a chat message from the user to the consultant. */
public class Type70Request {
    public String fromUid;
    public String toUid;
    public AnswerQuestionRequest data;
}
