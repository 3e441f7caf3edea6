package com.welreno.dynamic.common.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 处理 FloatingActionButton 的显示和隐藏动画
 */

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    /**
     * 重写确定滑动方向的方法。此处重写为竖直方向。
     * Fab仅仅支持竖直方向滚动隐藏。
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton
            child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts any vertical scroll even when super would decline, so the FAB reacts to all
        // vertical lists.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
                        nestedScrollAxes);
    }


    /**
     * This is the older signature without a type argument, so it only runs if the caller still
     * dispatches through it.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int
                                       dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A 10-pixel threshold on each side ignores small jitter. Scrolling down hides the button
        // and scrolling up shows it.
        if (dyConsumed > 10 && child.getVisibility() == View.VISIBLE) {
            animateOut(child);
        } else if (dyConsumed < -10 && child.getVisibility() != View.VISIBLE) {
            animateIn(child);
        }
    }

    private void animateOut(final View view) {
        // Cancelling first stops a running show animation from fighting this one.
        view.animate().cancel();
        view.animate()
                .scaleX(0.0f)
                .scaleY(0.0f)
                .alpha(0.0f)
                .setDuration(200)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new AnimatorListenerAdapter() {

                    private boolean cancelled;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Kept visible at start so the shrink can be seen even if an earlier hide
                        // left the view invisible.
                        view.setVisibility(View.VISIBLE);
                        cancelled = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A cancelled hide, for example when animateIn interrupts it, must not end
                        // up making the view invisible.
                        if (!cancelled) {
                            // INVISIBLE rather than GONE keeps the layout slot, and the check in
                            // onNestedScroll depends on visibility being not VISIBLE.
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    private void animateIn(final View view) {
        view.animate().cancel();

        // Starting from zero scale and alpha makes the grow animation begin from nothing, even if
        // a hide was cut off partway through.
        view.setAlpha(0.0f);
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);

        view.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f)
                .setDuration(200)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });
    }
}
