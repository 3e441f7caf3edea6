/*
 * Runs a feedback screen where the user enters a contact phone and a message and may attach a
 * picked image. Paths from the permission-gated picker go into `selectedImages`, which the adapter
 * renders and the submit path reads. On commit, the input is validated and a fast-click guard
 * applies. With images attached, `compressImages` turns each one into a File on the io scheduler
 * and calls `submitFeedBack` once all of them are collected; otherwise `submitFeedBack` runs
 * directly. The uploaded phone is the `phone` field, which is prefilled from the logged-in user
 * and kept in step with the edit box.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.luck.picture.lib.entity.LocalMedia
import com.obtenia.ydlcommon.actions.imagepicker.BrowsePicturesActivity
import com.obtenia.ydlcommon.actions.imagepicker.ImagePickerHelper
import com.obtenia.ydlcommon.adapter.custom.PublishImageAdapter
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.AppDataStore
import com.obtenia.ydlcommon.ui.ParcelableImage
import com.obtenia.ydlcommon.utils.BluetoothPermissionHelper
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.utils.PermissionResultCallback
import com.obtenia.ydlcommon.utils.PermissionHelper
import com.obtenia.ydlcommon.utils.remind.RemindManager
import com.obtenia.ydlcommon.view.TitleBar
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.UserManager
import com.welreno.user.mine.data.MineDataRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import com.obtenia.ydlcommon.bean.StatusViewOptions

import picker.ImagePickCallback

/**
 * Registered with ARouter under this path, so other modules can open the screen by route.
 */
@Route(path = "/mine/FeedBackActivity")
class FeedBackActivity : BaseActivity(), View.OnClickListener {


    /**
     * Created in initViews before setAdapterListeners, which dereferences it with !!, so that
     * order must hold.
     */
    private var imageAdapter: PublishImageAdapter? = null
    /**
     * Shared list: addImage and removeImage mutate it and then push it to the adapter, and
     * compressImages trims it in place.
     */
    private var selectedImages: ArrayList<ParcelableImage>? = ArrayList()
    /**
     * Replaced with a new list on each compressImages run; submitFeedBack uploads it only when it
     * is non-empty, otherwise it sends an empty array.
     */
    private var compressedFiles: ArrayList<File>? = null

    /**
     * Read once when the activity is constructed and empty when there is no user or phone. After
     * that, the TextWatcher overwrites it on every edit.
     */
    private var phone = UserManager.getUserResponse()?.userInfo?.phone ?: ""
    private var phoneEditable: Boolean = true //电话号码是否可编辑
    /**
     * Passed to startActivityForResult when opening the image preview.
     */
    private val requestCode: Int = 21009
    /**
     * The fixed fallback applies only when globalInfo itself is null. If globalInfo exists but
     * info or work_time is null, the value is null and the dialog template prints it as null.
     */
    private var workTime: String? = if (AppDataStore.ram.globalInfo == null) "早8:30-凌晨2:00" else AppDataStore.ram.globalInfo?.info?.work_time
    private var serviceTel: String? = if (AppDataStore.ram.globalInfo == null) "400-000-0000" else AppDataStore.ram.globalInfo?.info?.tel

    companion object {

        private const val maxImageCount = 9
        private const val maxImageWidth = 720

        private const val imageSuffix = ".jpg"

        /**
         * Exposes the private suffix constant to callers outside the class.
         */
        fun getImageSuffix(): String {
            return imageSuffix
        }

        /**
         * Builds an explicit intent only; the caller decides how to start it.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, FeedBackActivity::class.java)
        }
    }

    /**
     * Handles the two views registered at the end of setAdapterListeners. The add icon goes
     * through the permission flow, and the phone text opens a dialog with the hotline and hours.
     * ACTION_DIAL only fills in the dialer, so no call permission is involved.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_add_imag) {
            requestStoragePermission()
        } else if (v?.id == R.id.tv_phone) {
            CommonDialog(this).setMessage("欢迎致电晴川客服热线\n${serviceTel}\n服务时间:${workTime}")
                    .setNegativeButton("取消"){
                    }.setPositiveButton("拨打"){
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTel)))
                    }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_mine_activity_feed_back)
        initViews()
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun layoutResId(): Int {
        return 0
    }

    override fun initDataAndEvent() {
    }

    /**
     * Must run after setContentView because every view here is looked up by id.
     */
    fun initViews() {

        imageAdapter = PublishImageAdapter(selectedImages, this)
        // Attached images are shown in a 3-column grid.
        findViewById<RecyclerView>(com.welreno.user.R.id.feedback_img_rcv).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(com.welreno.user.R.id.feedback_img_rcv).adapter = imageAdapter

        // A known phone is put in the box with the cursor at the end, and focus is cleared so no
        // keyboard opens.
        if (!TextUtils.isEmpty(phone)) {
            phoneEditable = false
            findViewById<EditText>(com.welreno.user.R.id.et_input_phone).setText(phone)
            findViewById<EditText>(com.welreno.user.R.id.et_input_phone).setSelection(findViewById<EditText>(com.welreno.user.R.id.et_input_phone).text.length)
            findViewById<EditText>(com.welreno.user.R.id.et_input_phone).clearFocus()
        }

        // Fires on both focus gain and loss. Any text containing "*" is wiped, so a masked value
        // such as 138****0000 becomes empty, and the watcher then sets phone to "".
        findViewById<EditText>(com.welreno.user.R.id.et_input_phone).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->

            if (findViewById<EditText>(com.welreno.user.R.id.et_input_phone).text.toString().contains("*"))
                findViewById<EditText>(com.welreno.user.R.id.et_input_phone).setText("")

        }


        // afterTextChanged keeps phone in sync with the box; the other two callbacks only log.
        findViewById<EditText>(com.welreno.user.R.id.et_input_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                phone = s.toString()
                Logger.log("final edit phone: $phone")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
                Logger.log("s: $s start: $start count: $count after: $after")
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                Logger.log("s: $s start: $start before: $before count: $count" )
            }
        })


        findViewById<TitleBar>(com.welreno.user.R.id.tb_title).setLeftTextColor(resources.getColor(R.color.platform_main_theme))
        findViewById<TitleBar>(com.welreno.user.R.id.tb_title).setRightTextColor(resources.getColor(R.color.platform_main_theme))
        // Checks run in order: phone box empty, message empty, fast click, then images. The
        // validation toasts therefore appear even on rapid taps.
        findViewById<TextView>(com.welreno.user.R.id.tv_commit).setOnClickListener {

            if (TextUtils.isEmpty(findViewById<EditText>(com.welreno.user.R.id.et_input_phone).text.toString()))
                ToastUtils2.show("请输入联系手机，以便我们及时反馈")
            else if (TextUtils.isEmpty(findViewById<EditText>(com.welreno.user.R.id.et_feed_back).text.toString())){
                ToastUtils2.show("请输入内容哦")
            } else if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            } else if (selectedImages != null && selectedImages!!.size > 0) {
                compressImages(selectedImages!!)
            } else {
                submitFeedBack()
            }

        }

        setAdapterListeners()
    }

    private fun setAdapterListeners() {

        // Tapping an item opens the preview with the whole list bundled and the tapped position.
        // Any exception while building or starting the intent is swallowed.
        imageAdapter!!.setItemListener(object : PublishImageAdapter.ItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                if (selectedImages!!.isNotEmpty()) {
                    //photo click
                    try {
                        val intent = Intent()
                        intent.setClass(this@FeedBackActivity, BrowsePicturesActivity::class.java)
                        intent.putExtra("browse_type", "preview")
                        intent.putExtra("position", position)
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("allTrendImages", selectedImages)
                        intent.putExtra("allTrendImages_bd", bundle)

                        startActivityForResult(intent, requestCode)

                    } catch (e: Exception) {

                    }

                }
            }

            override fun onItemLongClick(view: View, position: Int) {

            }
        })

        // Tapping an image's action view removes that entry.
        imageAdapter!!.setImageListener(object : PublishImageAdapter.ImageActionListener {
            override fun onClick(view: View, position: Int) {
                removeImage(position)
            }

            override fun onLongClick(view: View, position: Int) {

            }
        })

        // With fewer than 3 entries the picker opens. With 3 or more, it opens only when the third
        // entry's image_url is "default"; otherwise a toast is shown.
        imageAdapter!!.setExtraListener(object : PublishImageAdapter.ImageClickListener {
            override fun onClick(view: View, position: Int) {
                if (selectedImages!!.size < 3) {
                    requestStoragePermission()
                } else {
                    //photo click
                    if ("default" == selectedImages!![2].image_url) {
                        requestStoragePermission()
                    } else
                        Toast.makeText(this@FeedBackActivity, "最多选择9张照片", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onLongClick(view: View, position: Int) {

            }
        })

        findViewById<ImageView>(com.welreno.user.R.id.iv_add_imag).setOnClickListener(this)
        findViewById<TextView>(com.welreno.user.R.id.tv_phone).setOnClickListener(this)
    }

    private fun requestStoragePermission() {

        // The explanation text is shown before asking, and the settings hint is shown after a
        // refusal. pickImages runs only on grant, and denial changes nothing.
        val requestPermissions = PermissionHelper.storagePermissions()
        BluetoothPermissionHelper.requestWithExplain(this,
                "使用该功能需要您授权存储(媒体/文件)权限用于相册选图",
                "请先到应用设置中开启存储(媒体/文件)权限以保证选图功能正常",
                object : PermissionResultCallback {
                    override fun onGranted() {
                        pickImages()
                    }

                    override fun onDenied() {
                        return
                    }
                },
                *requestPermissions)
    }

    /**
     * Builds the request from the message box and the phone field, uploads it on io and handles
     * the result on the main thread. Code 0 opens the success screen and finishes this one; any
     * other code toasts msg, and errors go to RemindManager. The progress dialog is dismissed in
     * both branches.
     */
    private fun submitFeedBack() {
        showProgressDialog("")
        val feeedBackParam = FeedBackParam(findViewById<EditText>(com.welreno.user.R.id.et_feed_back).text.toString(), phone)
        val files: Array<File> = if (compressedFiles != null && compressedFiles!!.size > 0) {
            compressedFiles!!.toTypedArray()
        } else {
            arrayOf()
        }
        MineDataRepository.http.upload(feeedBackParam, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissProgressDialog()
                    if (it.code == 0) {
                        startActivity(Intent(this, FeedBackSuccessActivity::class.java))
                        finish()
                    } else {
                        ToastUtils2.show(it.msg)
                    }
                }, {
                    RemindManager.handleError(this, it)
                    dismissProgressDialog()
                })
    }

    /**
     * Synchronized on the activity, so calls from the io thread run one at a time. It returns a
     * File for the path without reading it, after about 100 ms; an interrupt is printed and the
     * file is still returned.
     */
    @Synchronized
    private fun compressImage(imgPath: String, size: Int): File {
        val file = File(imgPath)

        try {
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return file
    }

    /**
     * Only positions inside the list are valid; any other index throws from removeAt. When the
     * list empties, the add icon returns and the grid hides, reversing addImage.
     */
    private fun removeImage(position: Int) {
        if (selectedImages!!.size > 0) {
            selectedImages!!.removeAt(position)
            imageAdapter!!.setImages(selectedImages)
        }

        if (selectedImages!!.size <= 0) {
            findViewById<ImageView>(com.welreno.user.R.id.iv_add_imag).visibility = View.VISIBLE
            findViewById<RecyclerView>(com.welreno.user.R.id.feedback_img_rcv).visibility = View.GONE
        }

    }

    /**
     * Keeps at most one image: a second path is dropped with a toast, but the adapter refresh and
     * visibility switch still run.
     */
    private fun addImage(path: String) {

        Logger.log("PATH: $path")

        val parcelableImage = ParcelableImage(path)

        if (selectedImages!!.size >= 1) {
            ToastUtils2.show("最多上传一张图片")
        } else {
            selectedImages!!.add(parcelableImage)
        }


        imageAdapter!!.setImages(selectedImages)
        if (findViewById<RecyclerView>(com.welreno.user.R.id.feedback_img_rcv).visibility != View.VISIBLE) {
            findViewById<RecyclerView>(com.welreno.user.R.id.feedback_img_rcv).visibility = View.VISIBLE
        }

        if (findViewById<ImageView>(com.welreno.user.R.id.iv_add_imag).visibility == View.VISIBLE) {
            findViewById<ImageView>(com.welreno.user.R.id.iv_add_imag).visibility = View.GONE
        }
    }

    @SuppressLint("WrongConstant")
    private fun compressImages(images: MutableList<ParcelableImage>) {
        // A fresh list on each run, so files from an earlier attempt are not sent again.
        compressedFiles = ArrayList()
        // images is selectedImages itself, so the trimmed entry leaves the screen's list too. For
        // example, 3 entries leave 2 to upload.
        if ((images.size > 1) and (images.size <= 3)) {
            // 2 到 3 项时去掉末尾一项再上传
            images.removeAt(images.size - 1)
        }
        Observable.fromIterable(images)
                .subscribeOn(Schedulers.io())
                .map { parcelableImage ->
                    Logger.log("url: " + parcelableImage.image_url)

                    // The size argument is computed after trimming: one image gives 1500 and two
                    // give 750.
                    return@map compressImage(parcelableImage.image_url, 1500 / images.size) }
                .subscribe(
                        { compressFile ->
                            if (compressFile != null) {
                                Logger.info("imgtest", "图片压缩后大小: ==>" + compressFile.length() + " file path: " + compressFile.absolutePath)
                                compressedFiles!!.add(compressFile)

                                // Files arrive in order on the io scheduler, and the submit fires
                                // once, when the count reaches the list size.
                                if (compressedFiles!!.size == images.size) {
                                    submitFeedBack()
                                }
                            } else {
                                runOnUiThread { Toast.makeText(this@FeedBackActivity, "有图片已被删除", Toast.LENGTH_SHORT).show() }
                            }
                        })
    }

    /**
     * Opens the picker with a limit of 1. Each result's availablePath is used as is when it is a
     * regular file; otherwise it is parsed as a Uri and resolved to a file path through UriUtils
     * before going to addImage.
     */
    private fun pickImages() {
        ImagePickerHelper.pickImages(this, 1, true, false, object : ImagePickCallback<LocalMedia> {
            override fun onResult(images: ArrayList<LocalMedia>) {
                if (images != null) {
                    images.indices.forEach { i ->
                        val path = if (FileUtils.isFile(images[i].availablePath)) {
                            images[i].availablePath
                        } else {
                            UriUtils.uri2File(Uri.parse(images[i].availablePath)).path
                        }
                        addImage(path)
                    }

                }
            }

            // Cancelling leaves the current selection unchanged.
            override fun onCancel() {

            }
        })
    }


}
