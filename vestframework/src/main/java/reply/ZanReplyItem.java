/*
 * Every field is a String, num included, so the star count must be parsed before any arithmetic.
 */
package reply;

/** A thank given: who (head, name), when, the stars (num) and the message. */
public class ZanReplyItem {
    public String head;
    public String name;
    public String time;
    public String num;
    public String content;
}
