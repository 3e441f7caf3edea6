/*
 * Drives a collapsing app bar that holds a search box, and lets the user pull the fully expanded
 * header past its normal height. Views are found by tag during the first layouts, and an offset
 * listener then maps the collapse fraction to toolbar alpha and to the search box's margins,
 * height, corner radius and colors. A downward touch scroll while the bar is fully expanded grows
 * pullDistance, which scales the over-scroll view and pushes the bar's bottom down. Stopping the
 * nested scroll or scrolling up puts it back, animated if a nested scroll started and no fast
 * fling cleared that flag since.
 */
package com.welreno.consultant.ui.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.obtenia.ydlcommon.utils.ColorUtil;
import com.obtenia.ydlcommon.utils.ScreenUtil;
import com.welreno.consultant.ui.view.DisInterceptNestedScrollView;

import java.lang.reflect.Field;

public class SearchAppBarLayoutBehavior extends AppBarLayout.Behavior {
    private static final String TAG_SEARCH_INPUT_IMG = "tag_search_input_img";
    private static final String TAG_SEARCH_INPUT_EDIT = "tag_search_input_edit";
    private static final String TAG_SEARCH_INPUT_BG = "tag_search_input_bg";
    private static final String TAG_SEARCH_INPUT = "tag_search_input";
    private static final String TAG_MIDDLE_BUT_LAYOUT = "middle_but_layout";
    private static final String TAG_OVER_SCROLL = "overScroll";
    private static final String TAG_TOOLBAR_BG_MASK = "toolbar_bg_mask";
    private static final String TAG_TOOLBAR_BG = "toolbar_bg";
    private static final String TAG_TOOLBAR = "toolbar";
    /**
     * Caps the pull, so stretchScale = pullDistance / 2500 + 1 always stays between 1 and 2.
     */
    private static final float MAX_PULL_DISTANCE = 2500;
    private static final int MAX_SCROLL_LEVEL = 3;
    /**
     * appBarHeight, overScrollHeight and middleLayoutHeight are measured once, in recordHeights,
     * and are the resting sizes that restoreAfterStretch returns to.
     */
    private int appBarHeight;
    private int middleLayoutHeight;
    /**
     * Accumulated downward pull in pixels. A value above 0 marks a pending stretch, and it is
     * reset to 0 as soon as a restore begins.
     */
    private float pullDistance;
    private int overScrollHeight;
    private int initialLeftMargin;
    private float rightMarginOffset;
    private float leftMarginOffset;
    private float initialHeight;
    private float heightShrink;
    private ViewGroup middleButLayout;
    private View overScrollView;
    private View toolbarBg;
    private View toolbarBgMask;
    private View searchInputBg;
    private ImageView searchImg;
    private EditText searchEdit;
    private RelativeLayout searchInput;
    private GradientDrawable searchInputBackground;
    private CoordinatorLayout.LayoutParams searchLayoutParams;
    private boolean isInitialized;
    private int expandedBottom;
    private float stretchScale;
    /**
     * Fraction at the last color update. It starts at 0, so colors first change when the fraction
     * moves more than 0.25 or reaches 1.
     */
    private float lastFraction;
    /**
     * Set in onStartNestedScroll and cleared by a fast fling; restoreAfterStretch uses it to
     * choose between an animated restore and an immediate one.
     */
    private boolean nestedScrollStarted;
    private OverScroller scroller;
    private boolean isAnimating = false;

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {

        // A fling with velocityY above 100 makes the next restore snap back at once instead of
        // animating.
        if (velocityY > 100) {
            nestedScrollStarted = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public SearchAppBarLayoutBehavior() {
    }

    public SearchAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Margin growth, height shrink and base height are converted from dp here. Only this
        // constructor creates the scroller that onNestedPreScroll relies on; the no-argument one
        // leaves these values at 0.
        leftMarginOffset = ScreenUtil.dp2px(context, 23);
        rightMarginOffset = ScreenUtil.dp2px(context, 37);
        heightShrink = ScreenUtil.dp2px(context, 11);
        initialHeight = ScreenUtil.dp2px(context, 44);
        initScroller(context);
    }

    private void initScroller(Context context) {
        if (scroller != null) return;
        scroller = new OverScroller(context);
        try {
            // Writes the OverScroller by reflection into the mScroller field of the class two
            // levels above the runtime class, so that onNestedPreScroll can abort the same
            // instance. If the field is not found, the exception is ignored and nothing is set.
            Class<?> parent = getClass().getSuperclass().getSuperclass();
            Field scroller = parent.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, this.scroller);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        // Super runs first, so the bar is already laid out when recordHeights reads its height.
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        if (toolbarBg == null) {
            toolbarBg = parent.findViewWithTag(TAG_TOOLBAR_BG);
            toolbarBgMask = parent.findViewWithTag(TAG_TOOLBAR_BG_MASK);
        }

        if (middleButLayout == null) {
            middleButLayout = parent.findViewWithTag(TAG_MIDDLE_BUT_LAYOUT);
        }
        // The search views are looked up together, once. The background view must hold a
        // GradientDrawable and the input must carry CoordinatorLayout.LayoutParams, or the casts
        // fail. Its starting left margin becomes the base for both margins.
        if (searchInput == null) {
            searchInput = parent.findViewWithTag(TAG_SEARCH_INPUT);
            searchInputBg = parent.findViewWithTag(TAG_SEARCH_INPUT_BG);
            searchEdit = parent.findViewWithTag(TAG_SEARCH_INPUT_EDIT);
            searchImg = parent.findViewWithTag(TAG_SEARCH_INPUT_IMG);
            searchInputBackground = (GradientDrawable) searchInputBg.getBackground();
            searchLayoutParams = (CoordinatorLayout.LayoutParams) searchInput.getLayoutParams();
            initialLeftMargin = searchLayoutParams.leftMargin;
        }
        // Heights are recorded only once an over-scroll view is found. Until then, stretching
        // stays off, because onNestedPreScroll checks overScrollView.
        if (overScrollView == null) {
            overScrollView = parent.findViewWithTag(TAG_OVER_SCROLL);
            if (overScrollView != null) {
                recordHeights(child);
            }
        }
        // The offset listener is added only on the first layout pass.
        if (isInitialized) return handled;
        isInitialized = true;
        child.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // fraction is 0 when the bar is fully expanded and 1 when it is fully collapsed.
                // For example, offset -150 with a range of 300 gives 0.5: the left margin grows by
                // half of 23dp, the height shrinks by half of 11dp, and the corner radius becomes
                // 12 + 20 = 32 px.
                float fraction = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                toolbarBg.setAlpha(fraction);
                toolbarBgMask.setAlpha(1 - fraction);
                searchInputBg.setAlpha((float) (1 - fraction * 0.8));
                float leftMargin = initialLeftMargin + leftMarginOffset * fraction;
                // Both margins start from initialLeftMargin, so the right side grows by 37dp while
                // the left grows by 23dp.
                float rightMargin = initialLeftMargin + rightMarginOffset * fraction;
                searchLayoutParams.setMargins((int) leftMargin, 0, (int) rightMargin, 0);
                searchLayoutParams.height = (int) (initialHeight - heightShrink * fraction);
                searchInput.setLayoutParams(searchLayoutParams);
                searchInputBackground.setCornerRadius(12 + 40 * fraction);

                // Colors are recomputed only after a change of more than 0.25 since the last
                // update, or on reaching either end, which limits string parsing during scrolls.
                if (Math.abs(fraction - lastFraction) > 0.25 || ((fraction == 0 || fraction == 1) && fraction != lastFraction)) {
                    searchEdit.setHintTextColor(Color.parseColor(ColorUtil.getGradientColor("#FFB3B3B3", "#A4FFFFFF", fraction)));
                    searchImg.setColorFilter(Color.parseColor(ColorUtil.getGradientColor("#FFB3B3B3", "#FFFFFFFF", fraction)));
                    searchEdit.setTextColor(Color.parseColor(ColorUtil.getGradientColor("#FF444444", "#A4FFFFFF", fraction)));
                    lastFraction = fraction;
                }
                searchImg.setAlpha((float) (1 - 0.4 * fraction));
            }


        });
        return handled;
    }

    private void recordHeights(AppBarLayout appBarLayout) {
        appBarLayout.setClipChildren(false);
        appBarHeight = appBarLayout.getHeight();
        overScrollHeight = overScrollView.getHeight();
        middleLayoutHeight = middleButLayout.getHeight();
    }

    private void stretchHeader(AppBarLayout abl, View child, int dy) {
        // dy is negative on a downward pull, so pullDistance grows. For example, 1250 gives a
        // scale of 1.5, and with overScrollHeight 400 the bottom moves 200 * 0.5 = 100 px below
        // appBarHeight. overScrollHeight / 2 is integer division and happens before the float
        // multiply.
        pullDistance += -dy;
        pullDistance = Math.min(pullDistance, MAX_PULL_DISTANCE);
        stretchScale = Math.max(1, pullDistance / MAX_PULL_DISTANCE + 1);
        overScrollView.setScaleX(stretchScale);
        overScrollView.setScaleY(stretchScale);
        expandedBottom = appBarHeight + ((int) (overScrollHeight / 2 * (stretchScale - 1)));
        abl.setBottom(expandedBottom);
        // child here is the scrolling target, held at its top while the header stretches. The
        // middle button layout is moved so it stays pinned to the new bottom.
        child.setScrollY(0);
        middleButLayout.setTop(expandedBottom - middleLayoutHeight);
        middleButLayout.setBottom(expandedBottom);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // During a non-touch scroll, a running scroller animation is aborted. Once the bar is
        // fully expanded (offset 0), the target's nested scroll is stopped. Stretching itself only
        // happens for touch scrolls.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            if (scroller.computeScrollOffset())
                scroller.abortAnimation();
            if (getTopAndBottomOffset() == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        // Any upward scroll returns the pending stretch to its resting state.
        if (dy > 0 && pullDistance > 0) {
            restoreAfterStretch(child);
        }
        // Stretching needs a downward touch scroll, no restore animation running, and the bar's
        // bottom at or beyond its resting height. In that branch super is not called, so the bar's
        // offset does not change and consumed is left as it was.
        if (!isAnimating && overScrollView != null && dy < 0 && child.getBottom() >= appBarHeight && type == ViewCompat.TYPE_TOUCH) {
            //拉伸头部
            stretchHeader(child, target, dy);
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // Releasing the gesture restores any stretch before super settles the bar.
        restoreAfterStretch(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }


    private void restoreAfterStretch(final AppBarLayout abl) {
        if(isAnimating)
            return;

        // pullDistance is cleared before the animation starts. Stretching stays blocked until
        // isAnimating is false again.
        if (pullDistance > 0) {
            isAnimating = true;
            pullDistance = 0;
            if (nestedScrollStarted) {
                // Animates the scale from the last stretchScale down to 1 over 200 ms and moves
                // the bar's bottom back in step. For example, expandedBottom 1100 and appBarHeight
                // 1000 give 1050 at fraction 0.5.
                ValueAnimator animator = ValueAnimator.ofFloat(stretchScale, 1).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();
                        overScrollView.setScaleX(scale);
                        overScrollView.setScaleY(scale);
                        abl.setBottom((int) (expandedBottom - (expandedBottom - appBarHeight) * animation.getAnimatedFraction())); //注意原始参照点是上一次的值 而非appBarHeight
                        middleButLayout.setTop((int) (expandedBottom - (expandedBottom - appBarHeight) * animation.getAnimatedFraction() - middleLayoutHeight));
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the end callback clears isAnimating, which allows stretching and
                        // restores again.
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else {
                // Without a started nested scroll, the header snaps back at once with no
                // animation.
                overScrollView.setScaleX(1);
                overScrollView.setScaleY(1);
                abl.setBottom(appBarHeight);
                middleButLayout.setTop(appBarHeight - middleLayoutHeight);
                middleButLayout.setBottom(appBarHeight);
                isAnimating = false;
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        nestedScrollStarted = true;
        // A DisInterceptNestedScrollView target is accepted for any scroll axes; other targets are
        // left to super.
        if(target instanceof  DisInterceptNestedScrollView){
            return true;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }
}
