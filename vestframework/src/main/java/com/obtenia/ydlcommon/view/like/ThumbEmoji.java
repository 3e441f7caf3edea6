/*
 * Draws one coloured circle and animates it away. setEmojiType picks the colour. playAnimation
 * moves the circle 300 px up or down over 800 ms while fading it out, then removes it from the
 * given container and calls the listener.
 */
package com.obtenia.ydlcommon.view.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/** One emoji of a like burst: it rises and fades, then leaves its container. */
public class ThumbEmoji extends ImageView {
    public interface EmojiAnimationListener {
        void onAnimationEnd();
    }

    private static final int[] COLORS = {0xFFFF6B6B, 0xFFFFC972, 0xFF6EC8F9, 0xFF8FD3C7, 0xFFAB47BC, 0xFFE0662A, 0xFF4CAF50, 0xFFFF8A80};
    private EmojiAnimationListener listener;

    public ThumbEmoji(Context context) {
        super(context);
    }

    public void setEmojiType(int type) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // The type wraps round the eight colours: 10 picks index 2 and -3 picks index 3.
        shape.setColor(COLORS[Math.abs(type) % COLORS.length]);
        setImageDrawable(shape);
    }

    public void setAnimatorListener(EmojiAnimationListener listener) {
        this.listener = listener;
    }

    public void playAnimation(boolean up, ViewGroup container) {
        animate().translationYBy(up ? -300f : 300f).alpha(0f).setDuration(800).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal comes before the callback, so the listener already sees the container
                // without this view.
                container.removeView(ThumbEmoji.this);
                if (listener != null) listener.onAnimationEnd();
            }
        }).start();
    }
}
