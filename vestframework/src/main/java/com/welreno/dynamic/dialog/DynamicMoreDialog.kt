/*
 * Bottom sheet that reports or blocks a user. Tapping the block label calls block or unBlock on a
 * CommunityViewModel, depending on the stored state. The result comes back through the
 * whetherSuccess LiveData, which is observed in onViewCreated. On success, onBlockClickResult
 * stores the new state in the arguments, calls the listener, and relabels the button, so the label
 * always follows the last confirmed state rather than the tap.
 */
package com.welreno.dynamic.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import community.LikeResult
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.dynamic.databinding.DynamicDialogPersonalHomeMoreBinding
import com.welreno.dynamic.viewmodel.CommunityViewModel
import api.ApiResult

/**
 * Bottom sheet with report and block actions for the user uid; blockState is the current block
 * status and listener runs after each successful block change. uid and blockState are kept in the
 * arguments, so a dialog the system makes anew has them back; its listener is not kept and does
 * nothing.
 */
class DynamicMoreDialog() : BaseDialogFragmentWithViewBinding<DynamicDialogPersonalHomeMoreBinding>() {

    /**
     * Reads and writes go through requireArguments, so using the no-arg constructor without
     * setting arguments throws here. The setter writes into the bundle, so a confirmed change
     * survives recreation.
     */
    public var blockState: Boolean
        get() = requireArguments().getBoolean("blockState")
        set(value) = requireArguments().putBoolean("blockState", value)
    public val uid: Int get() = requireArguments().getInt("uid")
    public var listener: () -> Unit = {}

    constructor(blockState: Boolean, uid: Int, listener: () -> Unit) : this() {
        arguments = Bundle().apply {
            putBoolean("blockState", blockState)
            putInt("uid", uid)
        }
        this.listener = listener
    }

    private fun onReportClick(view: View) {
        ToReportDialog().newInstance(uid, 5).showNow(getChildFragmentManager(), "reportdialog")
    }

    private fun onBlockClick(view: View) {
        // The request is chosen from the stored state: true sends unBlock, false sends block.
        if (blockState) {
            viewModel.unBlock(uid, LikeResult(0, true, blockState, false, false, false))
        } else {
            viewModel.block(uid, LikeResult(0, true, blockState, false, false, false))
        }
    }

    private fun onBlockClickResult(result: ApiResult<LikeResult>?) {
        // A null result, or any status other than SUCCESS, leaves the state, the label and the
        // listener untouched.
        if (result?.status != ApiRequestStatus.SUCCESS) {
            return
        }
        // Missing data counts as not blocked.
        blockState = result.data?.blockState ?: false
        // The listener runs before the label is updated; for a recreated dialog it is the empty
        // default.
        listener.invoke()
        if (blockState) {
            getBinding().tvBlock.text = "取消拉黑"
        } else {
            getBinding().tvBlock.text = "拉黑"
        }
    }

    /**
     * Created lazily through the factory on first access, which is the observe call in
     * onViewCreated.
     */
    private val viewModel by viewModels<CommunityViewModel> { BaseViewModel.provideViewModel(CommunityViewModel(this)) }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getBinding().tvCancel.setOnClickListener {
            onCancelClick(it)
        }
        // Sets the label from the stored state, so a recreated dialog shows the state it last
        // confirmed.
        if (blockState) {
            getBinding().tvBlock.text = "取消拉黑"
        } else {
            getBinding().tvBlock.text = "拉黑"
        }
        getBinding().tvReport.setOnClickListener(this::onReportClick)
        getBinding().tvBlock.setOnClickListener(this::onBlockClick)
        viewModel.whetherSuccess.observe(this, {
            onBlockClickResult(it)
        })
    }

    private fun onCancelClick(it: View) {
        dismiss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DynamicDialogPersonalHomeMoreBinding {
        return DynamicDialogPersonalHomeMoreBinding.inflate(LayoutInflater.from(context))
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
