/*
 * Draws a tap count as large, bold, slanted text with a gradient fill and a thin dark outline,
 * followed by one of three bitmaps chosen by how high the count is. setNumber stores the count,
 * picks the bitmap and requests layout and a redraw. onMeasure then caches the text width and the
 * bitmap width, and onDraw uses them to place the bitmap to the right of the text.
 */
package com.obtenia.ydlcommon.view.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtenia.ydlcommon.R;

class ThumbNumber extends View {

    public static final int TEXT_SIZE = 100;
    public static final int STROKE_WIDTH = 10;
    private Paint fillPaint;
    private Paint strokePaint;

    private int number;

    private int textWidth;
    private int bitmapWidth;
    private Bitmap normalBitmap;
    private Bitmap midBitmap;
    private Bitmap highBitmap;
    private Bitmap currentBitmap;
    private Rect bounds;

    public ThumbNumber(Context context) {
        this(context, null);
        // Paint and bitmap setup runs after the chained constructors finish, so it happens only
        // when the view is built from code through this constructor.
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setTextSize(TEXT_SIZE);
        fillPaint.setTextAlign(Paint.Align.LEFT);
        fillPaint.setStrokeWidth(STROKE_WIDTH);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
        fillPaint.setTextSkewX(-0.3f);

        // With null positions the six colours are spaced evenly over y 0..90. The first four are
        // equal and so are the last two, so the fill stays flat down to y=54 and then blends into
        // the second colour by y=72.
        Shader shader = new LinearGradient(0, 0, 0, 90, new int[] {0xFFFF9641, 0xFFFF9641, 0xFFFF9641,
                0xFFFF9641, 0xFFFF0000, 0xFFFF0000},null, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);

        strokePaint = new Paint();
        strokePaint.setColor(0xFF000000);
        strokePaint.setTextSize(TEXT_SIZE);
        strokePaint.setTextAlign(Paint.Align.LEFT);
        strokePaint.setStrokeWidth(4);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        strokePaint.setTextSkewX(-0.3f);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Each bitmap is copied into a mutable ARGB_8888 bitmap, and its density is set to the
        // display density so it scales consistently when drawn.
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.talk1, options).copy(Bitmap.Config.ARGB_8888, true);
        normalBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        midBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.talk2, options).copy(Bitmap.Config.ARGB_8888, true);
        midBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        highBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.talk3, options).copy(Bitmap.Config.ARGB_8888, true);
        highBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        currentBitmap = normalBitmap;
        bounds = new Rect();
     }

    public ThumbNumber(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbNumber(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void setNumber(int number) {
        this.number = number;
        // The count picks the bitmap: 0..19 uses normalBitmap, 20..39 uses midBitmap, and 40 or
        // more uses highBitmap. For example, 25 selects midBitmap.
        if (number < 20) {
            currentBitmap = normalBitmap;
        } else if (number < 40) {
            currentBitmap = midBitmap;
        } else {
            currentBitmap = highBitmap;
        }
        // requestLayout makes onMeasure recompute the text and bitmap widths for the new number
        // before the next draw.
        requestLayout();
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text is filled first and then stroked at the same baseline (x=40, y=90), so the
        // outline sits over the fill.
        canvas.drawText(number+"", 40, 90, fillPaint);
        canvas.drawText(number+"", 40, 90, strokePaint);
        // The bitmap starts 60 px plus the text width from the left edge and spans y 40..115. For
        // example, a text width of 110 puts it at x 170 up to 170 plus its width.
        bounds.left = 60 + textWidth;
        bounds.top = 40;
        bounds.right = 60 + textWidth + bitmapWidth;
        bounds.bottom = 115;
        canvas.drawBitmap(currentBitmap, null, bounds, fillPaint);
        bounds.setEmpty();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These widths are cached only for onDraw; the measured size still comes from
        // super.onMeasure.
        textWidth = (int)fillPaint.measureText(number + "");
        bitmapWidth = currentBitmap.getWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(bitmapWidth + textWidth, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
