/*
 * Shows up to three text tags in a horizontal row and stops early when their measured widths fill
 * the available width. setTags rebuilds the child TextViews only when the tag count changes.
 * During a rebuild it adds one styled TextView per tag and adds each tag's text width plus padding
 * to usedWidth; the first tag that reaches maxWidth is removed and the tags after it are dropped.
 * It then writes each string into the child at the same index and skips indexes that have no
 * child.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydlcommon.R

class TagView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * 默认 textSize 10sp
     */
    var defaultTextSize = 10f

    /**
     * 默认 textColor
     */
    var defaultTextColor = "#444444"
        set(value) {
            field = value
        }

    /**
     * 默认 textBg
     */
    var defaultTextBg = R.drawable.platform_tag_bg

    /**
     * Copy of the list from the last rebuild. Only its size is compared, so a same-size list with
     * different strings reuses the children and only changes their text.
     */
    private var tags: MutableList<String>? = null
    private var maxWidth = 0
    private var tagPadding = 0
    private var tagSpacing = 0
    /**
     * Running total in pixels for the current rebuild; reset only when a rebuild starts.
     */
    private var usedWidth = 0


    /**
     * 设置数据,传入size等于当前的size,则不刷新
     * @param tags 只能放3个tag
     */
    fun setTags(tags: List<String>?) {
        // Null or empty input hides the row with INVISIBLE, which keeps its space, and leaves the
        // cached tags and children unchanged.
        if (tags != null && tags.isNotEmpty()) {
            visibility = VISIBLE
            if (this.tags == null || this.tags!!.size != tags.size) {
                usedWidth = 0
                if (this.tags == null) this.tags = ArrayList() else this.tags!!.clear()
                this.tags?.addAll(tags)
                removeAllViews()
                for (i in tags.indices) {
                    // Only indexes 0 to 2 get views, so tags after the third are never shown.
                    if (i <= 2) {
                        addTagView()
                        // Example: maxWidth 600 and padding 57. Tags measuring 150, 200 and 250 px
                        // bring the total to 207, 464 and 771, so the third reaches the limit, its
                        // view is removed, and two tags remain.
                        if (exceedsWidth(getChildAt(i) as TextView, tags[i])) {
                            removeViewAt(i)
                            break
                        }
                    }
                }
            }
            // Runs on every non-empty call. For an index past the last child, getChildAt returns
            // null, the is-check fails and that text is skipped.
            for (i in tags.indices) {
                setTagText(i, tags[i])
            }
        } else {
            visibility = INVISIBLE
        }
    }

    private fun initView() {
        orientation = HORIZONTAL
    }

    /**
     * Styles come from the default* properties when the view is created, so later changes to them
     * only reach views built in a later rebuild. The tagSpacing right margin is not counted in
     * usedWidth.
     */
    private fun addTagView() {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize)
        textView.setTextColor(Color.parseColor(defaultTextColor))
        textView.setBackgroundResource(defaultTextBg)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, tagSpacing, 0)
        textView.layoutParams = layoutParams
        addView(textView)
    }

    private fun setTagText(position: Int, data: String) {
        if (getChildAt(position) is TextView) {
            (getChildAt(position) as TextView).text = data
        }
    }

    private fun measureTextWidth(textView: TextView, text: String): Int {
        val bounds: Rect? = Rect()
        // getTextBounds gives the smallest box around the drawn glyphs, measured with this view's
        // paint and text size.
        textView.getPaint().getTextBounds(text, 0, text.length, bounds)
        return bounds!!.width()
    }

    private fun exceedsWidth(textView: TextView, tagName: String): Boolean {
        // An empty name counts as zero width, with no padding added. A total exactly equal to
        // maxWidth also counts as too wide.
        val tagsWidth = if (TextUtils.isEmpty(tagName)) 0 else measureTextWidth(textView, tagName) + tagPadding // 标签总宽度
        usedWidth += tagsWidth
        return usedWidth >= maxWidth
    }

    init {
        // The available width is the value from RxDeviceTool.getScreenWidth minus the value from RxImageTool.dp2px(159f). It is
        // computed once, here.
        maxWidth = RxDeviceTool.getScreenWidth(getContext()) - RxImageTool.dp2px(159f) // 标签最大宽度
        tagPadding = RxImageTool.dp2px(19f) // 标签内边距
        tagSpacing = RxImageTool.dp2px(5f) // 标签外边距
        initView()
    }


    fun clearViews() {
        this.views.clear()
    }

    fun updateMaxWidth() {
        // Recomputes maxWidth by subtracting 164 dp instead of the 159 used in init. It only takes
        // effect at the next rebuild, which happens when setTags receives a different count.
        maxWidth = RxDeviceTool.getScreenWidth(getContext()) - RxImageTool.dp2px(164f)
    }

    private val views: MutableMap<Int?, View?> = mutableMapOf()

    /**
     * A null id returns null. Only views that are found get cached, and clearViews removes them.
     */
    fun findCachedView(id: Int?): View? {
        return (views[id] ?: this.findViewById(id ?: return null)).also {
            if (it != null) views[id] = it
        }
    }

}
