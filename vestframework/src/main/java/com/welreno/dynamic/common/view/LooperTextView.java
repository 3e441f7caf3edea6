/*
 * Keeps its own copy of the tips and a current index, and advances both through one Runnable
 * posted on the view's own queue. setTipList stops any running rotation, loads the new tips, shows
 * the first one and restarts the rotation. The click handler and the Runnable share index, so a
 * tap always opens the tip that is showing. Detaching from the window stops the rotation.
 */
package com.welreno.dynamic.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welreno.dynamic.model.TrendData;
import com.welreno.dynamic.api.IDynamicService;

import java.util.ArrayList;
import java.util.List;

import service.ServiceLocator;

/**
 * The rotating tip line of the trends home: shows one tip after another, every three seconds; a
 * tap opens the trend the shown tip names.
 */
public class LooperTextView extends TextView {
    private static final long PERIOD = 3000;
    /**
     * Copied from the caller's list, so later changes to that list do not affect what is shown.
     */
    private final List<TrendData.RecommendTopItem> tips = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (tips.isEmpty()) {
                return;
            }
            // Wraps around at the end; with three tips, index 2 becomes (2 + 1) % 3 = 0.
            index = (index + 1) % tips.size();
            setText(tips.get(index).getTitle());
            // Reposting itself keeps the rotation going; it stops only when removeCallbacks takes
            // the pending post away.
            postDelayed(this, PERIOD);
        }
    };

    public LooperTextView(Context context) {
        super(context);
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipList(List<TrendData.RecommendTopItem> list) {
        // Cancels the pending step first, so repeated calls never leave two rotations running at
        // once.
        removeCallbacks(next);
        tips.clear();
        if (list != null) {
            tips.addAll(list);
        }
        index = 0;
        // An empty or null list clears the text.
        setText(tips.isEmpty() ? "" : tips.get(0).getTitle());
        setOnClickListener(v -> {
            if (!tips.isEmpty()) {
                // Reads index at tap time, so the trend opened matches the tip currently showing;
                // the view's context is cast to Activity here.
                ServiceLocator.get(IDynamicService.class).startTrendsDetail((android.app.Activity) getContext(), Integer.valueOf(tips.get(index).getId()), false, false, false, false, 0);
            }
        });
        // A single tip never rotates, so no callback is posted for it.
        if (tips.size() > 1) {
            postDelayed(next, PERIOD);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending step so it does not keep running while the view is off screen.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
