/*
 * Reads srcGlide from the layout in the same way as GlideImageView and loads it with Glide, but
 * into a QMUIRadiusImageView, which draws it with that class's rounded corners.
 */
package com.dalvorix.module_component.widget

import android.content.Context
import android.util.AttributeSet
import com.dalvorix.module_component.R
import com.dalvorix.module_component.extensions.load
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class RadiusGlideImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QMUIRadiusImageView(context, attrs, defStyleAttr) {
    init {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.RadiusGlideImageView)
        // Without srcGlide in the layout, load receives the default 0.
        val resourceId =
            obtainStyledAttributes.getResourceId(R.styleable.RadiusGlideImageView_srcGlide, 0)
        load(resourceId)
    }
}
