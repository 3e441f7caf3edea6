/*
 * Nests Type71Data, the answer text and its cateId, as data under the sender and receiver uids.
 */
package xc;

/** An extra question's answer (or the user's own words) as a chat message from the user to the consultant. */
public class Type71Request {
    public String fromUid;
    public String toUid;
    public Type71Data data;

    public static class Type71Data {
        public String answer;
        public String cateId;
    }
}
