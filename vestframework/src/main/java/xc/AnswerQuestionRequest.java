/*
 * Carries the exam, question and paper ids with the user's uid; answers is a list of AnswerItem.
 */
package xc;

import java.util.List;

import lingxi.AnswerItem;

/** An answer to a question of the exam (ServiceApi.answerQuestion), also sent as the chat's type-70 message. */
public class AnswerQuestionRequest {
    public String examId;
    public String questionId;
    public String questionPaperId;
    public String uid;
    public List<AnswerItem> answers;
}
