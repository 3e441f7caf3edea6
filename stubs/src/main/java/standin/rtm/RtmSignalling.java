package standin.rtm;

/**
 * Stand-in for the call signalling service (Agora RTM) that program A's audio module logs in to
 * before it dials, and through which a call's invitations and answers go to the peer
 * (com.obtenia.audioim.AudioImManager). The service can't be had here, so a login or a message
 * never succeeds: the caller gets a failure with a message, as when the service is unreachable.
 */
public final class RtmSignalling {
    public interface Callback {
        void onResult(boolean success, String msg);
    }

    private RtmSignalling() {
    }

    public static void login(String appId, String account, Callback callback) {
        callback.onResult(false, "signalling service unavailable");
    }

    public static void logout() {
    }

    public static void send(String kind, String peer, String channelId, String content, Callback callback) {
        callback.onResult(false, "signalling service unavailable");
    }
}
