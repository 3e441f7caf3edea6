/*
 * Turns FragmentManager lifecycle callbacks into RxJava events. For each callback it checks
 * whether the fragment implements IFragmentLifecycleable. If so, it pushes the matching
 * rxlifecycle FragmentEvent into the Subject that the fragment provides, so streams bound to that
 * Subject can end at a chosen event. Other fragments are ignored. Events arrive only once this
 * object has been registered as lifecycle callbacks on a FragmentManager. They reach the Subject
 * in the order the FragmentManager dispatches them, so ATTACH comes before CREATE even though the
 * methods here are written in a different order.
 */
package com.obtenia.ydlcommon.base.delegate

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.trello.rxlifecycle2.android.FragmentEvent
import com.obtenia.ydlcommon.base.lifecycle.IFragmentLifecycleable

import io.reactivex.subjects.Subject

class FragmentDelegate : FragmentManager.FragmentLifecycleCallbacks() {
    @CallSuper
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        // Every callback follows the same shape: a type check, then a single onNext. A fragment
        // that stops implementing the interface simply stops receiving events.
        if (f is IFragmentLifecycleable) getLifecycleSubject(f)
            .onNext(FragmentEvent.CREATE)
    }

    @CallSuper
    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if (f is IFragmentLifecycleable) getLifecycleSubject(f)
            .onNext(FragmentEvent.START)
    }

    @CallSuper
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f is IFragmentLifecycleable) getLifecycleSubject(f)
            .onNext(FragmentEvent.RESUME)
    }

    @CallSuper
    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        if (f is IFragmentLifecycleable) getLifecycleSubject(f).onNext(FragmentEvent.PAUSE)
    }

    @CallSuper
    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        if (f is IFragmentLifecycleable) getLifecycleSubject(f)
            .onNext(FragmentEvent.STOP)
    }
                                                                                           
    @CallSuper
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        // CREATE_VIEW and DESTROY_VIEW bracket the view's lifetime, so streams bound to
        // DESTROY_VIEW end when the view goes, while the fragment itself may stay.
        if (f is IFragmentLifecycleable) getLifecycleSubject(f)
            .onNext(FragmentEvent.CREATE_VIEW)
    }

    @CallSuper
    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        if (f is IFragmentLifecycleable) getLifecycleSubject(f)
            .onNext(FragmentEvent.DESTROY_VIEW)
    }

    @CallSuper
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (f is IFragmentLifecycleable) getLifecycleSubject(f)
            .onNext(FragmentEvent.DESTROY)
    }

    @CallSuper
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (f is IFragmentLifecycleable) getLifecycleSubject(f)
            .onNext(FragmentEvent.ATTACH)
    }

    @CallSuper
    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        if (f is IFragmentLifecycleable) getLifecycleSubject(f)
            .onNext(FragmentEvent.DETACH)
    }

    /**
     * 获取 [Fragment] 的生命周期 Subject
     *
     * @param fragment [Fragment]
     * @return [Subject]
     */
    private fun getLifecycleSubject(fragment: Fragment): Subject<FragmentEvent> {
        // The cast works because each of the ten callers checks f is IFragmentLifecycleable first.
        // Any other call path with a plain Fragment would throw ClassCastException.
        return (fragment as IFragmentLifecycleable).provideLifecycleSubject()
    }
}
