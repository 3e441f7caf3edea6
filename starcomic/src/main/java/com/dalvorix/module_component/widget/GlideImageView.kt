/*
 * An image view that reads the srcGlide attribute from its layout and loads that resource through
 * the Glide load extension, not through the platform src attribute.
 */
package com.dalvorix.module_component.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dalvorix.module_component.R
import com.dalvorix.module_component.extensions.load

class GlideImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.GlideImageView)
        // If srcGlide is absent the default 0 is used, and that value is still passed to load.
        val resourceId = obtainStyledAttributes.getResourceId(R.styleable.GlideImageView_srcGlide, 0)
        load(resourceId)
    }
}
