/*
 * Shows a blocking loading dialog with an optional message. newInstance stores the message in the
 * fragment arguments, and onCreate reads it back. onViewCreated then either displays it or hides
 * the text view when it is null or empty. show and dismissQuietly tolerate state loss, so callers
 * can toggle the dialog around requests without lifecycle exceptions.
 */
package com.obtenia.ydlcommon.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obtenia.ydlcommon.R

class LoadingDialogFragment : DialogFragment() {

    private var message: String? = null
    private val viewCache = mutableMapOf<Int, View>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading from arguments rather than keeping only a field lets the message survive
        // fragment recreation, since arguments are restored.
        arguments?.also {
            message = it.getString(argMsgKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window feature has to be requested before the dialog content is set, which is why
        // this is done here and not in onViewCreated.
        dialog?.also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        return inflater.inflate(R.layout.platform_fragment_loading_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!TextUtils.isEmpty(message)) {
            view.findViewById<TextView>(R.id.tvMsg).text =
                message
        } else {
            view.findViewById<TextView>(R.id.tvMsg).visibility = View.GONE
        }
    }

    /**
     * Removes any earlier add of this instance, then adds it again through show. Any exception is
     * printed and swallowed, so a failed show leaves no dialog on screen.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so that no references to the destroyed view hierarchy are kept.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null before onCreateView runs or after the view is destroyed, and caches only found
     * views.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view!!
            }
        }
        return view
    }

    fun dismissQuietly() {
        this.dismissAllowingStateLoss()
    }

    companion object {
        private val argMsgKey = "arg_msg"
        fun newInstance(msg: String?) = LoadingDialogFragment().apply {
            arguments = Bundle().apply {
                putString(argMsgKey, msg)
            }
        }
    }
}
