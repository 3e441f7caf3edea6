/*
 * Holds the pre-consult question paper parsed from the backend, as plain public fields. Paper
 * keeps its questions and its chains in maps keyed by string id, so questions are found by id
 * rather than by list position.
 */
package exam;

import com.welreno.uikit.custom.http.response.question.QuestionsBean;

import java.util.List;
import java.util.Map;

import xc.QuestionChain;

/**
 * The pre-consult question paper (ServiceApi.preExamQuestionPaper): the texts around it (0 preface, 1 the note asking
 * for the user's words, 2 closing), the paper (its questions by id and the chains leading from one to the next; none
 * when there is no paper) and the extra questions asked without one.
 */
public class PreExamQuestionPaper {
    public List<QuestionsBean> questions;
    public Paper questionPaper;
    public List<QuestionsBean> extraQuestions;

    public static class Paper {
        public String id;
        public String name;
        public Map<String, QuestionsBean> questions;
        public Map<String, QuestionChain> questionChains;
    }
}
