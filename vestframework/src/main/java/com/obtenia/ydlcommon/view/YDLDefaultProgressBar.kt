/*
 * Shows a centered, cancelable loading dialog fragment whose look depends on a type argument. The
 * companion holds one instance reference: show dismisses the current dialog, builds a new one with
 * the type in its arguments and adds it to the given FragmentManager under the tag progress.
 * onViewCreated starts a ProgressDrawable in the progress image and applies the type;
 * onDestroyView stops the drawable and clears the view cache.
 */
package com.obtenia.ydlcommon.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.FragmentManager
import com.obtenia.ydlcommon.R
import com.obtenia.ydlcommon.base.BaseDialogFragment
import ext.hideView
import ext.orDefault

class YDLDefaultProgressBar : BaseDialogFragment() {
    private var drawable: ProgressDrawable? = null
    override fun gravity(): Int = Gravity.CENTER

    override fun layoutResId(): Int = R.layout.progress_default

    fun showInManager(manager: FragmentManager) {
        // Adds the fragment under the tag progress and commits. commit is asynchronous, so the
        // dialog appears once the manager runs the transaction.
        val transaction = manager.beginTransaction()
        transaction.add(this, "progress")
        transaction.commit()
    }

    override fun onDestroyView() {
        // Stops the drawable before the view is torn down. The cache is cleared afterwards so that
        // a recreated view does not get views from the destroyed hierarchy.
        if (drawable != null) drawable!!.stop()
        super.onDestroyView()
        clearViews()
    }

    private val views: MutableMap<Int?, View?> = mutableMapOf()
    fun clearViews() {
        views.clear()
    }

    fun findCachedView(id: Int?): View? {
        // Before the view exists or after it is gone, this.view is null, so the result is null and
        // nothing is cached.
        return (views[id] ?: this.view?.findViewById<View>(id ?: return null)).also {
            if (it != null) views[id] = it
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = true
        // Type 1 hides the text, 2 hides the background image and 3 paints the root layout white;
        // any other value leaves the layout as inflated. With no arguments, orDefault supplies the
        // type.
        val finalType = arguments?.getInt("type").orDefault()
        drawable = ProgressDrawable()
        drawable!!.start()
        (findCachedView(R.id.iv_progress) as ImageView).setImageDrawable(drawable)
        if (1 == finalType) hideView(findCachedView(R.id.tv_progress) as TextView)
        if (2 == finalType) hideView(findCachedView(R.id.iv_bg) as ImageFilterView)
        if (3 == finalType) (findCachedView(R.id.rl) as RelativeLayout).setBackgroundResource(
            android.R.color.white
        )
    }

    companion object {
        private var instance: YDLDefaultProgressBar? = null
        /**
         * progressType defaults to 0, which matches none of the type branches, so the full layout
         * shows.
         */
        fun show(manager: FragmentManager, progressType: Int = 0) {
            dismissProgress()
            val  bundle =  Bundle()
            bundle.putInt("type", progressType)
            instance = YDLDefaultProgressBar()
            instance!!.arguments = bundle
            instance!!.showInManager(manager)
        }

        fun dismissProgress() {
            // With no current instance this does nothing except reset the reference to null.
            getInstance()?.dismiss()
            setInstance(null)
        }

        fun getInstance(): YDLDefaultProgressBar? {
            return instance
        }

        fun setInstance(instance: YDLDefaultProgressBar?) {
            Companion.instance = instance
        }
    }
}
