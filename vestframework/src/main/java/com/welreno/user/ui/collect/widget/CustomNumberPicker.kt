/*
 * Restyles a NumberPicker. Children added through any addView overload pass through
 * styleChildView, which sets an EditText child's text size to 22 scaled pixels. Three methods
 * change NumberPicker's private selection-divider fields by reflection. makeDividerTransparent and
 * setNumberPickerDividerHeight scan declaredFields by name and do nothing when no field matches.
 * setDividerColor looks its field up directly and skips all work from API 33 on.
 */
package com.welreno.user.ui.collect.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker

class CustomNumberPicker : NumberPicker {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Every overload calls super first and then styles the child, so the child is restyled after
     * it is attached, whichever overload adds it.
     */
    override fun addView(child: View) {
        super.addView(child)
        styleChildView(child)
    }

    override fun addView(child: View, width: Int, height: Int) {
        super.addView(child, width, height)
        styleChildView(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        styleChildView(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        styleChildView(child)
    }

    fun makeDividerTransparent() { //使用反射把NumberPicker的分隔线修改为transparent
        for (pf in NumberPicker::class.java.declaredFields) {
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    // Errors while setting the field are only printed. The loop still stops after
                    // the first matching field.
                    pf.set(this, ColorDrawable(this.resources.getColor(android.R.color.transparent)))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

                break
            }
        }
    }

    fun styleChildView(childView: View) {
        if (childView is EditText) {
            childView.textSize = 22f
        }
    }

    fun setDividerColor(colorString: String) {
        //NumberPicker分割线的颜色修改
        try {
            // On API 33 (TIRAMISU) and later this returns without touching the divider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return
            }
            // getDeclaredField throws NoSuchFieldException when the name is absent, and the catch
            // passes it on to the caller.
            val field = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            if (field != null) {
                field.isAccessible = true
                // Color.parseColor accepts strings such as "#FF0000" or "#80FF0000". An
                // unparseable string throws IllegalArgumentException, which also reaches the
                // caller.
                val colorDrawable = ColorDrawable(Color.parseColor(colorString))
                field[this] = colorDrawable
            }
        }catch (e:Throwable){
            throw e
        }
    }

    fun setNumberPickerDividerHeight(dividerHeight: Int) {
        //NumberPicker分割线的高度修改
        try {
            val pickerFields = NumberPicker::class.java.declaredFields
            for (pf in pickerFields) {
                if (pf.name == "mSelectionDividerHeight") {
                    pf.isAccessible = true
                    // dividerHeight is stored unchanged. Unlike setDividerColor, this method has
                    // no API-level check.
                    pf[this] = dividerHeight
                    break
                }
            }
        }catch (e:Throwable){
            throw e
        }
    }
    private var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()
    /**
     * 清理View的缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 查找View并缓存
     */
    fun findViewCached(viewId: Int): View? {
        // Only non-null lookups are cached, so an id that is not found is searched again on each
        // call.
        var view = viewCache.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) viewCache.put(viewId, view)
        }
        return view
    }
}
