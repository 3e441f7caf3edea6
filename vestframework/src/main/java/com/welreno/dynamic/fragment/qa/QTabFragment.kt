/*
 * Lists a question's answers in a RecyclerView behind a LoadMoreWrapper. Page one loads when the
 * view is created, and further pages load when the foot row asks. The arguments fix the sort order
 * and the question. The header view and the title may be set before the view exists, and the title
 * reaches the adapter either way. Each result from QTabViewModel clears the list on page 1,
 * appends the page, then marks the foot as finished or ready for more.
 */
package com.welreno.dynamic.fragment.qa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.fragment.app.Fragment
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.view.like.ArticleRl
import com.obtenia.ydlcommon.view.loadMore.LoadMoreWrapper
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.AnswerAdapter
import com.welreno.dynamic.databinding.FragmentQTabBinding
import com.welreno.dynamic.viewmodel.QTabViewModel
import ext.orDefault

/**
 * A question's answers on its page: newest first (position 0) or most liked first (1), 20 at a time,
 * each opening the answer's page.
 */
class QTabFragment : Fragment() {
    companion object {
        /**
         * Sort order and question go into arguments, which are restored when the fragment is
         * recreated; the values set through the setters are not.
         */
        fun newInstance(position: Int, questionId: Int): QTabFragment {
            val fragment = QTabFragment()
            fragment.arguments = Bundle().apply {
                putInt("position", position)
                putInt("questionId", questionId)
            }
            return fragment
        }
    }

    private val viewModel by viewModels<QTabViewModel> { BaseViewModel.provideViewModel(QTabViewModel(this)) }
    private lateinit var wrapper: LoadMoreWrapper
    private lateinit var adapter: AnswerAdapter
    /**
     * Must be set before onViewCreated, because it is handed to the adapter only there.
     */
    private var headerView: ArticleRl? = null
    private var title = ""
    private var position = 0
    private var questionId = 0

    private lateinit var binding: FragmentQTabBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** The view the answers' likes fly up in. */
    fun setHeaderView(view: ArticleRl?) {
        headerView = view
    }

    /** The question's title: what an answer's share is titled. */
    fun setToolbarTitle(title: String) {
        this.title = title
        // Before the view exists there is no adapter yet; onViewCreated copies the stored title
        // into it then.
        if (::adapter.isInitialized) adapter.pageSource = title
    }

    /** The first page again. */
    fun refresh() {
        // Ignored while there is no view, since the observer and the adapter exist only with the
        // view.
        if (view != null) viewModel.getAnswerList(position, true, questionId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to 0, which means newest first and question 0.
        position = arguments?.getInt("position") ?: 0
        questionId = arguments?.getInt("questionId") ?: 0
        adapter = AnswerAdapter(headerView, requireActivity(), viewLifecycleOwner).apply {
            sortType = position
            pageSource = title
        }
        wrapper = LoadMoreWrapper(context, adapter)
        adapter.loadMoreWrapper = wrapper
        wrapper.addFootView(LayoutInflater.from(context).inflate(R.layout.community_foot_view, null, false))
        wrapper.resetLoadState()
        binding.recyclerView.adapter = wrapper
        wrapper.setLoadMoreListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                // The foot shows loading while the next page is fetched; false asks for the
                // following page, not page one.
                wrapper.showLoading()
                viewModel.getAnswerList(position, false, questionId)
            }

            override fun onRetry() {
            }
        })
        viewModel.mAnswerViewModel.observe(viewLifecycleOwner) { result ->
            // A failed page leaves the foot row idle, so it asks again when next shown.
            if (result?.status == ApiRequestStatus.ERROR) wrapper.resetLoadState()
            // Anything but success stops here, after an error has reset the foot above.
            if (result?.status != ApiRequestStatus.SUCCESS) return@observe
            val data = result.data ?: return@observe
            // mPageNo 1 marks a fresh first page, so the old answers are cleared before it is
            // added.
            if (viewModel.mPageNo == 1) adapter.clearAnswers()
            // Inserts are reported to the wrapper rather than the adapter, because the wrapper is
            // what the RecyclerView shows.
            adapter.appendAnswers(data.list.orEmpty()) { start, count -> wrapper.notifyItemRangeInserted(start, count) }
            // For example, 20 answers held of a total of 45 keeps loading; 45 held of 45 shows no
            // more.
            if (adapter.answers.size >= data.total.orDefault()) {
                wrapper.showNoMore()
            } else {
                wrapper.resetLoadState()
                wrapper.loadComplete()
            }
        }
        viewModel.getAnswerList(position, true, questionId)
    }
}
