/*
 * Shows a bottom-anchored dialog that lists report reasons and files a report for one target.
 * onViewCreated reads the target from the arguments and registers observers on two
 * CommunityViewModel live data streams before calling getCommunityData. A successful load installs
 * ToReportAdapter. Tapping a reason sends reportUser through the same view model, and a successful
 * report shows a toast and closes the dialog.
 */
package com.welreno.dynamic.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.R
import com.welreno.dynamic.databinding.DialogToReportBinding
import com.welreno.dynamic.viewmodel.CommunityViewModel
import community.ReportBean
import community.ReportReason
import ext.orDefault
import kotlinx.android.synthetic.main.item_to_report.view.*

/**
 * 举报弹窗
 */
class ToReportDialog : BaseDialogFragmentWithViewBinding<DialogToReportBinding>() {
    // The view model is built through provideViewModel with this dialog as its constructor
    // argument. It is shared by the observers below and by ToReportAdapter's click handler.
    private val viewModel: CommunityViewModel by viewModels { BaseViewModel.provideViewModel(CommunityViewModel(this)) }

    companion object {
        const val CODE_1 = 1

        const val CODE_2 = 2

        const val CODE_3 = 3

        const val CODE_4 = 4

        const val CODE_5 = 5
    }

    // Puts both values under the keys that onViewCreated reads back, and attaches the bundle to a
    // new dialog instance rather than to the receiver.
    fun newInstance(targetId: Int, targetType: Int): ToReportDialog {
        val bundle = Bundle()
        bundle.putInt("targetId", targetId)
        bundle.putInt("targetType", targetType)
        return ToReportDialog().apply {
            arguments = bundle
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogToReportBinding {
        return DialogToReportBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments bundle, both values fall back to whatever orDefault yields for null.
        val targetId = arguments?.getInt("targetId").orDefault()
        val targetType = arguments?.getInt("targetType").orDefault()

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Only a SUCCESS result with a non-null reportReasons list builds the adapter; null
        // results and other statuses leave the list unchanged. The ReportBean passed here has
        // reason 0 and only supplies targetId and targetType to each click.
        viewModel.mCommunityLiveData.observe(viewLifecycleOwner,  { apiResult ->
            if (apiResult == null) return@observe
            when (apiResult.status) {
                ApiRequestStatus.SUCCESS -> {
                    apiResult.data?.reportReasons?.let {
                        binding.recyclerView.adapter = ToReportAdapter(it, ReportBean(targetId, targetType, 0))
                    }
                }
                else -> {}
            }
        })

        // Only a SUCCESS report closes the dialog; any other status leaves it open with the list
        // still clickable.
        viewModel.reportSuccess.observe(viewLifecycleOwner,   {
            if (it == null) return@observe
            when (it.status) {
                ApiRequestStatus.SUCCESS -> {
                    ToastUtils2.showToast("举报成功")
                    dismissAllowingStateLoss()
                }
                else -> {}
            }
        })
        // This is called after both observe calls, so the loaded reasons reach the observer above.
        viewModel.getCommunityData()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    internal inner class ToReportAdapter(private val reasons: List<ReportReason>, private val reportBean: ReportBean) : RecyclerView.Adapter<ToReportAdapter.VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_to_report,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.itemView?.apply {
                // If position is outside reasons, getOrNull leaves the row untouched instead of
                // throwing.
                reasons.getOrNull(position)?.let { bean ->
                    tv.text = bean.reasonName
                    tv.setOnClickListener {
                        // If reasonId is null, or toInt on it gives null, no report is sent.
                        // Otherwise the stored target is paired with this reason; for example,
                        // target 42 with type 1 and reason 3 is sent as ReportBean(42, 1, 3).
                        bean.reasonId?.toInt()?.let {
                            viewModel.reportUser(ReportBean(reportBean.targetId, reportBean.targetType, it))
                        }
                    }
                }
            }
        }

        override fun getItemCount() = reasons.size
        internal inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView)
    }


}
