package com.welreno.dynamic.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import bean.VisibleRangeItem
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.DynamicVisibleRangeAdapter
import com.welreno.dynamic.databinding.DynamicVisibleRangeBinding
import listener.VisibleRangeListener

/**
 * Single-choice list; selecList is changed in place so the chosen item is left marked visible.
 * selecList is kept in the arguments, so a dialog the system makes anew has it back; its listener
 * is not kept and does nothing.
 */
class DynamicVisibleRangeDialog() : BaseDialogFragmentWithViewBinding<DynamicVisibleRangeBinding>() {

    public val selecList: List<VisibleRangeItem> get() = requireArguments().getSerializable("selecList") as List<VisibleRangeItem>
    public var listener: VisibleRangeListener = VisibleRangeListener {}

    constructor(selecList: List<VisibleRangeItem>, listener: VisibleRangeListener) : this() {
        arguments = Bundle().apply { putSerializable("selecList", ArrayList(selecList)) }
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = DynamicVisibleRangeAdapter(selecList)
        getBinding().visibleRv.layoutManager = LinearLayoutManager(context)
        getBinding().visibleRv.adapter = adapter
        // onItemChildClick only tints the tapped view red; it does not change which item is
        // selected.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            this.context?.resources?.getColor(R.color.red)?.let { (view as TextView).setTextColor(it) }
        }
        adapter?.setOnItemClickListener { _, _, position ->
            selecList.forEachIndexed {i,item ->
                item.visible = i == position
            }
            adapter.notifyDataSetChanged()
            // The 300 ms delay lets the new selection show before the callback and dismissal;
            // state-loss dismissal stays safe if the host is already saving state.
            getBinding().visibleRv.postDelayed({
                listener.onSelected(selecList[position].item)
                dismissAllowingStateLoss()
            },300)
        }
        getBinding().tvClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DynamicVisibleRangeBinding {
        return DynamicVisibleRangeBinding.inflate(LayoutInflater.from(context))
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
