/*
 * Observer base for one-shot requests: each value goes to onSuccess, errors are only logged, and
 * subscription and completion are ignored, so subclasses write only onSuccess.
 */
package stats;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: onSuccess gets the response, a failure is logged.
 */
public abstract class ResponseCallback<T> implements Observer<T> {

    public abstract void onSuccess(T response);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.w("ResponseCallback", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
