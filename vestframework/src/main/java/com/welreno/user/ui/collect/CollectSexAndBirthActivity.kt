/*
 * Collects the user's sex and birth year on one screen and uploads them, then moves on to the next
 * collection screen. initDataAndEvent wires the click handlers and fills the year wheel. The sex
 * handlers toggle the shared sex field and redraw through updateSexSelection, while the wheel's
 * listener keeps birthYear current. Upload only starts once a sex is chosen, and success opens
 * CollectFocusActivity and finishes this screen. Leaving goes through a reused confirm dialog
 * whose cancel button fetches a URL from the server and replaces this screen with a web page.
 */
package com.welreno.user.ui.collect

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.view.dialog.ConfirmDialog
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.http.UserApi2
import com.welreno.user.http.request.UserInfoCollectParam
import com.welreno.user.http.request.UserInfoCollectUploadParam
import com.welreno.user.ui.collect.widget.CustomNumberPicker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import analytics.Analytics

class CollectSexAndBirthActivity : BaseActivity() {

    // -1: nothing selected, 1: male, 2: female
    private var sex = -1
    /**
     * Preselected year shown on the wheel and sent on upload if the user never scrolls;
     * onYearChanged overwrites it.
     */
    private var birthYear = 1995
    /**
     * Used as the loop counter when the year list is built, so after initDataAndEvent it holds
     * currentYear + 1, not 1900.
     */
    private var minYear = 1900
    /**
     * Stays 0 until initDataAndEvent reads the calendar; onUploadSuccess relies on it being set by
     * then.
     */
    private var currentYear: Int = 0
    /**
     * Holds one label per year from 1900 to currentYear, so the label at index value - 1900 is
     * that year's own text.
     */
    private val yearItems = ArrayList<String>()
    /**
     * Built on the first exit click and reused afterwards, so the listener and texts are set once.
     */
    private var exitDialog: ConfirmDialog? = null

    /**
     * Redraws both sex cards, their icons and text colours, and the upload button from the sex
     * field alone. The button gets the active background only for 1 or 2, so the screen always
     * matches the current state after any toggle.
     */
    private fun updateSexSelection() {
        when (sex) {
            1 -> {
                findViewById<RelativeLayout>(R.id.male_rl).setBackgroundResource(R.drawable.user_collect_select_bg)
                findViewById<RelativeLayout>(R.id.female_rl).setBackgroundResource(R.drawable.user_collect_unselect_bg)
                findViewById<ImageView>(R.id.male_img).setImageResource(R.drawable.user_male_selected)
                findViewById<ImageView>(R.id.female_img).setImageResource(R.drawable.user_female_unselected)
                findViewById<TextView>(R.id.male_txt).setTextColor(ContextCompat.getColor(mContext, R.color.platform_main_theme))
                findViewById<TextView>(R.id.female_txt).setTextColor(Color.parseColor("#242424"))
                findViewById<TextView>(R.id.sex_and_birth_upload_btn).setBackgroundResource(R.drawable.user_collect_bottom_btn_bg)
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.male_rl).setBackgroundResource(R.drawable.user_collect_unselect_bg)
                findViewById<RelativeLayout>(R.id.female_rl).setBackgroundResource(R.drawable.user_collect_select_bg)
                findViewById<ImageView>(R.id.male_img).setImageResource(R.drawable.user_male_unselected)
                findViewById<ImageView>(R.id.female_img).setImageResource(R.drawable.user_female_selected)
                findViewById<TextView>(R.id.male_txt).setTextColor(Color.parseColor("#242424"))
                findViewById<TextView>(R.id.female_txt).setTextColor(ContextCompat.getColor(mContext, R.color.platform_main_theme))
                findViewById<TextView>(R.id.sex_and_birth_upload_btn).setBackgroundResource(R.drawable.user_collect_bottom_btn_bg)
            }
            else -> {
                findViewById<RelativeLayout>(R.id.male_rl).setBackgroundResource(R.drawable.user_collect_unselect_bg)
                findViewById<RelativeLayout>(R.id.female_rl).setBackgroundResource(R.drawable.user_collect_unselect_bg)
                findViewById<ImageView>(R.id.male_img).setImageResource(R.drawable.user_male_unselected)
                findViewById<ImageView>(R.id.female_img).setImageResource(R.drawable.user_female_unselected)
                findViewById<TextView>(R.id.male_txt).setTextColor(Color.parseColor("#242424"))
                findViewById<TextView>(R.id.female_txt).setTextColor(Color.parseColor("#242424"))
                findViewById<TextView>(R.id.sex_and_birth_upload_btn).setBackgroundResource(R.drawable.user_collect_bottom_btn_un_bg)
            }
        }
    }

    /**
     * Gates upload on a chosen sex; birth year always has a value, so it needs no check.
     */
    private fun onUploadClick(view: View?) {
        if (sex != -1) {
            uploadUserInfo()
        } else {
            ToastUtils2.showToast("请选择性别")
        }
    }

    /**
     * Tapping the selected card again clears it back to -1. Analytics gets "1" when the tap
     * selects and "2" when it clears.
     */
    private fun onMaleClick(view: View?) {
        if (sex == 1) {
            sex = -1
            updateSexSelection()
            Analytics.track("collect_user_info_page|collect_user_info_sex_man_click", "2")
        } else {
            sex = 1
            updateSexSelection()
            Analytics.track("collect_user_info_page|collect_user_info_sex_man_click", "1")
        }
    }

    /**
     * Mirrors onMaleClick for value 2; picking female while male is selected switches directly,
     * with no cleared state in between.
     */
    private fun onFemaleClick(view: View?) {
        if (sex == 2) {
            sex = -1
            updateSexSelection()
            Analytics.track("collect_user_info_page|collect_user_info_sex_female_click", "2")
        } else {
            sex = 2
            updateSexSelection()
            Analytics.track("collect_user_info_page|collect_user_info_sex_female_click", "1")
        }
    }

    /**
     * Only shows the dialog; what happens next depends on which dialog button ExitDialogListener
     * receives.
     */
    private fun onExitClick(view: View?) {
        Analytics.track("collect_user_info_page|collect_user_info_exit_click")
        if (exitDialog == null) {
            exitDialog = ConfirmDialog(this, ExitDialogListener())
                .setMessage("确定要退出吗？\n很多人在这里得到了帮助哦")
                .setConfirmText("确定")
                .setCancelText("取消")
        }
        exitDialog?.show()
    }

    /**
     * Runs from a posted runnable in initDataAndEvent, after the first layout pass, so
     * measuredHeight is real rather than 0.
     */
    private fun adjustPickerHeight() {
        val pickHeight = R.id.user_collect_date_pick
        // Caps the picker at 175 (scaled by RxImageTool.dip2px). The value is then set again because replacing
        // the layout params relayouts the wheel.
        if (findViewById<CustomNumberPicker>(pickHeight).measuredHeight > RxImageTool.dip2px(175f)) {
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(175f))
            findViewById<CustomNumberPicker>(pickHeight).setLayoutParams(layoutParams)
            findViewById<CustomNumberPicker>(pickHeight)?.setValue(birthYear)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadH5Page() {
        // Fetched on a new thread and delivered on the main thread, since openH5Page starts an
        // activity and touches the window.
        UserApi2.getInstance()
            .getNewUserJumpUrl()
            .compose(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openH5Page(it)
            }, {
                onFetchError(it)
            })
    }

    private fun openH5Page(data: String) {
        // The response can arrive after the screen has started closing; this check skips launching
        // a page over a finishing activity.
        if (!isFinishing) {
            // Appends the status bar height as a query parameter, so the URL the server returns
            // must not already carry a query string for this to stay well formed.
            NewH5Activity.launch(this, H5Params(data + "?barHeight=" + StatusBarUtils.getStatusBarHeight(this), H5Params.BackLimit.NEW_USER_PAGE, true))
            finish()
        }
    }

    @SuppressLint("CheckResult")
    private fun uploadUserInfo() {
        Analytics.track("collect_user_info_page|collect_user_info_next_click", "${birthYear}")
        val param = UserInfoCollectUploadParam()
        param.userInfoList = ArrayList()
        // Only reached when sex is 1 or 2 because onUploadClick checks for -1, so the else branch
        // means female. The keys "gener" and "age" are sent as written.
        param.userInfoList.add(UserInfoCollectParam(if (sex == 1) "男" else "女", "gener"))
        // The age entry carries the birth year itself, not an age computed from it.
        param.userInfoList.add(UserInfoCollectParam("$birthYear", "age"))

        UserApi2.getInstance()
            .uploadUserInfo(param)
            .compose(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onUploadSuccess(it)
            }, {
                onUploadError(it)
            })
    }

    private fun onUploadSuccess(data: Any) {
        // The flag is true when the year difference is 16 or less. A difference of 16 gives true
        // and 17 gives false, with no check on month or day.
        CollectFocusActivity.start(this, currentYear - birthYear <= 16)
        finish()
    }

    override fun layoutResId(): Int = R.layout.user_activity_sex_birth_layout

    /**
     * Click listeners are attached before the wheel is set up, but nothing can fire until the
     * activity is shown.
     */
    override fun initDataAndEvent() {
        Analytics.track("collect_user_info_page|collect_user_info_page_visit")
        findViewById<TextView>(R.id.sex_and_birth_upload_btn).setOnClickListener(this::onUploadClick)
        findViewById<RelativeLayout>(R.id.male_rl).setOnClickListener(this::onMaleClick)
        findViewById<RelativeLayout>(R.id.female_rl).setOnClickListener(this::onFemaleClick)
        findViewById<TextView>(R.id.sex_and_birth_out).setOnClickListener(this::onExitClick)

        val calendar = Calendar.getInstance()
        currentYear = calendar[Calendar.YEAR]
        // Builds labels from 1900 up to and including the current year, so the list size is
        // currentYear - 1900 + 1, matching the range set below.
        while (minYear <= currentYear) {
            yearItems.add(minYear.toString())
            minYear++
        }
        val pickHeight = R.id.user_collect_date_pick
        findViewById<CustomNumberPicker>(pickHeight).setDividerColor("#CCCCCC")
        findViewById<CustomNumberPicker>(pickHeight).setNumberPickerDividerHeight(1)
        // Queued now but runs after layout, once the values below are in place, which is why
        // adjustPickerHeight can re-apply birthYear.
        findViewById<CustomNumberPicker>(pickHeight).post { adjustPickerHeight() }
        // The labels are set before the range, and the list length equals maxValue - minValue + 1,
        // so each wheel value maps to its own year string.
        findViewById<CustomNumberPicker>(pickHeight).displayedValues = yearItems.toTypedArray()
        findViewById<CustomNumberPicker>(pickHeight).minValue = 1900
        findViewById<CustomNumberPicker>(pickHeight).maxValue = currentYear
        // Blocks focus on the picker's text field so the year cannot be typed in, only scrolled.
        findViewById<CustomNumberPicker>(pickHeight).descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // Turning off wrapping stops the wheel from jumping between the current year and 1900.
        findViewById<CustomNumberPicker>(pickHeight).wrapSelectorWheel = false
        findViewById<CustomNumberPicker>(pickHeight).value = birthYear
        findViewById<CustomNumberPicker>(pickHeight).setOnValueChangedListener(this::onYearChanged)

    }


    /**
     * This is the only place birthYear changes after startup; newVal is the year itself, because
     * the range starts at 1900.
     */
    private fun onYearChanged(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        birthYear = newVal
    }

    /**
     * A failed upload is only logged. The user stays on this screen and can press the button
     * again.
     */
    private fun onUploadError(it: Throwable?) {
        Log.i("上传数据异常", it.toString())
    }

    /**
     * Shows the error message as a toast and leaves the screen open with the dialog already
     * dismissed.
     */
    private fun onFetchError(it: Throwable?) {
        ToastUtils2.showToast(it!!.message)
    }

    // The back key is swallowed; leaving goes through the exit dialog
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Cancel does more than close the dialog: it dismisses it and then loads the web page that
     * replaces this screen.
     */
    private inner class ExitDialogListener : ConfirmDialog.DialogClickListener {
        override fun onCancel() {
            exitDialog?.dismiss()
            loadH5Page()
        }

        /**
         * Confirm only closes the dialog and keeps the user on this screen.
         */
        override fun onSure() {
            exitDialog?.dismiss()
        }
    }
}
