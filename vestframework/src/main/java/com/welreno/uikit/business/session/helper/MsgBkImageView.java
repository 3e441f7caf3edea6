/*
 * Shows its drawable with CENTER_CROP scaling, but when the scaled image is taller than the padded
 * area it shifts the canvas down so the image is aligned to the top instead of the centre.
 */
package com.welreno.uikit.business.session.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 固定使用CENTER_CROP缩放的图片控件，图片高度超出时顶部对齐。
 */
@SuppressWarnings("unused")
public class MsgBkImageView extends AppCompatImageView {

    public MsgBkImageView(Context context) {
        super(context);
        initScaleType();
    }

    public MsgBkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    public MsgBkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType();
    }

    private void initScaleType() {
        super.setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Empty and final, so any scale type from XML attributes or from later calls is dropped;
     * initScaleType reaches the real setter through super.
     */
    @Override
    public final void setScaleType(ScaleType scaleType) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d == null) {
            super.onDraw(canvas);
            return;
        }
        int w = d.getBounds().width();
        int h = d.getBounds().height();
        int aw = getWidth() - getPaddingLeft() - getPaddingRight();
        int ah = getHeight() - getPaddingTop() - getPaddingBottom();
        // A negative imY is half the vertical overflow once the width fills the area. Example: a
        // 100x200 image in a 100x100 area gives imY = -50; -49.5 truncates to -49, so the canvas
        // moves down 49 pixels and the top edge shows. Images wider than the area give 0 and no
        // shift.
        float imY = w * ah > aw * h ? 0 : 0.5f * (ah - h * (aw / (float) w));
        canvas.save();
        canvas.translate(0, -(int) (imY + 0.5f));
        super.onDraw(canvas);
        canvas.restore();
    }
}
