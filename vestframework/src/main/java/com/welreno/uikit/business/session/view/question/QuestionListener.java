/*
 * Callbacks from the question paper's rows to the screen that hosts them, one call per user
 * action.
 */
package com.welreno.uikit.business.session.view.question;

import com.welreno.uikit.custom.http.response.question.QuestionsBean;

import java.util.List;

import model.QuestionOption;

/** What the user does in the question paper's bubbles (QuestionAdapter). */
public interface QuestionListener {
    /** A question answered with these options. */
    void onAnswer(List<QuestionOption> options, QuestionsBean question);

    /** The extra question at place [hint] answered. */
    void onHintAnswer(List<QuestionOption> options, QuestionsBean question, int hint);

    /** "其他" chosen (with these options): the user types the other text. */
    void onOtherOptionSelected(List<QuestionOption> options, QuestionsBean question);

    /**
     * Takes no arguments, unlike the other choice callbacks.
     */
    void onOtherOptionUnchecked();

    /** The note tapped: the user types in own words. */
    void onNoteClick();
}
