/*
 * Shows one preview picture in a SmoothImageView built in code, loading its address from the
 * IThumbViewInfo that newInstance stores in the arguments. A tap asks the hosting GPreviewActivity
 * to close. The host can recolor the background with changeBg and call transformOut, which fades
 * the picture and then runs its callback. The image field is only set in onCreateView, so both
 * methods act on a view only once it exists.
 */
package com.welreno.consultant.preview

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** One picture of the preview, loaded from its address; tapping it closes the preview. */
open class BasePhotoFragment : Fragment() {
    private var image: SmoothImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = SmoothImageView(requireContext())
        view.setBackgroundColor(Color.BLACK)
        @Suppress("DEPRECATION")
        val info = requireArguments().getParcelable<IThumbViewInfo>(KEY_INFO)
        Glide.with(this).load(info?.url).into(view)
        view.setOnClickListener { (activity as? GPreviewActivity)?.closePreview() }
        image = view
        return view
    }

    /** The chat the preview's button opened has started. */
    open fun onChatStarted() {}

    fun changeBg(color: Int) {
        image?.setBackgroundColor(color)
    }

    /** Ends the preview's exit: the picture fades out, then [done] runs. */
    fun transformOut(done: () -> Unit) {
        val view = image
        // Before the view exists there is nothing to fade, so done runs at once.
        if (view == null) {
            done()
            return
        }
        // The picture fades over 200 ms to fully transparent, and done runs from the animation's
        // end action.
        view.animate().alpha(0f).setDuration(200).withEndAction { done() }.start()
    }

    companion object {
        private const val KEY_INFO = "info"

        @JvmStatic
        fun newInstance(
            clazz: Class<BasePhotoFragment>,
            info: IThumbViewInfo,
            hidden: Boolean,
            singleFling: Boolean,
            drag: Boolean,
            sensitivity: Float
        ): BasePhotoFragment {
            // Reflection needs an accessible no-argument constructor on clazz, or this call
            // throws.
            val fragment = clazz.getDeclaredConstructor().newInstance()
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_INFO, info)
                putBoolean("hidden", hidden)
                putBoolean("singleFling", singleFling)
                putBoolean("drag", drag)
                putFloat("sensitivity", sensitivity)
            }
            return fragment
        }
    }
}
