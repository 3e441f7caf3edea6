/*
 * Builds a settings-style row: each constructor inflates a layout holding a left icon, left text,
 * a red dot and right text with a trailing arrow, reads styled attributes into the fields, then
 * pushes them onto those child views. The fields hold the state, and updateViews reapplies them
 * all to the views, so setters that store a value and then call it keep that value across later
 * refreshes. setArrow and setLeftRedDotVisibility write to the views directly;
 * setLeftRedDotVisibility leaves isRedDotShow unchanged, so the next updateViews call resets the
 * dot from that field. Inflation must come before updateViews, because updateViews reaches the
 * inflated child views.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.obtenia.ydlcommon.R
import kotlinx.android.synthetic.main.platform_ui_jump_text_view.view.*

class JumpTextView : FrameLayout {
    internal var mLeftTextContent: String? = null
    internal var mRightTextContent: String? = null
    internal var mLeftTextSize:Int=0
    internal var mRightTextSize:Int=0
    internal var mLeftTextColor:Int=0
    internal var mRightTextColor:Int=0
    internal var mIconDrawable: Drawable? = null
    // Pixel size of the left icon, or -1 when the attribute is absent; the size is applied only
    // when both width and height are set.
    internal var mLeftIconWidth:Int=0
    internal var mLeftIconHeight:Int=0
    internal var hideArrow: Boolean = false
    internal var arrowRes: Int = 0
    internal var isRedDotShow: Boolean = false
    // -1 adds no length filter to the right text; any other value becomes a LengthFilter in
    // updateViews.
    internal var rightMaxLength: Int = -1
    internal var maxLine: Int = -1
    internal var isClickEnable: Boolean = true
    // 1 靠左，其余靠右
    internal var rightGravity: Int = 1
    // -1 keeps the width the layout gives the left text.
    internal var leftTextWidth: Int = -1

    // Inflating first ensures the child views exist before updateViews touches them.
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.platform_ui_jump_text_view, this)
        initAttributes(null, 0)
        updateViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.platform_ui_jump_text_view, this)
        initAttributes(attrs, 0)
        updateViews()
    }

    fun updateViews() {
        if (rightMaxLength!=-1){
            // Copies the current filters and appends a LengthFilter, so filters already on the
            // view stay in effect; e.g. rightMaxLength 10 caps the right text at 10 characters.
            val filters = tv_right_text!!.filters
            val newFilters = arrayOfNulls<InputFilter>(filters.size+1)
            System.arraycopy(filters, 0, newFilters, 0, filters.size)
            newFilters[filters.size]= InputFilter.LengthFilter(rightMaxLength)
            tv_right_text!!.filters = newFilters
        }
        // arrowRes 0 clears the end drawable; otherwise the arrow drawable sits to the right of
        // the right text.
        tv_right_text!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0)
        if (mIconDrawable != null) {
            iv_icon!!.visibility = View.VISIBLE
            iv_icon!!.setImageDrawable(mIconDrawable)
            // With either dimension at -1 the icon keeps the layout's own size.
            if(mLeftIconWidth!=-1&&mLeftIconHeight!=-1){
                iv_icon!!.layoutParams.height=mLeftIconHeight
                iv_icon!!.layoutParams.width=mLeftIconWidth
            }
        } else {
            iv_icon!!.visibility = View.GONE
        }
        tv_left_text!!.text = mLeftTextContent
        tv_left_text!!.setTextColor(mLeftTextColor)
        // The stored sizes are already pixels from getDimensionPixelSize, so they are applied in
        // px units rather than sp.
        tv_left_text!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftTextSize.toFloat())
        tv_right_text!!.text = mRightTextContent
        tv_right_text!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize.toFloat())
        tv_right_text!!.setTextColor(mRightTextColor)
        if(maxLine!=-1){
            tv_left_text!!.maxLines=maxLine
            tv_right_text!!.maxLines=maxLine
        }
        if(leftTextWidth!=-1){
            tv_left_text!!.width=leftTextWidth
        }
        // Only 1 left-aligns; the attribute default of 2, like any other value, right-aligns.
        if(rightGravity==1){
            tv_right_text!!.gravity=Gravity.LEFT
        }else{
            tv_right_text!!.gravity=Gravity.RIGHT
        }
        if(isRedDotShow){
            img_reddot!!.visibility=View.VISIBLE
        }else{
            img_reddot!!.visibility=View.GONE
        }
    }

    // Updates only the arrow drawable, without a full refresh; hideArrow and arrowRes stay in step
    // so a later updateViews keeps the same arrow.
    fun setArrow(isshow:Boolean) {
        hideArrow=!isshow
        arrowRes = if (hideArrow) {
            0
        } else {
            R.drawable.platform_mine_next
        }
        tv_right_text!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0)
    }

    fun setLeftText(leftTextContent:String?){
        mLeftTextContent=leftTextContent
        updateViews()
    }
    fun getLeftText():String?{
        return mLeftTextContent
    }
    fun getRightText():String?{
        return mRightTextContent
    }

    // Stores the colour so later refreshes keep it, and applies it at once without reapplying the
    // other fields.
    fun setLefttextColor(color:Int){
        mLeftTextColor=color
        tv_left_text!!.setTextColor(color)
    }
    // Unlike setRightText, this takes a non-null string.
    fun setRight(s:String){
        mRightTextContent=s
        updateViews()
    }

    fun setRightText(s:String?){
        // Null input leaves the current right text and the views as they are.
        if(s==null){
            return
        }
        mRightTextContent=s
        updateViews()
    }

    fun setRighttextColor(color:Int){
        mRightTextColor=color
        tv_right_text!!.setTextColor(color)
    }

    // Shows the icon right away; the stored drawable keeps it visible on later updateViews calls.
    fun setTvIcon(iconDrawable: Drawable){
        mIconDrawable=iconDrawable
        iv_icon!!.visibility = View.VISIBLE
        iv_icon!!.setImageDrawable(mIconDrawable)
        if(mLeftIconWidth!=-1&&mLeftIconHeight!=-1){
            iv_icon!!.layoutParams.height=mLeftIconHeight
            iv_icon!!.layoutParams.width=mLeftIconWidth
        }
    }
    fun getTvIcon():ImageView{
        return  iv_icon!!
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.platform_ui_jump_text_view, this)
        initAttributes(attrs, defStyleAttr)
        updateViews()
    }

    // Every attribute missing from XML falls back to the default given in the call, and -1 marks
    // the optional sizes, lengths and line counts as unset.
    fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Platform_JumpTextView, defStyleAttr, 0)
        mLeftTextContent = typedArray.getString(R.styleable.Platform_JumpTextView_pa_jump_tv_left_text)
        mLeftTextColor=typedArray.getColor(R.styleable.Platform_JumpTextView_pa_jump_tv_left_color,resources.getColor(R.color.platform_default_text_color))

        mLeftTextSize=typedArray.getDimensionPixelSize(R.styleable.Platform_JumpTextView_pa_jump_tv_left_size,resources.getDimensionPixelSize(R.dimen.platform_default_text_size))
        mRightTextContent = typedArray.getString(R.styleable.Platform_JumpTextView_pa_jump_tv_right_text)
        mRightTextColor=typedArray.getColor(R.styleable.Platform_JumpTextView_pa_jump_tv_right_color,resources.getColor(R.color.platform_default_text_color))

        mRightTextSize=typedArray.getDimensionPixelSize(R.styleable.Platform_JumpTextView_pa_jump_tv_right_size,resources.getDimensionPixelSize(R.dimen.platform_default_text_size))

        mIconDrawable = typedArray.getDrawable(R.styleable.Platform_JumpTextView_pa_jump_tv_icon)

        mLeftIconWidth = typedArray.getDimensionPixelSize(R.styleable.Platform_JumpTextView_pa_jump_tv_left_icon_width,-1)
        mLeftIconHeight = typedArray.getDimensionPixelSize(R.styleable.Platform_JumpTextView_pa_jump_tv_left_icon_hight,-1)
        maxLine=typedArray.getInteger(R.styleable.Platform_JumpTextView_pa_jump_tv_max_line,-1)
        hideArrow = typedArray.getBoolean(R.styleable.Platform_JumpTextView_pa_jump_tv_hide_arrow,false)
        // When can_click is absent, clicking defaults to the opposite of hideArrow.
        isClickEnable = typedArray.getBoolean(R.styleable.Platform_JumpTextView_pa_jump_tv_can_click,!hideArrow)
        // The current field value (-1) serves as the default, so without the attribute no length
        // filter is added.
        rightMaxLength=typedArray.getInt(R.styleable.Platform_JumpTextView_pa_jump_tv_right_max_length,rightMaxLength)
        leftTextWidth=typedArray.getDimensionPixelSize(R.styleable.Platform_JumpTextView_pa_jump_tv_left_width,-1)
        // The attribute default of 2 replaces the field's initial 1, so rows right-align their
        // right text unless told otherwise.
        rightGravity=typedArray.getInteger(R.styleable.Platform_JumpTextView_pa_jump_tv_right_gravity,2)
        isRedDotShow=typedArray.getBoolean(R.styleable.Platform_JumpTextView_pa_jump_tv_left_red_dot,false)
        // Recycling must follow all reads, since the TypedArray is returned to the system pool.
        typedArray.recycle()
        minimumHeight = resources.getDimensionPixelSize(R.dimen.platform_jump_text_view_min_height)
        arrowRes = if (hideArrow) {
            0
        } else {
            R.drawable.platform_mine_next
        }
        // FrameLayout skips onDraw by default; this turns drawing back on for the view.
        setWillNotDraw(false)
    }

    fun setClickEnable(clickable:Boolean){
        isClickEnable=clickable
    }
    fun setLeftRedDotVisibility(visibility:Int){
        // Writes the view only, so a later updateViews call restores the visibility set by
        // isRedDotShow.
        img_reddot!!.visibility=visibility
    }
}
