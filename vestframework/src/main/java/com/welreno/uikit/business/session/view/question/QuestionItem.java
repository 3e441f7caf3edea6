/*
 * One row of the question-paper list; getItemType returns type, which the multi-item adapter uses
 * to pick the row's layout.
 */
package com.welreno.uikit.business.session.view.question;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welreno.uikit.custom.http.response.question.QuestionsBean;

/**
 * A bubble of the pre-consult question paper: 1 the robot's text, 2 the user's answer (and its other text), 3 a single
 * choice, 4 a multiple choice, 5 the note asking for the user's own words, 6 an extra question (hint: its place), 7 a
 * single choice with a picture or link. The enabled flags go false once the user has answered.
 */
public class QuestionItem implements MultiItemEntity {
    public int type;
    public String leftText;
    public String rightText;
    public String rightSubText;
    public QuestionsBean question;
    public QuestionsBean noteInfo;
    public boolean exampleVisible;
    public boolean noteClickable = true;
    public boolean singleChoiceEnabled = true;
    /**
     * Starts false, unlike the other enabled flags, which start true.
     */
    public boolean multiChoiceEnabled;
    public boolean hintChoiceEnabled = true;
    public int hint;

    @Override
    public int getItemType() {
        return type;
    }
}
