/*
 * Subclasses write only onSuccess and onError(String); the Observer callbacks funnel into them,
 * and subscription and completion are ignored.
 */
package com.obtenia.ydlnet.client.observer;

import com.obtenia.ydlcommon.data.http.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps an {@link ApiResponse}: code 200 hands its data to {@link #onSuccess}; another code
 * hands its message, and a failed request the error's message, to {@link #onError(String)}.
 */
public abstract class BaseObserver<T> implements Observer<ApiResponse<T>> {

    public abstract void onSuccess(T data);

    public abstract void onError(String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        if (response.code == 200) {
            onSuccess(response.data);
        } else {
            // A null message becomes "", so onError(String) never receives null; code 200 passes
            // the data on as it is, even null.
            onError(response.msg == null ? "" : response.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failure without a message also arrives as "".
        onError(e.getMessage() == null ? "" : e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
