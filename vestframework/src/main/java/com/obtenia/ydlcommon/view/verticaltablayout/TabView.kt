/*
 * Builds a TextView from an immutable TabItem and switches it between the item's two looks;
 * VerticalTabLayout calls setChecked as pages change. A TabItem can only be made through its
 * Builder, whose defaults fill in any look that isn't set.
 */
package com.obtenia.ydlcommon.view.verticaltablayout

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

/** One tab of a VerticalTabLayout: its title in the selected or the normal look of its item. */
class TabView(context: Context, private val item: TabItem) : TextView(context) {

    init {
        text = item.content
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize.toFloat())
        // The padding is 14 dp above and below and half that at the sides: at density 2, that is
        // 28 px and 14 px.
        val padding = (14 * resources.displayMetrics.density).toInt()
        setPadding(padding / 2, padding, padding / 2, padding)
        // Every tab starts in the normal look until it is selected.
        setChecked(false)
    }

    fun setChecked(checked: Boolean) {
        // isSelected is set along with the three looks, so the view's selected state matches what
        // is shown.
        isSelected = checked
        setTextColor(if (checked) item.selectedColor else item.normalColor)
        setBackgroundColor(if (checked) item.selectedBg else item.normalBg)
        typeface = if (checked) item.selectedFont else item.normalFont
    }

    class TabItem private constructor(
        val content: String?, val selectedColor: Int, val normalColor: Int, val selectedBg: Int, val normalBg: Int,
        val selectedFont: Typeface?, val normalFont: Typeface?, val textSize: Int
    ) {
        class Builder {
            private var content: String? = null
            /**
             * Default colours are opaque ARGB values: darker grey text when selected, lighter grey
             * when not, a white selected background and a pale grey normal one.
             */
            private var selectedColor = 0xFF333333.toInt()
            private var normalColor = 0xFF666666.toInt()
            private var selectedBg = 0xFFFFFFFF.toInt()
            private var normalBg = 0xFFF7F7F7.toInt()
            private var selectedFont: Typeface? = null
            private var normalFont: Typeface? = null
            /**
             * The size is in sp, applied with COMPLEX_UNIT_SP in TabView's init.
             */
            private var textSize = 14

            fun setContent(content: String?) = apply { this.content = content }
            fun setTextColor(selected: Int, normal: Int) = apply { selectedColor = selected; normalColor = normal }
            fun setBgColor(selected: Int, normal: Int) = apply { selectedBg = selected; normalBg = normal }
            fun setFontFamily(selected: Typeface?, normal: Typeface?) = apply { selectedFont = selected; normalFont = normal }
            fun setTextSize(size: Int) = apply { textSize = size }
            fun build() = TabItem(content, selectedColor, normalColor, selectedBg, normalBg, selectedFont, normalFont, textSize)
        }
    }

    /** A count shown on a tab. */
    class TabBadge(val number: Int)
}
