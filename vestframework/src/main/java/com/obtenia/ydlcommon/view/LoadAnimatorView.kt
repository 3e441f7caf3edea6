/*
 * Draws a loading indicator of up to four coloured dots that appear one by one within each second
 * and then restart. A ValueAnimator derives the frame count from its animated fraction, and each
 * update triggers onDraw, which paints dots 1 through frame with colours from getPointColor.
 * startAnimation must be called to begin; the animator cancels itself when the view is not visible
 * and when it is detached, after which startAnimation can start it again.
 */
package com.obtenia.ydlcommon.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.obtenia.ydlcommon.R
import ext.dpToPx

/**
 * 加载动画view
 */
@SuppressLint("CustomViewStyleable")
class LoadAnimatorView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    /**
     * 当前帧
     */
    private var frame = 0

    /**
     * 动画
     */
    private val animator: ValueAnimator

    /**
     * ofInt(0) holds a single value, so the listener reads animatedFraction, which still runs from
     * 0 to 1 over each 1000 ms cycle.
     */
    init {
        /**
         * 动画属性
         * 设置匀速轮询动画
         */
        animator = ValueAnimator.ofInt(0).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                // Cancelling here stops invisible or gone views from redrawing; only another
                // startAnimation call resumes the cycle.
                if (visibility != VISIBLE) {
                    cancel()
                    return@addUpdateListener
                }

                when {
                    // Quarters of the cycle map to dot counts, e.g. a fraction of 0.6 gives frame
                    // 3; checks run from the highest so the first match wins.
                    animatedFraction > 0.75 -> {
                        frame = 4
                        invalidate()
                    }
                    animatedFraction > 0.5 -> {
                        frame = 3
                        invalidate()
                    }
                    animatedFraction > 0.25 -> {
                        frame = 2
                        invalidate()
                    }
                    animatedFraction >= 0 -> {
                        frame = 1
                        invalidate()
                    }
                }
            }
        }
    }

    /**
     * 画笔
     */
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    /***圆点间距*/
    private val dotSpacing = 4.dpToPx()

    /**圆点半径*/
    private val dotRadius = 3.dpToPx()


    /**
     * 开始动画
     */
    fun startAnimation() {
        // After a cancel isStarted is false again, so this restarts a stopped animator and ignores
        // calls while it is running.
        if (!animator.isStarted) {
            animator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops updates once the view leaves its window.
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        (1..frame).forEach { i ->
            paint.color = getPointColor(i)
            // Dot i centres at r + (i-1)(2r + spacing), so with a 3dp radius and 4dp spacing the
            // centres sit at 3, 13, 23 and 33dp, all on the line y = r.
            canvas.drawCircle(dotRadius + (i-1) * (dotRadius * 2 + dotSpacing), dotRadius, dotRadius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthParamMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightParamMode = MeasureSpec.getMode(heightMeasureSpec)
        // Under AT_MOST in either dimension the size comes from the dots: the width is 3 spacings
        // plus 8 radii (36dp, ending at the fourth dot's edge) and the height is one diameter
        // (6dp).
        if (widthParamMode == MeasureSpec.AT_MOST || heightParamMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(MeasureSpec.makeMeasureSpec((dotSpacing * 3 + dotRadius * 8).toInt(), MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec((dotRadius * 2).toInt(), MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 获取当前圆点颜色
     * @param i Int 第i个圆点
     * @return Int 颜色
     */
    private fun getPointColor(i: Int): Int {
        // Frames never exceed 4, and any index above 3 gets the last colour.
        return when (i) {
            1 -> resources.getColor(R.color.color_d79c3d, null)
            2 -> resources.getColor(R.color.color_f3b95c, null)
            3 -> resources.getColor(R.color.color_ffd591, null)
            else -> resources.getColor(R.color.color_ffe7bf, null)
        }
    }
}
