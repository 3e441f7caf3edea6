/*
 * Shows a title-less dialog with a title, a message and one confirm button, and reports the
 * confirm tap to the hosting context. newInstance puts the two strings into the arguments bundle.
 * onCreate reads them back, and onViewCreated writes them into the inflated layout. onAttach
 * requires the host to implement the listener interface, and onDetach clears it again.
 * showAllowingStateLoss adds the fragment with a state-loss commit, which pairs with the
 * dismissAllowingStateLoss used on confirm.
 */
package com.obtenia.vestframework.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.obtenia.vestframework.R

/**
 * The host context must implement
 * {@link AlertDialogFragment.OnAlertDialogFragmentInteractionListener}
 * to handle interaction events.
 * Use the {@link AlertDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
class AlertDialogFragment : DialogFragment() {

    companion object {
        /**
         * Private bundle keys shared by newInstance and onCreate; they must stay in step.
         */
        private val TITLE_ARG_KEY = "param1"
        private val MESSAGE_ARG_KEY = "param2"
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param title   标题.
         * @param message 消息体.
         * @return A new instance of fragment AlertDialogFragment.
         */
        fun newInstance(title: String, message: String): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            val args = Bundle()
            args.putString(TITLE_ARG_KEY, title)
            args.putString(MESSAGE_ARG_KEY, message)
            // Arguments are kept by the fragment manager, so the strings are still there when the
            // system recreates the dialog, unlike constructor parameters.
            fragment.arguments = args
            return fragment
            }
        }

    private var title: String? = null
    private var message: String? = null
    /**
     * Set in onAttach and cleared in onDetach, so a confirm tap after detach calls no one.
     */
    private var listener: OnAlertDialogFragmentInteractionListener? = null

    /**
     * Notifies the host first and then dismisses with state loss allowed, so dismissing after the
     * host has saved its state does not throw.
     */
    private fun onConfirmClick(view: View) {
        listener?.onConfirm()
        this.dismissAllowingStateLoss()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host here is the context the fragment attaches to, normally the activity; any other
        // host makes attaching fail at once.
        if (context is OnAlertDialogFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnAlertDialogFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields stay null and the text views are shown empty.
        if (arguments != null) {
            title = arguments?.getString(TITLE_ARG_KEY)
            message = arguments?.getString(MESSAGE_ARG_KEY)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs on the dialog from super before the content view is set, which requestFeature
        // needs.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_alert_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach(){
        super.onDetach()
        listener=null
    }

    override fun onViewCreated(view: View, savedInstanceState:Bundle?){
        super.onViewCreated(view, savedInstanceState)
        val tvTitle: TextView =view.findViewById(R.id.tvTitle)
        tvTitle.text=title
        val tvMessage: TextView =view.findViewById(R.id.tvMessage)
        tvMessage.text=message
        view.findViewById<Button>(R.id.btnConfirm).
        setOnClickListener(this@AlertDialogFragment::onConfirmClick)
    }

    /**
     * A null manager makes every step a no-op. An IllegalStateException from the transaction is
     * printed and not rethrown, so the dialog may simply not appear.
     */
    fun showAllowingStateLoss(manager: FragmentManager?, tag: String?){
        try {
            val ft: FragmentTransaction?=manager?.beginTransaction()
            ft?.add(this,tag)
            ft?.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Implemented by the host context; onConfirm runs once per confirm tap, just before the dialog
     * closes.
     */
    interface OnAlertDialogFragmentInteractionListener {
        fun onConfirm()
    }
}
