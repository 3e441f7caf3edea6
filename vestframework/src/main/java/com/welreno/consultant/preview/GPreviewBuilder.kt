/*
 * Fills one Intent for GPreviewActivity through chained setters, each writing a single extra.
 * start launches it with no transition animation. Setters can be called in any order. Calling one
 * twice overwrites its extra, and a setter never called leaves its extra absent.
 */
package com.welreno.consultant.preview

import android.app.Activity
import android.content.Intent

/** Opens the picture preview (GPreviewActivity) with its pictures, the one shown first and the consultant's buttons. */
class GPreviewBuilder private constructor(private val activity: Activity) {
    enum class IndicatorType { Dot, Number }

    private val intent = Intent(activity, GPreviewActivity::class.java)

    /**
     * The list is copied into an ArrayList because the Intent's parcelable-list extra takes that
     * type.
     */
    fun setData(list: List<IThumbViewInfo>): GPreviewBuilder = apply { intent.putParcelableArrayListExtra("imagePaths", ArrayList(list)) }
    fun setCurrentIndex(position: Int): GPreviewBuilder = apply { intent.putExtra("position", position) }
    fun setFullscreen(fullscreen: Boolean): GPreviewBuilder = apply { intent.putExtra("isFullscreen", fullscreen) }
    fun setToUid(toUid: String?): GPreviewBuilder = apply { intent.putExtra("toUid", toUid) }
    fun setDoctorId(doctorId: String?): GPreviewBuilder = apply { intent.putExtra("doctorId", doctorId) }
    fun setConsultStatus(status: Int): GPreviewBuilder = apply { intent.putExtra("consultStatus", status) }
    fun setVisibleStatus(visible: Boolean): GPreviewBuilder = apply { intent.putExtra("visibileBottom", visible) }
    /**
     * The enum goes in as a Serializable extra.
     */
    fun setType(type: IndicatorType): GPreviewBuilder = apply { intent.putExtra("type", type) }

    fun start() {
        activity.startActivity(intent)
        // Passing zero for both enter and exit turns off the default activity animation.
        activity.overridePendingTransition(0, 0)
    }

    companion object {
        @JvmStatic
        fun form(activity: Activity): GPreviewBuilder = GPreviewBuilder(activity)
    }
}
