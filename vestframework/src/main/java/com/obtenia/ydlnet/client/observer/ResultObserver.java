package com.obtenia.ydlnet.client.observer;

/** Another name the callers use for {@link BaseObserver}. */
public abstract class ResultObserver<T> extends BaseObserver<T> {
}
