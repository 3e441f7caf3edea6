/*
 * A ViewGroup that centers its first child and paints a circular progress ring over it. onMeasure
 * fixes the ring rectangle and center, onLayout places the child, and dispatchDraw draws from
 * progress and rotation. setProgress and startSpin share one animator, which is cancelled before a
 * new one starts and on detach.
 */
package com.obtenia.ydlcommon.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorInt

import com.obtenia.ydlcommon.R

import kotlin.math.max
import kotlin.math.min

class CircleProgressView : ViewGroup {
    /**
     * 控件中心
     */
    private val center: Point = Point()

    private val arcRect: RectF = RectF()
    /**
     * 圆弧画笔
     */
    private val arcPaint: Paint = Paint()
    private val bgArcPaint: Paint = Paint()

    /**
     * 进度
     */
    private var progress: Float = 0f
    /**
     * 圆弧颜色
     */
    @ColorInt
    private var arcColor: Int = 0
    @ColorInt
    private var bgArcColor: Int = 0
    /**
     * 起始角度
     */
    private var rotation: Float = 0f
    /**
     * 圆弧粗细
     */
    private var arcWidth: Float = 0f
    private var bgArcWidth: Float = 0f
    /**
     * 动画时间
     */
    private var animDuration: Int = 1500
    private var animator: ValueAnimator? = null
    constructor(context: Context?) : this(context, null)


    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    /**
     * With a null context no attributes are read, so the width and color fields stay 0 and the
     * paints keep their defaults.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {

        context?.run {
            //从布局中获取自定义属性值
            val typedArray = obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
            val antiAlias = typedArray.getBoolean(R.styleable.CircleProgressView_anti_alias, true)
            arcWidth = typedArray.getDimension(R.styleable.CircleProgressView_arc_width, 15f)
            arcColor = typedArray.getColor(R.styleable.CircleProgressView_arc_color, Color.GREEN)
            // On an Android canvas, 0 degrees points right and angles grow clockwise, so the
            // default 270 starts the arc at the top.
            rotation = typedArray.getFloat(R.styleable.CircleProgressView_start_angle, 270f)
            typedArray.getFloat(R.styleable.CircleProgressView_sweep_angle, 0f)
            animDuration = typedArray.getInt(R.styleable.CircleProgressView_anim_time, animDuration)
            bgArcWidth = typedArray.getDimension(R.styleable.CircleProgressView_bg_arcWidth, 15f)
            bgArcColor = typedArray.getColor(R.styleable.CircleProgressView_bg_arcColor, Color.WHITE)
            typedArray.recycle()

            //画笔
            arcPaint.apply {
                isAntiAlias = antiAlias
                color = arcColor
                style = Paint.Style.STROKE
                strokeWidth = arcWidth
                strokeCap = Paint.Cap.ROUND
            }
            bgArcPaint.apply {
                isAntiAlias = antiAlias
                color = bgArcColor
                style = Paint.Style.STROKE
                strokeWidth = bgArcWidth
                strokeCap = Paint.Cap.ROUND
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //取出宽高的具体数值
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)

        // The ring is inset by the wider stroke. Example: a 200 by 200 spec, no padding, both
        // strokes 15: diameter = min(170, 170) = 170, radius 85, and the rect runs from 7.5 to
        // 192.5 around center 100, 100. The center ignores padding.
        val maxWidth = max(arcWidth, bgArcWidth)

        val width = measureWidth - paddingLeft - paddingRight

        val height = measureHeight - paddingTop - paddingBottom
        val diameter = min(width - maxWidth.toInt() * 2, height - maxWidth.toInt() * 2)
        val radius = (diameter shr 1).toFloat()
        center.x = measureWidth shr 1
        center.y = measureHeight shr 1
        arcRect.apply {
            left = center.x - radius - maxWidth / 2
            top = center.y - radius - maxWidth / 2
            right = center.x + radius + maxWidth / 2
            bottom = center.y + radius + maxWidth / 2
        }
        //测量所有子View
        var childResolveState = 0
        (0 until childCount).map(::getChildAt)
            .filter { it.visibility == View.VISIBLE }
            .forEach {
                measureChild(it, widthMeasureSpec, heightMeasureSpec)
                childResolveState = combineMeasuredStates(childResolveState, it.measuredState)
            }

        //适配子view值
        val finalWidth = resolveSizeAndState(suggestedMinimumWidth, widthMeasureSpec, childResolveState)
        val finalHeight = resolveSizeAndState(suggestedMinimumHeight, heightMeasureSpec, childResolveState shl MEASURED_HEIGHT_STATE_SHIFT)
        setMeasuredDimension(finalWidth, finalHeight)


    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        (0 until childCount).map(::getChildAt).firstOrNull()?.run {
            // Only the first child is positioned, centered in this view.
            val left = (this@CircleProgressView.measuredWidth - measuredWidth) / 2
            val top = (this@CircleProgressView.measuredHeight - measuredHeight) / 2
            layout(left, top, left + measuredWidth, top + measuredHeight)
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Drawing after the children puts the ring on top of them.
        super.dispatchDraw(canvas)

        canvas?.run {
            save()
            // Example: progress 0.25 gives a 90 degree arc from 0 and a background arc from 90
            // covering the other 270, so the two meet without overlap.
            val progressAngle = progress * 360
            rotate(rotation, center.x.toFloat(), center.y.toFloat())
            drawArc(arcRect, progressAngle, 360 - progressAngle, false, bgArcPaint)
            drawArc(arcRect, 0f, progressAngle, false, arcPaint)
            restore()
        }
    }


    fun setArcColors(@ColorInt arcColorValue: Int, @ColorInt bgColorValue: Int) {
        // Only the paints change and nothing is invalidated, so new colors show on the next
        // redraw.
        arcPaint.color = arcColorValue
        bgArcPaint.color = bgColorValue
    }


    fun startSpin(constantProgress: Float = 0.25f, mTotalRotation: Float = 10f) {
        progress = constantProgress
        cancelAnimator()
        val valueAnimator = ValueAnimator.ofFloat(mTotalRotation)
        valueAnimator.apply {
            duration = animDuration.toLong()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                // Each frame adds mTotalRotation degrees and ignores the animated value, so spin
                // speed follows the frame rate, not animDuration. Rotation is never reset, and
                // later drawing starts from it.
                rotation += mTotalRotation
                invalidate()
            }
            animator = this
            start()
        }
    }

    fun setProgress(value: Int, total: Int, callback: ((Float) -> Unit)? = null) {

        when (total) {
            // A zero total sets progress at once without cancelling a running animator, and the
            // callback runs first.
            0 -> {
                callback?.invoke(0f)
                progress = 0f
                invalidate()
            }
            else -> {
                cancelAnimator()
                // Example: value 3 and total 4 after progress 0.25 animate 0.25 to 0.75. The ratio
                // is not clamped.
                val valueAnimator = ValueAnimator.ofFloat(progress, 1f * value / total)
                valueAnimator.apply {
                    duration = animDuration.toLong()
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        progress = it.animatedValue as Float
                        callback?.invoke(progress)
                        invalidate()
                    }
                    animator = this
                    start()
                }
            }
        }
    }

    fun cancelAnimator() {
        // Cancelling leaves progress and rotation at their last values.
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimator()
    }

    private val viewCache = mutableMapOf<Int, View?>()

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Nothing in this class clears the cache, so a removed child stays cached until clearViewCache
     * is called.
     */
    open fun findCachedViewById(resId: Int): View? {
        var result = viewCache[resId]

        if (result == null) {
            result = this.findViewById(resId)

            if (result != null) {
                viewCache[resId] = result
            }
        }

        return result
    }


}
