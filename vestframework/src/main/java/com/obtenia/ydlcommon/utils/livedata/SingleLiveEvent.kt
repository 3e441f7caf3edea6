/*
 * Delivers each value at most once to each observer registered through observe. Every observer has
 * an AtomicBoolean flag that setValue and postValue raise, and its wrapper forwards a value only
 * while it can flip that flag back to false. A flag is removed when its owner is destroyed.
 */
package com.obtenia.ydlcommon.utils.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 只通知一次的消息，即单次事件
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     *存储所有观察者，其中观察者的[AtomicBoolean]用于表示通知结果
     */
    private val mObserverMap = mutableMapOf<Observer<in T>, AtomicBoolean>()

    /**
     * After ON_DESTROY the flag is gone, so the wrapper's lookup is null and it never forwards
     * again.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        //把当前观察添加到生命周期观察者集合中
        owner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                //Activity销毁时将观察者从集合中删除
                mObserverMap.remove(observer)
                owner.lifecycle.removeObserver(this)
            }
        })

        // Every observe call adds one wrapper, and each wrapper serves only its own observer.
        // compareAndSet makes sure each observer gets a value once, under its own owner's lifecycle.
        super.observe(owner, Observer<T> { t ->
            if (mObserverMap[observer]?.compareAndSet(true, false) == true) {
                observer.onChanged(t)
            }
        })

        // The flag is stored only after super.observe and starts false, so a value set before
        // observing is not replayed. Observing the same observer again replaces its flag, and both
        // wrappers then share it.
        mObserverMap[observer] = AtomicBoolean(false)
    }

    /**
     *在需要通知所有观察者的情况下，需要重写该方法，并将AtomicBoolean值设置为true
     */
    override fun postValue(value: T?) {
        // Flags are raised at once on the calling thread, while delivery comes later on the main
        // thread.
        for (atomicBoolean in mObserverMap.values) {
            atomicBoolean.set(true)
        }
        super.postValue(value)
    }


    /**
     *在需要通知所有观察者的情况下，需要重写该方法，并将AtomicBoolean值设置为true
     */
    @MainThread
    override fun setValue(t: T?) {
        for (atomicBoolean in mObserverMap.values) {
            atomicBoolean.set(true)
        }
        super.setValue(t)
    }

    /**
     *手动调用
     */
    @MainThread
    fun call() {
        // Raises every flag, so each observer gets one onChanged(null).
        value = null
    }
}
