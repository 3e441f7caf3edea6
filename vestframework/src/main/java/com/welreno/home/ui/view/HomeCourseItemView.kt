/*
 * Shows one course card. The card inflates a data-binding layout and fills it from a
 * CourseModel.CourseInfo: cover image, title, up to three tag chips, an optional start date,
 * section and learner counts, and either a free marker or a price. bindCourse can be called again
 * on the same view. Tags are cleared and the click listener is replaced on each call, so a tap
 * always reports the latest course to homeEvent.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.tamsiree.rxkit.RxImageTool
import com.welreno.home.R
import com.welreno.home.databinding.HomeCourseItemViewBinding
import com.welreno.home.event.HomeEventListener
import homebean.CourseModel
import java.text.SimpleDateFormat
import java.util.Date

class HomeCourseItemView(mContext: Context,homeEvent: HomeEventListener?) : ConstraintLayout(mContext) {
    private var binding: HomeCourseItemViewBinding? = null
  private val context = mContext
    private var homeEvent = homeEvent
    init {
         initView()
        }
    private fun initView() {
        this.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        // Inflates with attachToRoot true, so the layout becomes this view's child, and keeps the
        // binding for bindCourse.
        binding= DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.home_course_item_view,this,true)
    }
    private fun setTagView(list: List<String>?) {
        // A null or empty list hides the tag row; older chips stay in it but are not shown.
        if (list == null || list.isEmpty()) {
            binding?.flowTag?.visibility = View.GONE
            return
        }
        binding?.flowTag?.removeAllViews()
        binding?.flowTag?.visibility = View.VISIBLE
        var count = 0
        list?.forEach {
            // 最多显示3个标签
            if (count >= 3) {
                // This return leaves setTagView itself, not just this lambda. Five tags add chips
                // for the first three, and the fourth ends the method.
                return
            }
            // RxImageTool.dp2px converts a value to pixels; tags are fixed at 20 high with an 8 gap after
            // each.
            var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RxImageTool.dp2px(20f))
            layoutParams.setMargins(0, 0,RxImageTool.dp2px(8f), 0)
            var tv = TextView(getContext())
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            // The color is black at half alpha.
            tv.setTextColor(Color.parseColor("#80000000"))
            tv.gravity=Gravity.CENTER
            tv.setSingleLine()
            tv.ellipsize= TextUtils.TruncateAt.END
            tv.setMaxLines(1)
            tv.setPadding(RxImageTool.dp2px(4f), 0, RxImageTool.dp2px(4f), 0)
            tv.setBackgroundResource(R.drawable.home_course_bg_tag)
            tv.layoutParams=layoutParams
            tv.setText(it)
            binding?.flowTag?.addView(tv)
            count++
        }
    }
    fun bindCourse(courseInfo: CourseModel.CourseInfo?) {
        if (binding?.homeModuleCourseItemViewImg!= null&&courseInfo != null){
            // The cover is loaded only when both the image view and a cover URL exist.
            binding?.homeModuleCourseItemViewImg?.let { courseInfo?.homeCover?.let { cover -> Glide.with(context).load(cover).into(it) }
            }}

        binding?.homeModuleCourseItemViewTitle?.text = courseInfo?.title
        setTagView(courseInfo?.categories)
        // A startTime of exactly 0 hides the start date and its divider; any other value is shown
        // as a date.
        var isFree=courseInfo?.startTime==0L
        if (isFree) {
            binding?.tvStartTime?.visibility = View.GONE
            binding?.viewStartTimeRight?.visibility = View.GONE
        } else {
            // The pattern prints month and day followed by the course-start suffix, using the
            // device's default locale and time zone, with startTime read as epoch milliseconds.
            val sdf = SimpleDateFormat("MM月dd日开课")
            val date = Date()
            date.time = courseInfo?.startTime ?: 0L
            binding?.tvStartTime?.visibility = View.VISIBLE
            binding?.tvStartTime?.text = sdf.format(date)
            binding?.viewStartTimeRight?.visibility = View.VISIBLE
        }

        binding?.tvTotalSections?.text = "共" + courseInfo?.totalSections + "讲"
        binding?.tvApplyNum?.text = courseInfo?.applyNum.toString() + "人已学"
        // Exactly 0.0 shows the free marker. Any other price is shown with two decimals, for
        // example 9.9 becomes ￥9.90.
        if (courseInfo?.salesPrice == 0.0) {
            binding?.homeModuleCourseItemViewFreePrice?.visibility = View.VISIBLE
            binding?.homeModuleCourseItemViewExpensePrice?.visibility = View.GONE
        } else {
            binding?.homeModuleCourseItemViewFreePrice?.visibility = View.GONE
            binding?.homeModuleCourseItemViewExpensePrice?.visibility = View.VISIBLE
            binding?.homeModuleCourseItemViewExpensePrice?.text = binding?.homeModuleCourseItemViewExpensePrice?.let { "￥" + String.format("%.2f",courseInfo?.salesPrice) }
        }
        // Replacing the listener on each bind means recycled cards report the course they show
        // now.
        this.setOnClickListener {
            homeEvent?.onCourseClick(courseInfo)
        }
    }
}
