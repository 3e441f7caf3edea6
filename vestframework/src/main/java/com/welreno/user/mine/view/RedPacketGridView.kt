/*
 * A LinearLayout that inflates a fixed layout holding six RoundCornerButtons and exposes them as a
 * list ordered by index. Each constructor runs the same three steps in the same order: inflate,
 * bindButtons, then setupButtons. That order matters because setupButtons asserts non-null on the
 * fields that bindButtons fills. A click on button i passes the view and i to whatever listener is
 * registered at that moment.
 */
package com.welreno.user.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.welreno.user.R

class RedPacketGridView : LinearLayout {
    /**
     * Holds the buttons in order 01 to 06, so a list index equals the position reported to the
     * listener.
     */
    internal var mList: MutableList<RoundCornerButton> = mutableListOf()
    internal var rcb_01: RoundCornerButton? = null
    internal var rcb_02: RoundCornerButton? = null
    internal var rcb_03: RoundCornerButton? = null
    internal var rcb_04: RoundCornerButton? = null
    internal var rcb_05: RoundCornerButton? = null
    internal var rcb_06: RoundCornerButton? = null
    //需要程序手动添加的元素列表
    val childList: List<RoundCornerButton>
        get() = mList
    /**
     * Stays null until setItemClickListener is called; clicks made before then do nothing.
     */
    private var itemClickListener: ItemClickListener? = null

    constructor(context: Context) : super(context) {

        View.inflate(context, R.layout.ui_recharge_gv, this)
        bindButtons()
        setupButtons()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.ui_recharge_gv, this)
        bindButtons()
        setupButtons()

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.ui_recharge_gv, this)
        bindButtons()
        setupButtons()
    }

    private fun bindButtons() {
        rcb_01 = findViewById(R.id.rcb_01)
        rcb_02 = findViewById(R.id.rcb_02)
        rcb_03 = findViewById(R.id.rcb_03)
        rcb_04 = findViewById(R.id.rcb_04)
        rcb_05 = findViewById(R.id.rcb_05)
        rcb_06 = findViewById(R.id.rcb_06)
    }

    interface ItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setupButtons() {
        // Clearing the list first keeps a repeated call from adding the same buttons twice.
        mList.clear()
        // Throws if the inflated layout lacks any of the six ids.
        mList.add(rcb_01!!)
        mList.add(rcb_02!!)
        mList.add(rcb_03!!)
        mList.add(rcb_04!!)
        mList.add(rcb_05!!)
        mList.add(rcb_06!!)
        for (i in mList.indices) {
            mList[i].setStroke(0,0)
        }
        setClickListeners()
    }


    /**
     * Each lambda captures its own i and reads itemClickListener only when clicked, so the
     * listener may be set after these handlers are attached.
     */
    fun setClickListeners() {
        for (i in mList.indices) {
            mList[i].setOnClickListener { v ->
                if (itemClickListener != null) itemClickListener!!.onItemClick(v, i)
            }
        }
    }

    /**
     * Reads names[i] for each of the six buttons, so fewer than six names throws
     * IndexOutOfBoundsException; any extra names are ignored.
     */
    fun setTexts(names: List<String>) {
        for (i in mList.indices) {
            mList[i].setText(names[i])
        }
    }
    /**
     * Changes only the first button; the other five are left as they are.
     */
    fun setFirstBg(drawableResId: Int) {
        rcb_01?.setBg(drawableResId)
    }
}
