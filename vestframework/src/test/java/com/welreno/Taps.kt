package com.welreno

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A finger's tap at the view's centre, sent to its window: whatever view holds that point takes it, as on a device. */
fun tap(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val time = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** A finger's drag by dy pixels (up when negative) from the middle of what shows of the view, sent to its window. */
fun drag(view: View, dy: Float) {
    val shown = Rect().also { view.getGlobalVisibleRect(it) }
    val time = SystemClock.uptimeMillis()
    val touch = { action: Int, step: Int -> MotionEvent.obtain(time, time + step * 20L, action, shown.exactCenterX(), shown.exactCenterY() + dy * step / 10, 0) }
    view.rootView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0))
    for (step in 1..10) view.rootView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, step))
    view.rootView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Scrolls whatever holds the view until the view shows whole, as a finger's scrolls would. */
fun scrollTo(view: View) {
    repeat(3) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** What the adapter tells its list from now on, into [seen]: rows inserted or changed, by position and count. */
fun announcements(adapter: RecyclerView.Adapter<*>, seen: MutableList<String> = mutableListOf()): MutableList<String> {
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { seen += "inserted $positionStart $itemCount" }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { seen += "changed $positionStart $itemCount" }
    })
    return seen
}

/** Runs the main looper, 100 ms of its clock at a time, until [done] holds; fails after 300 turns. */
fun waitUntil(done: () -> Boolean) {
    for (i in 0 until 300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}
