/*
 * Bottom dialog for one piece of shared content: it shares the content to social platforms or
 * copies its link and, depending on showType, offers rows to open the author's page, follow or
 * unfollow, block or unblock, report and delete. Follow, block and delete clicks send requests
 * through CommunityViewModel, each with a LikeResult built from position and the dialog's current
 * favriteState and blockState. Successful results reach the whetherSuccess observer, which copies
 * the returned states back, refreshes the row labels, notifies listener and dismisses. Most
 * account actions check login first and dismiss the dialog if that fails.
 */
package com.welreno.dynamic.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.alibaba.android.arouter.launcher.ARouter
import com.tamsiree.rxkit.RxClipboardTool
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.actions.share.ShareActionListener
import com.obtenia.ydlcommon.actions.share.ShareActions
import com.obtenia.ydlcommon.ui.LoginUtils
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.R
import com.welreno.dynamic.databinding.DynamicDialogShareBinding
import com.welreno.dynamic.viewmodel.CommunityViewModel
import com.welreno.user.api.service.IUserService

import community.LikeResult
import community.ShareContent

import listener.FollowStateListener

import service.ServiceLocator
import ext.show

/**
 * position defaults to -1 and is only forwarded inside each LikeResult. favriteState and
 * blockState are var because successful request results overwrite them.
 */
class ShareDialog(val position: Int=-1,val showType: Int,var favriteState:Boolean,  var blockState:Boolean,val targetId:Int,val uid:Int,val bean: ShareContent,val deleteType:Int? = 0,val listener: FollowStateListener):BaseDialogFragmentWithViewBinding<DynamicDialogShareBinding>()
{
    /**
     * Values for showType. A showType matching none of them makes onViewCreated show none of the
     * optional rows.
     */
    companion object{
        const val TYPE_OTHER_USER = 3
        const val TYPE_OWN_FEED = 2
        const val TYPE_OWN_DELETE =1
        const val TYPE_TWO_ACTIONS=4

    }


    /**
     * Content type code sent with every follow and unfollow request. The report dialog is opened
     * with the same value 5.
     */
    private val contentType=5
    /**
     * viewModels is lazy, so the view model is first created when onViewCreated registers the
     * observer.
     */
    private val viewModel by viewModels<CommunityViewModel> { BaseViewModel.provideViewModel(CommunityViewModel(this)) }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DynamicDialogShareBinding {
        return  DynamicDialogShareBinding.inflate(inflater,container,false)

    }

    /**
     * Anchors the dialog window to the bottom of the screen.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, TYPE_OWN_FEED shows the home, follow, block and delete rows, while
        // TYPE_OTHER_USER swaps delete for report and TYPE_TWO_ACTIONS shows only llTwo.
        when(showType){
            //别人
            TYPE_OTHER_USER -> {
                binding.llHome.show()
                binding.llFocus.show()
                binding.llLahei.show()
                binding.llReport.show()
            }
            //自己
            TYPE_OWN_FEED ->{
                binding.llHome.show()
                binding.llFocus.show()
                binding.llLahei.show()
                binding.llDelete.show()
            }
            TYPE_OWN_DELETE -> {
                binding.llDelete.show()
            }
            TYPE_TWO_ACTIONS -> {
                binding.llTwo.show()
            }
        }
        // Labels must match the constructor states before any click, because the observer only
        // refreshes them after a successful request.
        updateButtonTexts()
        //进入主页
        binding.llHome.setOnClickListener{
            // A failed login check closes the dialog without navigating.
            val userService = ServiceLocator.get(IUserService::class.java)
            if (!userService.checkLogin(requireContext(), true)) {
                dismiss()
                return@setOnClickListener
            }
            // ARouter route to the personal detail page, passing the author's uid under the key
            // "uid".
            val postcard= ARouter.getInstance().build("/dynamic/PersonalDetailActivity")
            postcard.withInt("uid",uid).navigation()
            dismiss()

        }
        binding.llFocus.setOnClickListener{
            val  userService = ServiceLocator.get(IUserService::class.java)
            if(!userService.checkLogin(requireContext(),true))
            {
                dismiss()
                return@setOnClickListener
            }
            // The request depends on the current state: false sends favrite and true sends
            // unFavrite. The dialog stays open until whetherSuccess reports success.
            if(!favriteState)
            {
                viewModel.favrite(targetId,contentType,LikeResult(position,favriteState,blockState,false, isSocial = false,isCollect = false))
            }
            else
            {
                viewModel.unFavrite(targetId,contentType,LikeResult(position,favriteState,blockState,false, isSocial = false,isCollect = false))
            }
        }

        binding.llLahei.setOnClickListener{
            onBlockClick(it)
        }
        binding.llReport.setOnClickListener{
            onReportClick(it)
        }
        binding.tvCancel.setOnClickListener{
            dismissAllowingStateLoss()
        }
        binding.llDelete.setOnClickListener{
            onDeleteClick(it)
        }
        binding.ivWechat.setOnClickListener{
            share(SHARE_MEDIA.WEIXIN,bean)
            dismiss()
        }
        binding.ivFriends.setOnClickListener{
            share(SHARE_MEDIA.WEIXIN_CIRCLE,bean)
            dismiss()

        }
        binding.ivQq.setOnClickListener{
            share(SHARE_MEDIA.QQ,bean)
            dismiss()
        }
        binding.ivQqZone.setOnClickListener{
            share(SHARE_MEDIA.QZONE,bean)
        }
        binding.ivLink.setOnClickListener{
            context?.let { it1 -> RxClipboardTool.copyText(it1,bean.shareUrl) }
            ToastUtils2.showToast("复制成功")
            dismiss()
        }
        // Only SUCCESS statuses act here. Any other status leaves the states, the labels and the
        // dialog unchanged.
        viewModel.whetherSuccess.observe(this) {
            if (it != null) {
                if (it.status == ApiRequestStatus.SUCCESS) {
                    // If data is null, both states become false, because null == true evaluates to
                    // false.
                    favriteState = it.data?.followed == true
                    blockState=it.data?.blockState ==true
                    updateButtonTexts()

                    // listener receives the returned data only when it is non-null, but the dialog
                    // closes in either case.
                    it.data?.let { data -> listener.stateIsSuccess(data) }
                    dismiss()
                }
            }
        }
    }

    /**
     * 设置按钮文字
     */
    private fun updateButtonTexts() {
        //是否关注
        if (!favriteState) {
            // Icon and text both follow favriteState. The block label below depends on blockState
            // alone.
            binding.ivFocusView.setBackgroundResource(R.drawable.icon_focus)
            binding.tvFocus.text = "关注"
        } else {
            binding.ivFocusView.setBackgroundResource(R.drawable.icon_focused)
            binding.tvFocus.text = "取消关注"
        }

        // 设置拉黑按钮文字
        if (!blockState) {
            binding.tvShielding.text = "拉黑"
        } else {
            binding.tvShielding.text = "取消拉黑"
        }
    }

    /**
     * 拉黑点击
     */
    private fun onBlockClick(view: View) {
        val userService = ServiceLocator.get(IUserService::class.java)
        if (!userService.checkLogin(requireContext(), true)) {
            dismiss()
            return
        }
        // Blocking needs confirmation in a CommonDialog whose positive button calls confirmBlock.
        // Unblocking is sent at once.
        if (!blockState) {
            CommonDialog(activity).setCancelable(cancelable = true)
                .setTitle("确定拉黑该用户？").setMessage("拉黑后此用户不能关注您，也看不到您的任何内容")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { confirmBlock(it) }.show()
            //取消拉黑
        } else {
            viewModel.unBlock(uid, LikeResult(position,
                favoriteState = favriteState,
                blockState = blockState,
                        false, isCollect = false, isSocial = false))
            // The toast appears as soon as the request is issued, before any result arrives.
            ToastUtils2.showToast("已解除黑名单")
        }
    }

    /**
     * 确定拉黑
     */
    private fun confirmBlock(view: View) {
        // The request targets uid, the user, rather than targetId, the content.
        viewModel.block(uid, LikeResult(position,
            favoriteState = favriteState,
            blockState = blockState,
                    false, isCollect = false, isSocial = false))
        ToastUtils2.showToast("已拉黑该用户")
    }

    /**
     * 举报
     */
    private fun onReportClick(view: View) {
        val userService = ServiceLocator.get(IUserService::class.java)
        if (!userService.checkLogin(requireContext(), true)) {
            dismiss()
            return
        }
        // This dialog closes before the report dialog opens. If fragmentManager is null, no report
        // dialog is shown.
        dismiss()
        fragmentManager?.let { manager ->
            ToReportDialog().newInstance(targetId, 5).showNow(manager, "reportdialog")
        }
    }

    /**
     * 确定删除
     */
    private fun onDeleteClick(view: View) {
        // Deletion runs only from the confirmation dialog's positive button.
        CommonDialog(activity).setCancelable(cancelable = true)
            .setTitle("确定删除内容？").setMessage("删除后不可恢复").setNegativeButton("取消", null)
            .setPositiveButton("确定") { confirmDelete(it) }.show()
    }


    private fun confirmDelete(view: View) {
        // deleteType defaults to 0 and is passed to deleteBytype together with targetId. A null
        // deleteType skips the request.
        deleteType?.let {viewModel.deleteBytype(it,targetId,LikeResult(position,
            favoriteState = favriteState,
            blockState = blockState,
            false, isCollect = false, isSocial = false
        ))
        }

        ToastUtils2.showToast("已删除")
    }

    /**
     * Toasts a fixed message on success and the throwable's message on failure.
     */
    class ShareCallback : ShareActionListener {
        override fun onSuccess(platform: SHARE_MEDIA) {
            ToastUtils2.showToast("分享成功")
        }
        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUtils2.showToast(t.message)
        }
    }
        /**
         * context must be an Activity and activity a BaseActivity, or the casts throw
         * ClassCastException.
         */
        private fun share(platform: SHARE_MEDIA, shareContent: ShareContent) {
            ShareActions.share(platform, (context as Activity), shareContent.shareTitle, shareContent.shareUrl, shareContent.shareContent,"http://static.cdn.example/v1/images/logo320.png")
            // A new callback is registered after each share call.
            ShareActions.setShareListener(ShareCallback())
            LoginUtils.checkLogin(activity as BaseActivity, false,false)
        }

}
