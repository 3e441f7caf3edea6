/*
 * Public fields hold one session row of the list. doctorTitle starts as empty text rather than
 * null. is_top() returns the pin flag through a method, for callers that need a getter rather than
 * the field.
 */
package bean;

/** A session of the message tab's list, as the backend lists it; the IM client adds its unread count and last message. */
public class ChatSession {
    public String toUid;
    public String toName;
    public String head;
    public String doctorTitle = "";
    public int chat_type;
    public int is_top;
    public int orderStatus;
    public int listenOrderStatus;
    public int orderCount;
    public int listenOrderCount;
    public String timeStr;
    public String content;
    public String noReadAtContent;
    public int unReadNum;
    public boolean isThreeItem;

    public int is_top() {
        return is_top;
    }
}
