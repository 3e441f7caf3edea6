/*
 * Lets an AppBarLayout react to flings from a RecyclerView inside a CoordinatorLayout, so a fling
 * that reaches the list's top carries on into the app bar. onNestedFling attaches one
 * FlingScrollListener per RecyclerView the first time it sees it. It stores the fling's vertical
 * velocity there and reports the fling as consumed while the list's tracked offset is above zero.
 * The listener sums scroll deltas. When the list is back at its top outside a user drag, it calls
 * onNestedFling again with the stored velocity and consumed false, so the base behavior finishes
 * the fling on the app bar.
 */
package com.welreno.dynamic.topic.topicDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class RecyclerViewAppBarBehavior extends AppBarLayout.Behavior {

  /**
   * One scroll listener per RecyclerView that has sent a fling here; the lookup keeps later flings
   * from adding a second listener to the same list.
   */
  private Map<RecyclerView, FlingScrollListener> listeners = new HashMap<>();

  public RecyclerViewAppBarBehavior() {
    super();
  }

  public RecyclerViewAppBarBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onNestedFling(final CoordinatorLayout coordinatorLayout,
      final AppBarLayout child, final View target, float velocityX, float velocityY,
      boolean consumed) {
    // Any other scrolling target goes to the base behavior unchanged, with the caller's consumed
    // value.
    if (target instanceof RecyclerView) {
      final RecyclerView recyclerView = (RecyclerView) target;
      FlingScrollListener listener = listeners.get(recyclerView);
      if (listener == null) {
        listener = new FlingScrollListener(coordinatorLayout, child, this);
        listeners.put(recyclerView, listener);
        recyclerView.addOnScrollListener(listener);
      }
      // The velocity is overwritten on every fling, so the later re-fling from the listener uses
      // the newest speed and direction.
      listeners.get(recyclerView).setVelocity(velocityY);
      // 只有当RecyclerView内容不处于顶部时，consume为true，即被RecyclerView消耗。
      consumed = listeners.get(recyclerView).getScrolledY() > 0;
    }
    // 将顺应View的scrolling状态实现AppBarLayout的折叠状态
    return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
  }

  /**
   * scrolledY starts at zero and only adds onScrolled deltas, so it counts pixels moved since the
   * listener was attached rather than an absolute position.
   */
  private static class FlingScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The references are weak because the listener stays attached to the RecyclerView and would
     * otherwise hold the layout, app bar and behavior.
     */
    private WeakReference<CoordinatorLayout> coordinatorRef;
    private WeakReference<AppBarLayout> appBarRef;
    private WeakReference<RecyclerViewAppBarBehavior> behaviorRef;
    private boolean dragging;
    private int scrolledY;
    private float velocity;

    public FlingScrollListener(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
        RecyclerViewAppBarBehavior behavior) {
      coordinatorRef = new WeakReference<>(coordinatorLayout);
      appBarRef = new WeakReference<>(appBarLayout);
      behaviorRef = new WeakReference<>(behavior);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // Example: scrolling down 300 and back up 300 leaves 0, and if no drag is in progress the
      // re-fling below fires.
      scrolledY += dy;
      // 当不处于dragging状态且RecyclerView回滚到顶部时，更新AppBarLayout的折叠状态。
      if (scrolledY <= 0 && !dragging) {
        // Any of the three may already be collected; in that case no re-fling happens.
        if (appBarRef.get() != null && coordinatorRef.get() != null && behaviorRef.get() != null) {
          behaviorRef.get()
              .onNestedFling(coordinatorRef.get(), appBarRef.get(), recyclerView, 0, velocity,
                  false);
        }
      }
    }

    public int getScrolledY() {
      return scrolledY;
    }

    public void setVelocity(float velocity) {
      this.velocity = velocity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // Only the dragging state sets the flag; settling and idle both clear it, so scrolling
      // driven by a fling can reach the top and trigger the re-fling.
      dragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
    }
  }
}
