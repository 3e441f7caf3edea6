/*
 * A RelativeLayout that plays a like burst where it is tapped. Each addThumbs call adds five
 * ThumbEmoji views at the point and starts their animations, and taps less than 800 ms apart are
 * counted into a ThumbNumber shown near the point. addThumbs and removeNumberView share
 * lastClickTime, count and numberView. When an emoji animation ends, this layout, as the emojis'
 * listener, schedules removal of the counter one second later; the removal only happens if no tap
 * came in the last 800 ms.
 */
package com.obtenia.ydlcommon.view.like;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArticleRl extends RelativeLayout implements ThumbEmoji.EmojiAnimationListener {
    private final Context context;

    public ArticleRl(Context context) {
        this(context, null);
    }

    public ArticleRl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleRl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Shuffling 0..7 and taking the first five gives each burst five distinct emoji types. Each
     * view is 100x100 with its top-left corner at (x, y-50).
     */
    private void addEmojis(Context context, float x, float y, ThumbEmoji.EmojiAnimationListener listener) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < 8; i++) {
            list.add(i);
        }

        Collections.shuffle(list);
        for (int i = 0; i < 5; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
            layoutParams.setMargins((int)x, (int)y - 50, 0, 0);
            ThumbEmoji emojiView = new ThumbEmoji(context);
            emojiView.setEmojiType(list.get(i));
            emojiView.setAnimatorListener(listener);
            // With more than one child, each emoji goes just before the last child, so that child
            // stays drawn on top.
            if (getChildCount() > 1) {
                addView(emojiView, getChildCount() - 1, layoutParams);
            } else {
                addView(emojiView, layoutParams);
            }
        }
    }

    private void removeNumberView() {
        if (numberView != null && System.currentTimeMillis() - lastClickTime > 800) {
            removeView(numberView);
            numberView = null;
        }
    }

    private ThumbNumber numberView;

    private long lastClickTime;

    private int count;

    @Override
    public void onAnimationEnd() {
        new Handler().postDelayed(() -> removeNumberView(), 1000L);
    }

    public void addThumbs(float x, float y, ArticleRl container) {
        // A tap more than 800 ms after the previous one starts a fresh run: the count resets to 0
        // and any counter view is removed.
        if (System.currentTimeMillis() - lastClickTime > 800) {
            addEmojis(context, x,y, this);
            lastClickTime = System.currentTimeMillis();
            for (int i = getChildCount() - 5; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ThumbEmoji) {
                    ((ThumbEmoji)getChildAt(i)).playAnimation(true, container);
                }
            }
            count = 0;
            if (numberView != null) {
                removeView(numberView);
                numberView = null;
            }
        } else {
            lastClickTime = System.currentTimeMillis();
            // start is taken before adding. Each insert lands just before the last child, so with
            // 3 children the five new emojis take indexes 2..6 and the old last child moves to 7.
            int start = getChildCount() > 1 ? getChildCount() - 1 : getChildCount();
            addEmojis(context, x, y,  this);
            for (int i = start; i < start + 5; i++) {
                if (getChildAt(i) instanceof ThumbEmoji) {
                    ((ThumbEmoji)getChildAt(i)).playAnimation(true, container);
                }
            }
            // Each quick tap adds one to the count: the tap that starts a run leaves it at 0, the
            // second tap shows 1 and the third shows 2.
            count++;
            LayoutParams layoutParams =
                    new LayoutParams(
                            LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT);
            // The counter sits 300 px left of and above the tap. It is created once per run and
            // reused; later taps only change its number.
            layoutParams.setMargins((int)x - 300,  (int)y - 300, 0, 150);
            if (numberView == null) {
                numberView = new ThumbNumber(context);
                addView(numberView, layoutParams);
            }
            numberView.setNumber(count);
        }
    }
}
