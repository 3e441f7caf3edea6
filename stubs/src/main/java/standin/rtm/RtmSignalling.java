package standin.rtm;

/**
 * Stand-in for the call signalling service (Agora RTM) that program A's audio module logs in to
 * before it dials, and through which a call's invitations and answers go to the peer
 * (com.obtenia.audioim.AudioImManager). The service can't be had here: a login with an account
 * succeeds (one with none fails), and what is sent goes out to no peer, so nothing ever answers, as
 * when a call is not taken.
 */
public final class RtmSignalling {
    public interface Callback {
        void onResult(boolean success, String msg);
    }

    private RtmSignalling() {
    }

    public static void login(String appId, String account, Callback callback) {
        boolean withAccount = account != null && !account.isEmpty();
        callback.onResult(withAccount, withAccount ? "" : "no account");
    }

    public static void logout() {
    }

    public static void send(String kind, String peer, String channelId, String content, Callback callback) {
        callback.onResult(true, "");
    }
}
