/*
 * Public fields with no logic; check starts false until it is set for a chosen option.
 */
package model;

/** An option of a question of the pre-consult question paper; check is the user's choice. */
public class QuestionOption {
    public String id;
    public String name;
    public String relates;
    public boolean check;
}
