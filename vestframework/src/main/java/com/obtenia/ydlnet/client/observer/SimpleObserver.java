package com.obtenia.ydlnet.client.observer;

/** Another name the callers use for {@link BaseObserver}. */
public abstract class SimpleObserver<T> extends BaseObserver<T> {
}
