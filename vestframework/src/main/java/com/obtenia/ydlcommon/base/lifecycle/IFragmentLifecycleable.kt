/*
 * Exposes a subject of FragmentEvent values, so streams can be tied to the fragment's lifecycle.
 */
package com.obtenia.ydlcommon.base.lifecycle

import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.subjects.Subject

/** A fragment that hands out the subject its lifecycle events are sent to. */
interface IFragmentLifecycleable {
    fun provideLifecycleSubject(): Subject<FragmentEvent>
}
