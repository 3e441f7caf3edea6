/*
 * A plain holder with public fields, filled from the question paper response and read by the
 * question rows.
 */
package com.welreno.uikit.custom.http.response.question;

import java.util.List;

import model.QuestionOption;

/**
 * A question of the pre-consult question paper: its type ("radio" single choice, else multiple), name and options, a
 * picture or link; the paper's own texts (preface, note with its example, closing) are in question and example.
 */
public class QuestionsBean {
    public String id;
    public String questionPaperId;
    public String name;
    public String type;
    public String image;
    public String url;
    public String question;
    public String example;
    /**
     * Null unless the response sets it.
     */
    public List<QuestionOption> options;
}
