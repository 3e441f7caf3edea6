/* Stand-in for the NetEase IM SDK (com.netease.nimlib), not served: see NIMClient. */
package com.netease.nimlib.sdk;

/** An IM call under way; its outcome goes to the callback set, on the main thread. */
public final class InvocationFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private int code;
    private T result;

    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) report();
    }

    public synchronized void done(int code, T result) {
        this.code = code;
        this.result = result;
        done = true;
        if (callback != null) report();
    }

    private void report() {
        RequestCallback<T> target = callback;
        NIMClient.post(() -> {
            // onException is never called: errors arrive through onFailed.
            if (code == 200) target.onSuccess(result);
            else target.onFailed(code);
        });
    }
}
