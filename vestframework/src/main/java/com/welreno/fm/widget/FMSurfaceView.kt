/*
 * Draws a looping ripple on a transparent SurfaceView: four hexagons, each with a round hole of
 * baseRadius at the centre, grow outward, turn and fade, and a shadowed circle is drawn over them.
 * A Timer started by startTimer calls drawFrame every framePeriod ms on its own thread. drawFrame
 * locks the surface canvas and lets advanceCycle wrap offset. It then draws each ring through
 * drawRingPath and rotatePoint, with an alpha from toHexAlpha, and finally grows offset and posts
 * the frame. canvas, paint, offset and reversed are shared by all these steps, and
 * surfaceDestroyed stops the timer.
 */
package com.welreno.fm.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.tamsiree.rxkit.RxDeviceTool
import java.util.Timer
import java.util.TimerTask

@SuppressLint("ViewConstructor")
class FMSurfaceView constructor(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    /**
     * Point relative to the canvas centre, used for hexagon vertices.
     */
    class Point2(val x: Float, val y: Float)

    private var paint: Paint? = null
    private var path: Path? = null
    private var canvas: Canvas? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var resetFlag = false


    private var baseRadius = 0f                             //中间挖空圆的半径
    private var dotRadius = 0f                          //中间指示圆的半径
    private var shadowRadius = 0f                           //中间点的阴影的半径
    /**
     * Radius of the innermost ring; the other rings lie spacing, 2*spacing and 3*spacing further
     * out.
     */
    private var offset = 0f                                 //波纹距离中心点的偏移
    private var speed = 0f                                  //扩散速度
    private var maxOffset = 0f                              //最大偏移
    private var spacing = 0f                                //每个波纹之间的间距
    private var reversed = false       //波纹旋转方向，每个周期结束时反转
    private var baseColor: String = ""                          //颜色基色 #后六位
    private var alphaRange = 0f                             //波纹透明度变化范围
    private var cornerRadius = 0f                           //圆角半径
    /**
     * Used as the Timer period in milliseconds.
     */
    private var framePeriod: Long = 0                   //刷新间隔


    private var holder: SurfaceHolder? = null
    private var xfermode: PorterDuffXfermode? = null

    init {
        // Sizes are scaled by RxDeviceTool.getScreenWidth(context)/375 with integer division before toFloat, so
        // fractions are dropped. If M returns 750, then baseRadius = 150, maxOffset = 198 and
        // spacing = 48.
        baseRadius = (150 * RxDeviceTool.getScreenWidth(context) / 375 / 2).toFloat()
        dotRadius = (145 * RxDeviceTool.getScreenWidth(context) / 375 / 2).toFloat()
        shadowRadius = (10 * RxDeviceTool.getScreenWidth(context) / 375 / 2).toFloat()
        // Each cycle starts with the innermost ring on the edge of the hole.
        offset = baseRadius
        speed = 1.0f
        maxOffset = (198 * RxDeviceTool.getScreenWidth(context) / 375 / 2).toFloat()
        // spacing equals one cycle's travel, so after a wrap each ring takes the place the next
        // inner ring just left: with the sizes above, the base ring last drawn at 197 is followed
        // by the first ring at 198.
        spacing = maxOffset - baseRadius
        reversed = true
        baseColor = "FFFFFF"
        alphaRange = 105.0f
        cornerRadius = (150 * RxDeviceTool.getScreenWidth(context) / 375 / 2).toFloat()
        framePeriod = 30

        // initPaint reads cornerRadius, so it must run after the sizes are set.
        initPaint()
        initPath()
        holder = getHolder()
        holder?.addCallback(this)
        // Keeping the surface on top and translucent lets the CLEAR in drawFrame show what lies
        // behind the view.
        setZOrderOnTop(true)
        holder?.setFormat(PixelFormat.TRANSLUCENT)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
    }

    /**
     * 绘制一帧：清屏，绘制四个波纹和中心指示点，然后推进偏移
     */
    private fun drawFrame() {
        // Frames come from the timer thread and from surfaceCreated or redraw, and they share
        // canvas and paint, so frames are drawn one at a time.
        synchronized(this) {
            if (holder != null) {
                // lockCanvas gives null when the surface is not ready, and then nothing is drawn
                // for this tick.
                this.canvas = holder!!.lockCanvas()
                if (canvas != null) {
                    //清屏
                    canvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                    //偏移到达最大值时重置
                    advanceCycle()

                    // The indicator below switches the shared paint to STROKE, so FILL is restored
                    // at the start of each frame.
                    paint?.style = Paint.Style.FILL

                    //绘制四个波纹
                    drawBaseRing()
                    // Neighbouring rings turn opposite ways, and the signs swap when reversed
                    // flips, so the hand-off stays smooth: the base ring's +47 degrees at radius
                    // 197 is followed by the first ring's +48 at 198.
                    drawFirstRing()
                    drawSecondRing()
                    drawThirdRing()
                    //绘制指示点
                    if (canvas != null) {
                        paint?.strokeWidth = shadowRadius + 0.5f
                        paint?.style = Paint.Style.STROKE
                        paint?.color = Color.parseColor("#D0FFFFFF")
                        paint?.setShadowLayer(shadowRadius, 1f, 1f, Color.parseColor("#D0FFFFFF"))
                        canvas!!.drawCircle((canvas!!.width / 2).toFloat(), (canvas!!.height / 2).toFloat(), dotRadius + 0.5f, paint!!)
                        // Removes the shadow so the next frame's rings are drawn without it.
                        paint?.setShadowLayer(0f, 0f, 0f, -0x1)
                    }
                    // offset grows only after a canvas was obtained, so a skipped frame does not
                    // advance the animation.
                    offset += speed
                }
                try {
                    // Any exception from posting is ignored so the timer thread keeps running.
                    holder?.unlockCanvasAndPost(canvas)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * 绘制第三个波纹
     */
    private fun drawThirdRing() {
        var alpha = toHexAlpha(offset + spacing * 3)
        // A single hex digit such as "a" becomes "0a", keeping the #AARRGGBB form that parseColor
        // needs.
        if (alpha.length != 2) {
            alpha = "0" + alpha[0]
        }
        paint?.color = Color.parseColor("#" + alpha + baseColor)
        if (canvas != null)
            if (reversed) {
                drawRingPath(rotatePoint(Point2(0f, offset + spacing * 3), -((offset + spacing * 3 - baseRadius).toInt())), offset + spacing * 3)
            } else {
                drawRingPath(rotatePoint(Point2(0f, offset + spacing * 3), ((offset + spacing * 3 - baseRadius).toInt())), offset + spacing * 3)
            }
    }

    /**
     * 绘制第二个波纹
     */
    private fun drawSecondRing() {
        var alpha = toHexAlpha(offset + spacing * 2)
        if (alpha.length != 2) {
            alpha = "0" + alpha[0]
        }
        paint?.color = Color.parseColor("#" + alpha + baseColor)
        if (canvas != null) {
            if (reversed) {
                drawRingPath(rotatePoint(Point2(0f, offset + spacing * 2), ((offset + spacing * 2 - baseRadius).toInt())), offset + spacing * 2)
            } else {
                drawRingPath(rotatePoint(Point2(0f, offset + spacing * 2), -((offset + spacing * 2 - baseRadius).toInt())), offset + spacing * 2)
            }
        }
    }

    /**
     * 绘制第一个波纹
     */
    private fun drawFirstRing() {
        var alpha = toHexAlpha(offset + spacing)
        if (alpha.length != 2) {
            alpha = "0" + alpha[0]
        }
        paint?.color = Color.parseColor("#" + alpha + baseColor)
        if (canvas != null) {
            if (reversed) {
                drawRingPath(rotatePoint(Point2(0f, offset + spacing), -((offset + spacing - baseRadius).toInt())), offset + spacing)
            } else {
                drawRingPath(rotatePoint(Point2(0f, offset + spacing), (offset + spacing - baseRadius).toInt()), offset + spacing)
            }
        }
    }

    /**
     * 绘制基准的六边形
     */
    private fun drawBaseRing() {
        var alpha = toHexAlpha(offset)
        if (alpha.length != 2) {
            alpha = "0" + alpha[0]
        }
        paint?.color = Color.parseColor("#" + alpha + baseColor)
        if (canvas != null) {
            if (reversed) {
                drawRingPath(rotatePoint(Point2(0f, offset), ((offset - baseRadius).toInt())), offset)
            } else {
                drawRingPath(rotatePoint(Point2(0f, offset), -((offset - baseRadius).toInt())), offset)
            }
        }
    }

    /**
     * 以画布中心为原点画一个六边形,中间挖掉一个半径为baseRadius的圆
     *
     * @param center       六边形的第一个顶点（相对画布中心）
     * @param circleRadius 六边形的外接圆半径，用于计算圆角
     */
    private fun drawRingPath(center: Point2, circleRadius: Float) {
        path = Path()
        // The first vertex is the given point moved to the canvas centre. The loop adds the other
        // five by rotating it 60 to 300 degrees about the centre.
        path!!.moveTo(center.x + canvas!!.width / 2, center.y + canvas!!.height / 2)
        for (i in 1..5) {
            path?.lineTo((center.x * Math.cos(toRadians((i * 60)))
                    - center.y * Math.sin(toRadians((i * 60)))).toFloat()
                    + canvas!!.width / 2, (center.x * Math.sin(toRadians((i * 60)))
                    + center.y * Math.cos(toRadians((i * 60)))).toFloat()
                    + canvas!!.height / 2)
        }
        path?.close()
        // With EVEN_ODD fill the circle inside the hexagon stays empty, leaving a ring.
        path?.addCircle((canvas!!.width / 2).toFloat(), (canvas!!.height / 2).toFloat(), baseRadius, Path.Direction.CCW)
        path?.fillType = Path.FillType.EVEN_ODD
        //六边形的边心距大于中心圆半径时才绘制，并按差值调整圆角
        val edgeDistance = (circleRadius * 1.7320508075689 / 2).toFloat()
        if (edgeDistance > baseRadius) {
            // Corners get sharper as a ring grows: with cornerRadius 150, radius 198 gives apothem
            // 171.47, a difference of 21.47 and a corner of 107.1. The two branches meet at 50.
            if (edgeDistance - baseRadius < 50.0f) {
                paint?.pathEffect = CornerPathEffect(cornerRadius - (edgeDistance - baseRadius) * 2)
            } else {
                paint?.pathEffect = CornerPathEffect(cornerRadius - 100.0f)
            }
            canvas?.drawPath(path!!, paint!!)
        }
    }

    /**
     * 这个方法中，我们以坐标原点为中心，旋转一个点到目标角度（值为正时，顺时针旋转，值为负时，逆时针旋转）
     *
     * @param center 旋转的点
     * @param degree 旋转的目标角度
     * @return 旋转后点的新坐标
     */
    private fun rotatePoint(center: Point2, degree: Int): Point2 {
        // A plain rotation about the origin; it keeps the point's distance from the centre, so the
        // ring radius the callers pass stays valid.
        return Point2((center.x * Math.cos(toRadians(degree))
                - center.y * Math.sin(toRadians(degree))).toFloat(),
                (center.x * Math.sin(toRadians(degree))
                        + center.y * Math.cos(toRadians(degree))).toFloat())
    }

    private fun toHexAlpha(radius: Float): String {
        // Fades from alphaRange at baseRadius to 0 at the outermost radius. With the sizes above
        // the divisor is 198+144-150 = 192, so radius 150 gives 105 ("69") and radius 246 gives 52
        // ("34").
        return Integer.toHexString(((1.0f - (radius - baseRadius) / (maxOffset + spacing * 3 - baseRadius)) * alphaRange).toInt())
    }

    private fun toRadians(degrees: Int): Double {
        // Degree-to-radian factor.
        return degrees * 0.017453292519943295
    }

    private fun initPaint() {
        paint = Paint(Color.GRAY).apply {
            color = Color.WHITE
        }
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.FILL
        paint?.strokeCap = Paint.Cap.ROUND
        // Starting corner effect; drawRingPath replaces it for each ring.
        paint?.pathEffect = CornerPathEffect(cornerRadius)//使用图形的转角来使锐利的边角变平滑
    }

    private fun initPath() {
        path = Path()
    }

    /**
     * 停止定时刷新
     */
    private fun stopTimer() {
        if (timer != null) {
            timer?.cancel()
            // A cancelled TimerTask cannot be scheduled again, so clearing it makes startTimer
            // build a fresh one.
            timerTask?.cancel()
            timerTask = null
            timer = null
        }
    }

    /**
     * 偏移达到最大值时重置，并反转旋转方向
     */
    private fun advanceCycle() {
        if (offset >= maxOffset) {
            offset = baseRadius
            reversed = !reversed
            resetFlag = true
        }
    }

    /**
     * 开始定时刷新动画
     */
    fun startTimer() {
        // Does nothing while a timer exists, so repeated calls start no second drawing thread.
        if (timer == null) {
            timer = Timer()
            if (timerTask == null) {
                timerTask = object : TimerTask() {
                    override fun run() {
                        drawFrame()
                    }
                }
            }
            // Starts at once, then repeats every framePeriod ms on the Timer thread.
            timer?.schedule(timerTask, 0, framePeriod)
        }
    }

    fun redraw() {
        // Draws one frame on the caller's thread, outside the timer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
        drawFrame()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
        // Shows one still frame; the ripple moves only after startTimer.
        drawFrame()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Stops frames before the surface goes away; startTimer must be called again to resume.
        stopTimer()
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun stopAnimation() {
        stopTimer()
    }

}
