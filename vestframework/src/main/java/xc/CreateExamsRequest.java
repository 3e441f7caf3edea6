/*
 * Carries the paper id, the user's uid, a name and a type, all as strings.
 */
package xc;

/** Starts the user's exam of a question paper (ServiceApi.createEexams); the answer is the exam's id. */
public class CreateExamsRequest {
    public String name;
    public String questionPaperId;
    public String type;
    public String uid;
}
