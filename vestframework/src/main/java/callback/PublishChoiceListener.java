/*
 * One method for each of the publish choice's two options.
 */
package callback;

/** The user's pick in the publish choice: the first (a voice post) or the second (a question). */
public interface PublishChoiceListener {
    void onChooseFirst();

    void onChooseSecond();
}
