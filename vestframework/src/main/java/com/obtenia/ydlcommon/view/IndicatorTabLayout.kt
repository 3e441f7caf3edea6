/*
 * Extends CommonTabLayout to draw a drawable as the tab indicator, sized by its own height
 * attribute, on top of the library's normal drawing. When a positive custom height is given, the
 * library's own indicator height is set to zero. Each onDraw reads the library's private indicator
 * rectangle by reflection to place the drawable under the current tab.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.flyco.tablayout.CommonTabLayout
import com.obtenia.ydlcommon.R

/**
 * 自定义drawable的CommonTabLayout
 * support:
 * 1、修改下划线颜色
 * 2、修改下滑线高度
 */
class IndicatorTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    CommonTabLayout(context, attrs) {
    /*
     * 使用样例：
                 <com.obtenia.ydlcommon.view.IndicatorTabLayout
                    android:layout_width="wrap_content"
                    android:layout_height="wrap_content"
                    app:indicator_Drawable="@drawable/shape_stroke_white_3_ffffffff_0"
                    app:indicator_height="3dp"
                    app:tl_indicator_color="#00000000"
                    app:tl_indicator_height="0dp"/>*/
    private var indicatorHeight = 0f
    private val indicatorDrawable: Drawable?

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorTabLayout)
        indicatorDrawable = typedArray.getDrawable(R.styleable.IndicatorTabLayout_indicator_Drawable)
        // The default is 0, so without indicator_height the drawable gets zero height and the
        // library indicator keeps its own height.
        indicatorHeight = typedArray.getDimension(R.styleable.IndicatorTabLayout_indicator_height, indicatorHeight)

        //设置下划线高度为0
        if(indicatorHeight>0){
            setIndicatorHeight(0f)
        }

        typedArray.recycle()
    }

    private fun getDeclaredRect() : Rect?{
        // Any lookup or access failure is printed and returns null, and onDraw then skips the
        // custom indicator for that frame.
        try {
            val field = CommonTabLayout::class.java
                .getDeclaredField("mIndicatorRect")

            field.isAccessible =true

            val value = field.get(this)
            return if(value is Rect) value else null
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if(indicatorDrawable!=null&&canvas!=null){
            val rect = getDeclaredRect()
            rect?.let{
                // Example: height 48, bottom margin 4 and top margin 0 give bottom 44, and with
                // indicatorHeight 3 the drawable spans y 41 to 44. Horizontally it covers the
                // rectangle shifted by paddingLeft, moved inward by the left and right margins.
                val bottom = (height-indicatorMarginBottom+indicatorMarginTop).toInt()
                indicatorDrawable?.setBounds(
                    (paddingLeft+indicatorMarginLeft+rect.left).toInt(),
                    (bottom - indicatorHeight).toInt(),
                    (paddingLeft-indicatorMarginRight+rect.right).toInt(),
                    bottom
                )
                indicatorDrawable?.draw(canvas)
            }
        }
    }

    //----------------view相关----------------
    private var views:MutableMap<Int, View> = mutableMapOf()

    fun clearViews(){
        views.clear()
    }

    fun findViewCachedById(id:Int) : View?{
        var view:View? = views[id]
        if(view==null){
            view = findViewById(id)
            if(view!=null){
                views[id] = view
            }else{
                return null
            }
        }
        return view
    }
}
