/*
 * Shows a full-screen comment-entry dialog for an article. The create factory stores a title in
 * the arguments; onCreateView inflates the layout, and initViews reads that title, binds the views
 * and opens the keyboard. Publishing non-blank text hands it to the listener set through
 * setOnCommentListener, logs an event labelled with the title, clears the field and closes the
 * dialog. Tapping the root layout or the close icon logs a cancel event and closes it. Every close
 * goes through the overridden dismiss.
 */
package com.obtenia.view

import analytics.Analytics
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.KeyboardUtils
import com.obtenia.ydlcommon.utils.remind.RemindToast
import com.obtenia.webview.R

class ArticleDialogFragment : DialogFragment() {

    interface OnCommentListener {
        fun onComment(text: String)
    }

    private var shareTitle = ""

    private lateinit var cslLayout : ConstraintLayout
    private lateinit var ivClose : ImageView
    private lateinit var etComment : EditText
    private lateinit var tvPublish : TextView



    /**
     * Text that is empty or only whitespace shows a toast and keeps the dialog open. Otherwise the
     * text reaches the listener before the field is cleared.
     */
    private fun submitComment(view: View?) {
        val currentTxt = etComment.text.toString()
        if (currentTxt.isBlank()){
            RemindToast.showToast("评论内容不能为空～")
        }else{
            mListener.onComment(etComment.text.toString())

            Analytics.trackEvent("article_detail_page", "article_detail_issuecomment_click", shareTitle)

            etComment.setText("")
            dismiss()
        }
    }

    private fun initViews(view: View){
        // Missing arguments or a missing key give an empty title, so the analytics calls always
        // get a non-null label.
        shareTitle = arguments?.getString(KEY_SHARE_TITLE)?:""

        ivClose = view.findViewById(R.id.iv_close_dialog)
        etComment = view.findViewById(R.id.et_article_comment)
        tvPublish = view.findViewById(R.id.tv_publish_comment)
        cslLayout = view.findViewById(R.id.csl_root_layout)

        // A tap on the root layout is handled like the close icon: it logs the cancel event and
        // then dismisses.
        cslLayout.setOnClickListener {
            onOutsideClick(it)
        }
        KeyboardUtils.showSoftInput(etComment)

        ivClose.setOnClickListener {
            onCloseClick(it)
        }

        tvPublish.setOnClickListener {
            submitComment(it)
        }

    }

    private fun onOutsideClick(view: View?){
        Analytics.trackEvent("article_detail_page", "article_detail_cancelcomment_click", shareTitle)

        dismiss()
    }

    private fun onCloseClick(view: View) {
        Analytics.trackEvent("article_detail_page", "article_detail_cancelcomment_click", shareTitle)

        dismiss()
    }

    override fun dismiss() {
        // Every close path runs through here, including after a publish, so the keyboard opened in
        // initViews is hidden before the dialog goes away.
        KeyboardUtils.hideSoftInput(etComment)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removes the title bar and applies the given style resource to the dialog window.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.BottomDialogAnimation)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_comment_article, container)
        initViews(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val windowManager = activity?.windowManager
        val outMetrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(outMetrics)
        // Stretches the dialog window to full width and height, so the root layout covers the
        // whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Assigned by the host through setOnCommentListener and read only in submitComment, so it has
     * to be set before a publish tap.
     */
    private lateinit var mListener: OnCommentListener

    fun setOnCommentListener(listener: OnCommentListener) {
        this.mListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_SHARE_TITLE = "key_share_title"

        @JvmStatic
        fun create(title: String) : ArticleDialogFragment {
            val args = Bundle()
            args.putString(KEY_SHARE_TITLE, title)
            val dialog = ArticleDialogFragment()
            dialog.arguments = args
            return dialog
        }
    }
}
