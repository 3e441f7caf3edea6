/*
 * Looking up an option id that isn't in options gives null.
 */
package xc;

import java.util.Map;

/** A question of the paper and, by option id, the question that follows it; a head chain is asked first. */
public class QuestionChain {
    public String questionId;
    public boolean head;
    public Map<String, String> options;
}
