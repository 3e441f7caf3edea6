/*
 * The chat target sits one level down, in chatUserRes; role is 0 when absent.
 */
package v9;

/** The chat the backend opens for the user (ImRetrofitApi.openChat): whom to chat with, and as what. */
public class OpenChatResponse {
    public ChatUserRes chatUserRes;

    public static class ChatUserRes {
        public String chatUid;
        public int role;
    }
}
