/*
 * Runs one-shot animations on a view: fade to an alpha, play an animator inflated from a resource,
 * rotate to an absolute angle, or rotate by a relative amount. Each of these paths puts the view
 * on a hardware layer before starting and sets the layer back to none when the animation ends. The
 * fade and resource paths then call an optional end listener; the two rotations take none.
 */
package com.lk.mapsdk.map.platform.utils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.AnimatorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AnimatorUtils {
    /**
     * Called after the view's hardware layer has been released, and only by the alpha and animate
     * methods.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static void alpha(@NonNull View view, float transparency) {
        alpha(view, transparency, null);
    }

    public static void alpha(@NonNull final View view, float transparency, @Nullable final OnAnimationEndListener listener) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Starting from the current alpha lets a call made mid-fade continue from where the view
        // is instead of jumping.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), transparency);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Setting the view visible at start lets a hidden view fade in; fading to 0 still
                // leaves it VISIBLE with alpha 0.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    public static void animate(@NonNull View view, @AnimatorRes int animatorResId) {
        // -1 is the sentinel that keeps whatever duration the animator resource defines.
        animate(view, animatorResId, -1);
    }

    public static void animate(@NonNull View view, @AnimatorRes int animatorResId, int duration) {
        animate(view, animatorResId, duration, null);
    }

    public static void animate(@NonNull View view, @AnimatorRes int animatorResId, @Nullable OnAnimationEndListener listener) {
        animate(view, animatorResId, -1, listener);
    }

    public static void animate(@Nullable final View view, @AnimatorRes int animatorResId, int duration, @Nullable final OnAnimationEndListener listener) {
        // A null view is ignored and the listener is never called.
        if (null == view) return;
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animator animator = AnimatorInflater.loadAnimator(view.getContext(), animatorResId);
        // Any value other than -1, including 0, overrides the resource's duration.
        if (duration != -1) {
            animator.setDuration(duration);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                if (null != listener) listener.onAnimationEnd();
            }
        });
        // An inflated animator has no target, so it must be bound to the view before start or it
        // animates nothing.
        animator.setTarget(view);
        animator.start();
    }

    public static void rotate(@NonNull final View view, float degreeY) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Rotation goes to the absolute angle, so a second rotate(view, 90) animates from 90 to 90
        // and shows no movement.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), degreeY);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        animator.start();
    }

    public static void rotateBy(@NonNull final View view, float degreeY) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // rotationBy adds to the rotation at run time and the view's property animator starts by
        // itself; setListener on that shared animator replaces any listener set earlier.
        view.animate()
                .rotationBy(degreeY)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                });
    }
}
