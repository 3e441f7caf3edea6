/*
 * Draws a progress bubble that shows a percentage, with a small arrow under it and a ring and a
 * dot below that, on a SurfaceView. A background thread draws it. When the surface is created, a
 * thread starts and calls drawFrame over and over while running is true; surfaceDestroyed clears
 * that flag to end the loop. setProgress stores the percentage and moves the whole view sideways
 * with setX. The paints are built at construction, and setColors, setSizes and setTextSize change
 * the values that the loop reads on its next frame.
 */
package com.obtenia.ydlcommon.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 带百分比气泡的进度视图，在独立线程中持续绘制
 */

public class DownProgressView extends SurfaceView implements SurfaceHolder.Callback {

    Paint bubblePaint;

    Paint textPaint;

    Paint ringPaint;

    Paint dotPaint;

    private boolean running = false;

    private Thread drawThread;

    private SurfaceHolder holder;

    private int originX = 0;

    /**
     * These color strings are parsed in initPaints, during construction, and again in setColors.
     */
    private String bubbleColor = "#E7E7E7";

    private String textColor = "#888888";

    private String ringColor = "#6BCEFF";

    private String dotColor = "#FFFFFF";

    private int progress = 0;

    private int bubbleWidth = 70;

    private int bubbleHeight = 40;

    private int arrowSize = 5;

    private int ringRadius = 30;

    private int dotRadius = 15;

    private int textSize = 20;

    public DownProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public DownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DownProgressView(Context context) {
        super(context);
        initPaints();
    }

    private void drawFrame() {
        Log.e("AAAAA",Thread.currentThread().getName());
        // The canvas is locked here and posted in the finally block, so the surface is released
        // even when a drawing step throws.
        Canvas canvas = holder.lockCanvas();
        try {
            // CLEAR mode wipes the previous frame to full transparency, so the translucent surface
            // shows what lies behind it instead of stacked old frames.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            RectF rectF = new RectF();
            rectF.top = 0;
            // originX stays 0 in this code, so the bubble is drawn from the view's left edge; the
            // sideways movement comes from setX in setProgress.
            rectF.right = originX + bubbleWidth;
            rectF.bottom = bubbleHeight;
            rectF.left = originX;
            canvas.drawRoundRect(rectF, dpToPx(2), dpToPx(2), bubblePaint);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Centers the text vertically, where fontMetrics.top is negative: with centerY 20, top
            // -20 and bottom 5, baseline = 20 - 12.5 + 20 = 27.5.
            float baseline = rectF.centerY() - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(progress+"%", originX + bubbleWidth / 2, baseline, textPaint);
            Log.e("AAAAA",progress+"");
            Path path = new Path();
            // Draws a downward triangle under the bubble; with bubbleWidth 70 and arrowSize 5,
            // integer division gives base points at x 33 and 37 on y 40 and a tip at x 35, y about
            // 43.3.
            path.moveTo(originX + (bubbleWidth / 2 - arrowSize / 2), bubbleHeight);
            path.lineTo(originX + (bubbleWidth / 2 + arrowSize / 2), rectF.bottom);
            path.lineTo(originX + bubbleWidth / 2, bubbleHeight + arrowSize / 1.5f);
            path.lineTo(originX + (bubbleWidth / 2 - arrowSize / 2), bubbleHeight);
            path.close();
            canvas.drawPath(path, bubblePaint);
            // The ring and the dot share one center, dpToPx(15) below the bubble; the dot is drawn
            // second, so it sits on top of the ring.
            canvas.drawCircle(originX + bubbleWidth / 2, bubbleHeight + dpToPx(15), ringRadius, ringPaint);
            canvas.drawCircle(originX + bubbleWidth / 2, bubbleHeight + dpToPx(15), dotRadius, dotPaint);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                holder.unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers this view as the holder callback so surfaceCreated starts the draw loop, and puts
     * the surface on top with a translucent format so the cleared areas stay see-through.
     */
    private void initPaints() {
        holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        bubblePaint = new Paint();
        bubblePaint.setColor(Color.parseColor(bubbleColor));
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor(textColor));
        textPaint.setTextSize(textSize);
        // With CENTER alignment, the x passed to drawText is the horizontal middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor(dotColor));
        dotPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setColor(Color.parseColor(ringColor));
        ringPaint.setAntiAlias(true);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setColors(String bubbleStr, String textStr, String ringStr, String dotStr) {
        // The stored strings change and the paints take the new colors.
        bubbleColor = bubbleStr;
        textColor = textStr;
        ringColor = ringStr;
        dotColor = dotStr;
        bubblePaint.setColor(Color.parseColor(bubbleColor));
        textPaint.setColor(Color.parseColor(textColor));
        ringPaint.setColor(Color.parseColor(ringColor));
        dotPaint.setColor(Color.parseColor(dotColor));
    }

    /**
     * The arguments are in dp and are stored in pixels; for example, 30 dp at density 2.0 becomes
     * 60 px.
     */
    public void setSizes(int bubbleWidth, int bubbleHeight, int arrowSize, int ringRadius, int dotRadius) {
        this.bubbleWidth = dpToPx(bubbleWidth);
        this.bubbleHeight = dpToPx(bubbleHeight);
        this.arrowSize = dpToPx(arrowSize);
        this.ringRadius = dpToPx(ringRadius);
        this.dotRadius = dpToPx(dotRadius);
    }

    public void setTextSize(int size) {
        // Stored and applied to textPaint.
        textSize = dpToPx(size);
        textPaint.setTextSize(textSize);
    }

    /**
     * Rounds half up: 15 dp at density 1.5 gives 22.5 + 0.5, which truncates to 23.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Values above 100 are ignored. Otherwise the view's x becomes that fraction of its own
     * measured width: progress 40 with width 300 gives x 120.
     */
    public void setProgress(int progress) {

        if(progress>100){
            return;
        }

        this.progress = progress;
        setX((int) ((progress / 100f) * getMeasuredWidth()));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        // Each surface creation starts a new thread, and it redraws continuously with no delay
        // between frames.
        drawThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    drawFrame();
                }
            }
        });
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop ends once its current frame finishes and it sees the flag cleared.
        running = false;
    }


}
