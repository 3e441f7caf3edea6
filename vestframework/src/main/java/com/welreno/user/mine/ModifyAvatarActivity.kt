/*
 * Lets the user view and replace their avatar, where every change goes through a server audit. On
 * setup it fetches the latest audit record and, by its status, shows the pending avatar, the
 * failure reason or the approved image, binding the modify button only when a change is allowed.
 * The modify button checks storage permission, opens the album picker and uploads the chosen file.
 * A second path uses the system album or camera intents, sends the image through a square crop
 * into one cache file, compresses it and uploads it. onActivityResult chains these steps by
 * request code.
 */
package com.welreno.user.mine

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.entity.LocalMedia
import com.blankj.utilcode.util.Utils
import com.obtenia.ydlcommon.actions.imagepicker.ImagePickerHelper
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.utils.BitmapUtils
import com.obtenia.ydlcommon.utils.BluetoothPermissionHelper
import com.obtenia.ydlcommon.utils.CacheUtils
import com.obtenia.ydlcommon.utils.PermissionListProvider
import com.obtenia.ydlcommon.utils.PermissionResultCallback
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.common.tools.ToastUtils2
import com.welreno.im.api.service.IImService
import com.welreno.user.R
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.service.IUserService
import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.BaseInfo
import com.welreno.user.http.request.UserModifyAuditRespDto
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import picker.ImagePickCallback
import service.ServiceLocator
import com.obtenia.ydlcommon.bean.StatusViewOptions
import utils.ViewVisibilityUtils

/**
 * 修改头像页面
 */
@Route(path = "/mine/ModifyAvatarActivity")
class ModifyAvatarActivity : BaseActivity() {

    /**
     * Request codes that onActivityResult matches: camera capture and crop here, album pick at 0.
     */
    private val captureRequestCode = 1
    private val cropRequestCode = 2
    private var pickRequestCode = 0
    private val avatarDir = CacheUtils.getCachePath(Utils.getApp()) + "/img/head_img/"
    private val avatarCameraPath = avatarDir + "avatar_camera.jpg"
    /**
     * Camera output and crop output share this one file under the app cache, so each new capture
     * or crop overwrites the last image.
     */
    private val imgFile = File(avatarCameraPath)
    /**
     * Read once when the activity is created. When it is null, initDataAndEvent stops right after
     * the title bar listener and crop results are dropped.
     */
    private val userInfo: UserResponse.UserInfo2? = ServiceLocator.getService(IUserService::class.java).userInfo

    private lateinit var titleBar: TitleBar
    private lateinit var tvTip1: TextView
    private lateinit var ivAvatar: ImageView
    private lateinit var ivWarn: ImageView
    private lateinit var tvTip2: TextView
    private lateinit var tvModify: TextView

    /**
     * Must run before any view field is used, or the lateinit properties throw. initDataAndEvent
     * calls it first.
     */
    private fun findView() {
        titleBar = findViewById(R.id.tip_bar)
        tvTip1 = findViewById(R.id.tv_tip1)
        ivAvatar = findViewById(R.id.iv_avatar)
        ivWarn = findViewById(R.id.iv_warn)
        tvTip2 = findViewById(R.id.tv_tip2)
        tvModify = findViewById(R.id.tv_modify)
    }

    private fun onModifyClick(view: View) {
        // If storage permission is already granted, the picker opens at once. Otherwise the helper
        // explains the request, asks for the permission and opens the picker only when it is
        // granted. A denial does nothing.
        val granted = XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        if(granted){
            //有权限
            pickImageFromAlbum()
        }else {
            BluetoothPermissionHelper.requestWithExplain(this, "使用修改头像功能需要您授权存储(媒体/文件)权限用于相册选图", "请先到应用设置中开启存储(媒体/文件)权限以保证修改头像功能正常", object : PermissionResultCallback{
                override fun onDenied() {}
                override fun onGranted() {
                   //选图
                    pickImageFromAlbum()
                }

            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)

        }
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, false).apply {
            // Translucent black status bar: alpha E6 is 230 of 255, about 90% opaque.
            setStatusColor("#E6000000")
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_modify_avatar
    }

    @SuppressLint("SetTextI18n")
    override fun initDataAndEvent() {
        findView()
        titleBar.setOnLeftTextClick { view, _ ->
            onTitleLeftClick(view)
        }
        if (userInfo == null) return
        // Fetches the latest audit record. The subscription goes into mDisposables, and the result
        // is handled on the main thread so it can update the views.
        mDisposables.add(UserApi2.getInstance()
                .getModifyAudit(BaseInfo(102))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ httpResponse ->
                    if (httpResponse.code != 200) {
                        // On a non-200 code the screen keeps its layout defaults and the modify
                        // button stays unbound.
                        return@subscribe
                    }
                    val data = httpResponse.data as UserModifyAuditRespDto
                    // Any status other than 1, 2 or 3 also leaves the button unbound.
                    when (data.auditStatus) {
                        1 -> {//审核中
                            showReviewingState()
                            // Shows the submitted, still-pending image rather than the current
                            // one.
                            Glide.with(this).load(data.modifyAfter).into(ivAvatar)
                        }
                        2 -> {//审核失败
                            tvTip1.text = "七天内可修改一次头像"
                            // The rejected image is not shown. The current head stays, and editing
                            // is allowed again.
                            Glide.with(this).load(userInfo.head).into(ivAvatar)
                            ViewVisibilityUtils.show(ivWarn)
                            val tipStr = SpannableString("审核失败，${data.auditReason}。如有疑问联系客服小壹")
                            // Colours the text from the first occurrence of the support word to
                            // the end. That word is in the fixed suffix, so indexOf never returns
                            // -1, but an audit reason that contains it moves the start earlier.
                            tipStr.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_1DA1F2)), tipStr.indexOf("客服"), tipStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tvTip2.text = tipStr
                            tvTip2.setOnClickListener(this::onKefuClick)
                            bindModifyClick()
                        }
                        3 -> {//审核通过
                            data.modifyAfter?.let {
                                // Writes the approved URL into this user info object. The IM
                                // update and the UserHeadEvent below run even when modifyAfter is
                                // null.
                                userInfo.head = it
                                Glide.with(this).load(it).error(R.drawable.platform_head_place_hold_pic).into(ivAvatar)
                            }
                            ServiceLocator.getService(IImService::class.java).updateUserHead(data.modifyAfter)
                            EventBus.getDefault().post(UserHeadEvent(true))
                            // true: the button is disabled and greyed with no listener. false:
                            // editing is allowed.
                            if (data.last7Day) {//七天内只能修改一次
                                tvTip1.text = "抱歉，七天内只能修改一次头像"
                                tvModify.isEnabled = false
                                tvModify.setBackgroundResource(R.drawable.bg_c3c4ca_corner_8)
                            } else {
                                tvTip1.text = "七天内可修改一次头像"
                                bindModifyClick()
                            }
                        }
                    }
                }, { it.printStackTrace() }))
    }

    private fun onKefuClick(view: View) {
        ARouter.getInstance().navigation(IImService::class.java)
                .startKefuChat(this, "", 0, 0)
    }

    private fun bindModifyClick() {
        // The button is bound only from the failed branch and the approved branch without
        // last7Day, so it does nothing until one of them runs.
        tvModify.setOnClickListener(this::onModifyClick)
    }

    private fun onTitleLeftClick(view: View) {
        // Always reports RESULT_OK to the caller, whether or not the avatar changed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showAvatarDialog() {
        val avaterDialog = AvaterDialog()
        // which 0 opens the system album and which 1 opens the camera. The cache directory is
        // created first so the camera and crop outputs have a parent. The dialog is dismissed
        // after either choice.
        avaterDialog.listener = { which, dialog ->
            val customDialogFragment = dialog as DialogFragment
            val dirFile = File(avatarDir)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            when (which as Int) {
                0 -> {
                    val intent = Intent(Intent.ACTION_PICK, null)
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    startActivityForResult(intent, pickRequestCode)//获取相册图片
                }
                1 -> {
                    launchCamera()
                }
            }
            customDialogFragment.dismiss()
        }
        showFragment(avaterDialog, "avater")
    }

    private fun launchCamera() {
        val intent = Intent()
        //存在系统相机应用时指定由其处理
        if (packageManager.getLaunchIntentForPackage("com.android.camera") != null) {
            intent.setPackage("com.android.camera")
        }
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        try {
            // createNewFile returns false if the file already exists, and an IOException is only
            // logged, so the intent is sent either way.
            imgFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        imgFile?.let {
            val imageUri = UriUtils.file2Uri(it)
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            intent.putExtra("autofocus", true) // 自动对焦
            // The capture is written to imgFile through EXTRA_OUTPUT, so onActivityResult reads
            // the file instead of intent data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            startActivityForResult(intent, captureRequestCode)
        } ?: let {
            ToastUtils2.showToast("调用相机失败")
        }
    }

    /**
     * Runs action at once if every camera and storage permission is held. Otherwise it requests
     * them, and PermissionResultListener runs action only when all are granted.
     */
    private fun runWithCameraPermission(action: () -> Unit) {
        val permissionList = PermissionListProvider.cameraAndStoragePermissions()
        if (XXPermissions.isGranted(this, permissionList)) {//已有全部所需权限
            action()
        } else {//申请权限
            XXPermissions.with(this)
                    .permission(permissionList)
                    .request(PermissionResultListener(action, this))
        }
    }

    /**
     * Asks the system crop activity for a 1:1 square scaled to 200 x 200, written as PNG into
     * imgFile instead of being returned in the intent. For example, a 4000 x 3000 photo comes back
     * as one 200 x 200 image.
     */
    private fun cropImage(imgUri: Uri?) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(imgUri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("scaleUpIfNeeded", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile))

        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString())
        intent.putExtra("return-data", false)
        startActivityForResult(intent, cropRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results stop the chain at any step.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickRequestCode) {
                data?.let {
                    // The picked content URI goes straight to cropping.
                    cropImage(data.data)
                }
            } else if (requestCode == captureRequestCode) {
                imgFile?.let {
                    // The captured file is turned into a URI and cropped, and the crop overwrites
                    // that same file.
                    val imageUri = UriUtils.file2Uri(it)
                    cropImage(imageUri)
                } ?: let {
                    ToastUtils2.showToast("调用相机失败")
                }
            } else if (requestCode == cropRequestCode) {
                if (userInfo == null) return
                showProgressDialog("保存中...")
                // Reads the cropped image back from imgFile. The compressed bitmap is then saved
                // over the same path, and that file is uploaded.
                val picPath = BitmapUtils.getRealPathFromUri(this, Uri.fromFile(imgFile))
                val bitmap = BitmapFactory.decodeFile(picPath)//读取裁剪后的照片
                BitmapUtils.compressBitmap(bitmap, 200.0)?.let {//限制图片大小
                    val outPutFile: File = BitmapUtils.saveBitmap(it, picPath)
                    uploadAvatar(outPutFile)
                }
            }
        }
    }

    private fun onUploadResult(outPutFile: File, result: HttpResponse<String>) {
        dismissProgressDialog()
        // On failure the server message is shown and the screen stays editable. On success the
        // screen switches to the reviewing state and shows the local file.
        if (result.code != 200) {
            ToastUtils2.showToast(result.msg)
            return
        }
        ToastUtils2.showToast("头像审核中，预计1个工作日内审核完成")
        showReviewingState()
        Glide.with(this).load(outPutFile).into(ivAvatar)
    }

    @SuppressLint("SetTextI18n")
    private fun showReviewingState() {
        tvTip1.text = "抱歉，七天内只能修改一次头像"
        tvTip2.text = "审核中，预计1个工作日内审核完成，暂无法修改。"
        tvModify.setBackgroundResource(R.drawable.bg_c3c4ca_corner_8)
        tvModify.isEnabled = false
    }

    private fun uploadAvatar(file: File) {
        mDisposables.add(UserApi2.getInstance().uploadHeadImage(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> onUploadResult(file, result) }, {
                    // Errors are only logged and the dialog dismissed, with no toast, so the
                    // screen state is unchanged.
                    it.printStackTrace()
                    dismissProgressDialog()
                }))
    }

    private fun pickImageFromAlbum() {
        // Only the first picked item is uploaded, as it is, without the crop or compression used
        // by the intent path.
        ImagePickerHelper.pickImages(this, 1, true, true, object :
                ImagePickCallback<LocalMedia> {
            override fun onCancel() {}
            override fun onResult(result: ArrayList<LocalMedia>) {
                // An empty result uploads nothing.
                if(result.isEmpty()){
                    //没有数据
                    return
                }
                    val file = File(result[0].availablePath)
                    //头像上传
                    uploadAvatar(file)
            }

        })
    }
}
