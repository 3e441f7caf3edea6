/*
 * A ScrollView that caps its own measured height at a maxHeight read from layout attributes, so
 * content taller than the cap scrolls inside it.
 */
package com.welreno.uikit.business.session.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.welreno.im.R;

/**
 * 通过自定义Attrs属性来控制ScrollView的最大高度。
 */
public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;


    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // The current maxHeight (0) is the default, so a missing attribute leaves the view
        // uncapped. match_parent and wrap_content come back as negative values and also disable
        // the cap.
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight, maxHeight);
        a.recycle();
    }

    /**
     * This constructor reads no attributes, so maxHeight stays 0 and no cap applies.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight. Example: with maxHeight
        // 300px, 800px of content measures 300 and scrolls, while 100px of content measures 100.
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
