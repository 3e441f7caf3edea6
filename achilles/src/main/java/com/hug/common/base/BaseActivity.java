/*
 * Base for screens: onCreate sets the layout from getResId, then calls initView and then initData,
 * so data set-up can rely on views already being found. onDestroy clears compositeDisposable
 * before the activity itself is torn down.
 */
package com.hug.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A screen with one layout: sets it, then initView and initData; subscriptions added to
 * compositeDisposable end with the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract int getResId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because finding views needs it.
        setContentView(getResId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // clear disposes every subscription added so far and leaves the container usable.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
