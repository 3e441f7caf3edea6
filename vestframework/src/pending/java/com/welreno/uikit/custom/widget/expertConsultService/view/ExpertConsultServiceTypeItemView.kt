/*
 * Shows one category label whose text style follows a selected flag. Each constructor stores the
 * context and runs initView, which sets wrap-content layout params and inflates the item layout
 * into this view. Child views are reached through findCachedView, which keeps a map from id to
 * view. bindType sets both the text and the selected or unselected style, while applySelection
 * changes only the style.
 */
package com.welreno.uikit.custom.widget.expertConsultService.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.welreno.im.R

class ExpertConsultServiceTypeItemView : LinearLayout {

    /**
     * Used here only for inflating the layout in initView.
     */
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,21375, arrayOf(),Void.TYPE).isSupported) {return}

        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.layoutParams = layoutParams

        // Passing this as the root attaches the inflated children to this view, so findViewById on
        // it finds the label text view.
        View.inflate(mContext, R.layout.im_expert_consult_service_type_item_view, this)
        
    }

    /**
     * Created on the first lookup; entries stay until clearCache is called.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * A hit returns the stored view. A miss calls findViewById and stores the result even when it
     * is null, so an id absent from the layout is looked up again on every call.
     */
    fun findCachedView(resId: Int): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(resId),this,changeQuickRedirect,false,21378, arrayOf(Int::class.java),View::class.java)
        if (result.isSupported) {return result.result as View?}
        if (null == viewCache) viewCache = HashMap()
        var view: View? = viewCache!!.get(resId)
        if (view == null) {
            view = this.findViewById<View>(resId)
            viewCache!!.put(resId, view)
        }
        return view
    }

    /**
     * The map itself is kept; after clearing, each id is found again through findViewById on its
     * next lookup.
     */
    fun clearCache() {
        if (PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,21379, arrayOf(),Void.TYPE).isSupported) {return}
        if (null != viewCache) viewCache!!.clear()
    }
    
    fun bindType(typeString : String, isSelected : Boolean) {
        // isSelected is passed to PatchProxy as the byte 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any>(typeString,(if (isSelected) 1 else 0).toByte()),this,changeQuickRedirect,false,21376, arrayOf(String::class.java,Boolean::class.java),Void.TYPE).isSupported) {return}
        (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).text = typeString
        // Selected gives the first color, a bold face and the selected background; unselected
        // gives the second color, a normal face and the unselected background. The label id must
        // exist in the inflated layout, or the null lookup fails the cast to TextView.
        if (isSelected) {
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setTextColor(Color.parseColor("#1DA1F2"))
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setBackgroundResource(R.drawable.im_expert_info_dialog_type_item_selected_bg)
        } else {
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setTextColor(Color.parseColor("#999999"))
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setBackgroundResource(R.drawable.im_expert_info_dialog_type_item_unselected_bg)
        }
    }

    /**
     * Applies the same styling as bindType but leaves the text as it is, so it fits toggling an
     * item whose label is already bound.
     */
    fun applySelection(isSelected : Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isSelected) 1 else 0).toByte()),this,changeQuickRedirect,false,21377, arrayOf(Boolean::class.java),Void.TYPE).isSupported) {return}

        if (isSelected) {
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setTextColor(Color.parseColor("#1DA1F2"))
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setBackgroundResource(R.drawable.im_expert_info_dialog_type_item_selected_bg)
        } else {
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setTextColor(Color.parseColor("#999999"))
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            (findCachedView(R.id.im_expert_info_dialog_type_item_text) as TextView).setBackgroundResource(R.drawable.im_expert_info_dialog_type_item_unselected_bg)
        }
    }

    /**
     * Static holder shared by all instances of this view and passed to each PatchProxy call in the
     * class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
