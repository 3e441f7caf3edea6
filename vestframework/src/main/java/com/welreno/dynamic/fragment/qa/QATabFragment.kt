/*
 * Shows one tab of question-and-answer posts, or the user's collected answers when the tab
 * position is -1, as a paged list backed by QATabViewModel. onViewCreated reads the tab from the
 * arguments, starts the first load, wraps AnswerTabAdapter in a LoadMoreWrapper and observes the
 * answer and ranking LiveData. Each answer result does one of three things: on page 1 it clears
 * and refills the list, on later pages it appends rows, or it swaps the list for an empty or retry
 * state. Ranking results are stored in the inner adapter and drawn inside the second row through
 * RankAdapter. articleRl must be set before the view is created, because it is passed to the
 * adapter at that point.
 */
package com.welreno.dynamic.fragment.qa

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.adapter.LabelAdapter
import com.obtenia.ydlcommon.base.BaseFragmentWithViewBinding
import com.obtenia.ydlcommon.bean.community.CommunityMember
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.DeviceUtils
import com.obtenia.ydlcommon.view.CircleImageView
import com.obtenia.ydlcommon.view.EmojiExpandableTextView
import com.obtenia.ydlcommon.view.YDLDefaultProgressBar
import com.obtenia.ydlcommon.view.like.ArticleRl
import com.obtenia.ydlcommon.view.loadMore.LoadMoreWrapper
import com.welreno.dynamic.R
import com.welreno.dynamic.databinding.FragmentAnswerTabBinding
import com.welreno.dynamic.fragment.CommunityUtils
import com.welreno.dynamic.viewmodel.QATabViewModel
import com.welreno.user.api.service.IUserService
import community.AnswerDetail
import community.CollectedAnswerList
import login.LoginHelper
import service.ServiceLocator
import api.ApiResult
import ext.dp
import ext.hide
import ext.show
import ext.truncate
import ext.valueOrDefault
import kotlin.math.ceil

class QATabFragment : BaseFragmentWithViewBinding<FragmentAnswerTabBinding>() {

    companion object {
        /**
         * Stores the tab index under "position", which onViewCreated reads back.
         */
        fun newInstance(position: Int): QATabFragment {
            val bundle = Bundle()
            bundle.putInt("position", position)
            val fragment = QATabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The factory builds the view model around this fragment through
     * BaseViewModel.provideViewModel; viewModels keeps one instance for this fragment across
     * configuration changes.
     */
    private val viewModel by viewModels<QATabViewModel> {
        BaseViewModel.provideViewModel(QATabViewModel(this))
    }

    /**
     * Stays true until the first success or error arrives. While it is set, a LOADING state shows
     * the blocking progress dialog; later pages rely on the list footer instead.
     */
    private var firstLoad = true
    /**
     * Called together with reloadData when the user taps the retry button of the network-error
     * state, so the host can refresh its own data too.
     */
    var reloadCallback: (() -> Unit)? = null
    /**
     * Called on every answer-list update, before the result is inspected, while the view model's
     * page number is 1.
     */
    var firstPageCallback: (() -> Unit)? = null
    /**
     * Handed to AnswerTabAdapter when the adapter is created in onViewCreated, so changing it
     * afterwards does not reach the adapter.
     */
    var articleRl: ArticleRl? = null

    /**
     * -1 selects the collected-answers list. Any other value is passed to getQAList as the tab,
     * and 1 also loads the ranking. It is replaced in onViewCreated from the arguments.
     */
    private var tabPosition: Int = -1
    /**
     * Outer adapter attached to the RecyclerView. It owns the footer and the load-more state, and
     * it also receives the inner adapter's change notifications.
     */
    private lateinit var mAdapter: LoadMoreWrapper

    /**
     * Returns null when the fragment has no context. Otherwise it inflates the binding without a
     * parent, ignoring container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAnswerTabBinding? {
        if (context == null) {
            return null
        }

        return FragmentAnswerTabBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Requests page 1 again (the true flag) for whichever list this tab shows. Only tab 1 also
     * refreshes the ranking members used by the second row.
     */
    fun reloadData() {
        if (tabPosition == -1) {
            viewModel.getMyCollectAnswerList(true)
        } else {
            viewModel.getQAList(tabPosition, true)
            if (tabPosition == 1) {
                viewModel.getRankingList()
            }
        }
    }

    override fun onViewCreated(rootView: View, state: Bundle?) {
        // A missing arguments bundle yields -2, which reloadData and the adapter treat like any
        // content tab that is not -1.
        tabPosition = arguments?.getInt("position") ?: -2
        // 0 means no network connection
        if (DeviceUtils.networkType(context) == 0) {
            // Offline: skip the request and show the retry state. A tap on the button reloads the
            // data and notifies the host.
            showEmpty(R.drawable.icon_network, "网络开小差哟", "重新加载") {
                reloadData()
                reloadCallback?.invoke()
            }
        } else {
            // Online: hide the empty view and request page 1 at once. The observers registered
            // below still get the result, because LiveData delivers its latest value when an
            // observer becomes active.
            binding.include.scrollView.hide()
            reloadData()
        }

        val recyclerView = binding.recyclerView
        // The inner adapter gets a back reference to the wrapper, so its notify calls go through
        // the adapter the RecyclerView actually holds.
        mAdapter = LoadMoreWrapper(context, AnswerTabAdapter(tabPosition, articleRl))
        (mAdapter.innerAdapter as? AnswerTabAdapter)?.loadMoreWrapper = mAdapter
        // The footer shows the loading and no-more states. resetLoadState puts it in its starting
        // state before the first page arrives.
        mAdapter.addFootView(LayoutInflater.from(context).inflate(R.layout.community_foot_view, null, false))
        mAdapter.resetLoadState()
        recyclerView.adapter = mAdapter
        // Later pages: show the footer spinner and ask for the next page without the reset flag.
        // The page index lives in the view model (mPageNo), not here.
        mAdapter.setLoadMoreListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                mAdapter.showLoading()
                if (tabPosition == -1) {
                    viewModel.getMyCollectAnswerList()
                } else {
                    viewModel.getQAList(tabPosition, false)
                }
            }

            override fun onRetry() {
                // do nothing
            }
        })
        // Both observers are tied to the view lifecycle. Callbacks stop when the view is
        // destroyed, and a recreated view registers fresh observers.
        viewModel.mAnswerLiveData.observe(viewLifecycleOwner, { onAnswerStatusChanged(it) })
        viewModel.mRankingLiveData.observe(viewLifecycleOwner, { onRankingStatusChanged(it) })
    }

    /**
     * Replaces the list with the shared empty layout. Without buttonText the button is hidden.
     * With it, a tap first shows the progress dialog and then runs onButtonClick, and the next
     * SUCCESS or ERROR result dismisses that dialog.
     */
    private fun showEmpty(
        @DrawableRes iconResId: Int,
        text: String,
        buttonText: String? = null,
        onButtonClick: () -> Unit = {}
    ) {
        binding.recyclerView.hide()
        val viewEmpty = binding.include
        viewEmpty.scrollView.show()
        viewEmpty.ivEmpty.setImageResource(iconResId)
        viewEmpty.tvEmpty.text = text
        if (buttonText.isNullOrEmpty()) {
            viewEmpty.tvEmptyButton.hide()
        } else {
            viewEmpty.tvEmptyButton.show()
            viewEmpty.tvEmptyButton.text = buttonText
            viewEmpty.tvEmptyButton.setOnClickListener {
                YDLDefaultProgressBar.show(childFragmentManager, 1)
                onButtonClick()
            }
        }
    }

    /**
     * Drives the list from the answer request state. A page 1 success clears the old rows first.
     * Any success appends the new rows, then either marks the end of the data or re-arms load
     * more. An error replaces the list with the retry state.
     */
    private fun onAnswerStatusChanged(result: ApiResult<CollectedAnswerList>?) {
        if (viewModel.mPageNo == 1) {
            firstPageCallback?.invoke()
        }

        // A null result is ignored, but only after firstPageCallback has already run.
        when (result?.status ?: return) {
            ApiRequestStatus.LOADING -> {
                // Later pages show no dialog, because onLoadMore already started the footer
                // spinner.
                if (firstLoad) {
                    YDLDefaultProgressBar.show(childFragmentManager, 1)
                }
            }
            ApiRequestStatus.SUCCESS -> {
                YDLDefaultProgressBar.dismissProgress()
                if (firstLoad) firstLoad = false

                // If the success carries no data, or the inner adapter is another type, nothing
                // else changes after the dialog is dismissed.
                val data = result.data ?: return
                val adapter = mAdapter.innerAdapter as? AnswerTabAdapter ?: return
                if (viewModel.mPageNo == 1) {
                    adapter.clearQaList()
                }
                val list = data.list
                // Only an empty first page shows the empty state. An empty later page falls
                // through to the total check below.
                if (list.isNullOrEmpty() && viewModel.mPageNo == 1) {
                    showEmpty(
                        R.drawable.icon_empty,
                        if (tabPosition == -1) "暂无收藏记录" else "此刻心情,随时记录"
                    )
                    return
                }

                binding.recyclerView.show()
                binding.include.scrollView.hide()
                if (!list.isNullOrEmpty()) {
                    adapter.appendQaList(list)
                }
                // 已经没有更多数据了
                if (adapter.qaList.size >= data.total.valueOrDefault()) {
                    // Example: total 25 and a first page of 20 gives 20 < 25, so load more stays
                    // armed. A next page of 5 brings the count to 25, and the footer switches to
                    // its no-more state.
                    mAdapter.showNoMore()
                    return
                }
                // Re-arms the footer so that scrolling to the end can trigger onLoadMore again.
                mAdapter.resetLoadState()
                mAdapter.loadComplete()
            }
            // Any error, even on a later page, hides the rows already loaded behind the retry
            // state. Retry restarts from page 1.
            ApiRequestStatus.ERROR -> {
                YDLDefaultProgressBar.dismissProgress()
                if (firstLoad) firstLoad = false
                showEmpty(R.drawable.icon_network, "网络开小差哟", "重新加载") {
                    reloadData()
                    reloadCallback?.invoke()
                }
            }
            else -> {}
        }
    }

    /**
     * Only successful ranking results are used. The members go to the inner adapter, which rebinds
     * row 1.
     */
    private fun onRankingStatusChanged(result: ApiResult<List<CommunityMember>>?) {
        when (result?.status ?: return) {
            ApiRequestStatus.SUCCESS -> {
                val data = result.data ?: return
                val adapter = mAdapter.innerAdapter as? AnswerTabAdapter ?: return
                adapter.setRankMembers(data)
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner list adapter. For content tabs, row 1 uses a second layout that also holds the ranking
     * grid; the collected tab uses one layout for all rows. Answer-list change notifications go
     * through loadMoreWrapper.
     */
    private class AnswerTabAdapter constructor(
        private val tab: Int,
        private val articleRl: ArticleRl?
    ) : RecyclerView.Adapter<AnswerTabAdapter.VH>() {

        /**
         * Rows in display order, one per AnswerDetail. The fragment compares its size with the
         * server total to detect the last page.
         */
        val qaList: MutableList<AnswerDetail> = mutableListOf()
        /**
         * Ranking members shown inside row 1. setRankMembers replaces them as a whole.
         */
        private val memberList: MutableList<CommunityMember> = mutableListOf()
        var loadMoreWrapper: LoadMoreWrapper? = null

        /**
         * Adds a page of rows. Filling an empty list triggers a full refresh. Later pages notify
         * only the inserted range: 10 existing rows plus 10 new ones notifies positions 10 to 19.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun appendQaList(list: List<AnswerDetail>) {
            val lastSize = qaList.size
            qaList.addAll(list)
            if (lastSize == 0) {
                loadMoreWrapper?.notifyDataSetChanged()
            } else {
                loadMoreWrapper?.notifyItemRangeInserted(lastSize, list.size)
            }
        }

        /**
         * Empties the rows and refreshes everything. It is called before the results of page 1 are
         * appended.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun clearQaList() {
            qaList.clear()
            loadMoreWrapper?.notifyDataSetChanged()
        }

        /**
         * Replaces the members and asks only row 1 to rebind, since only that row draws the
         * ranking grid.
         */
        fun setRankMembers(list: List<CommunityMember>) {
            memberList.clear()
            memberList.addAll(list)
            notifyItemChanged(1)
        }

        /**
         * The collected tab always inflates the first layout. Other tabs use the second layout
         * only for view type 1.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(
                when {
                    tab == -1 -> R.layout.item_qa_tab_1
                    viewType == 1 -> R.layout.item_qa_tab_2
                    else -> R.layout.item_qa_tab_1
                }, parent, false
            )
            return VH(view)
        }

        /**
         * Position 1 is type 1 and every other position is type 0, so only one row can carry the
         * ranking block.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 1) 1 else 0
        }

        /**
         * Binds one answer row. The local functions share holder and serve as click listeners. The
         * row's item is looked up by adapterPosition.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: VH, position: Int) {
            // Opens the question by its id and logs a post click.
            fun onQuestionClick(qa: AnswerDetail, view: View) {
                ARouter.getInstance()
                    .build("/dynamic/QuestionDetailActivity")
                    .withInt("questionId", qa.id.valueOrDefault())
                    .navigation()

                trackPostClick(qa)
            }

            // Does nothing when the topic has no id; onPlanetClick below follows the same rule for
            // the planet id.
            fun onTopicClick(qa: AnswerDetail, view: View) {
                val topicId = qa.topic.id?.toInt() ?: return
                ARouter.getInstance()
                    .build("/dynamic/TopicDetailActivity")
                    .withInt("topicId", topicId)
                    .navigation()
            }

            fun onPlanetClick(qa: AnswerDetail, view: View) {
                val planetId = qa.planet.id?.toInt() ?: return
                ARouter.getInstance()
                    .build("/dynamic/PlanetDetailActivity")
                    .withInt("planetId", planetId)
                    .navigation()
            }

            // Whole-row tap: opens the answer detail by answer id and logs a post click.
            fun onAnswerClick(qa: AnswerDetail, view: View) {
                ARouter.getInstance()
                    .build("/dynamic/AnswerDetailActivity")
                    .withInt("answerId", qa.answer?.id.valueOrDefault())
                    .navigation()

                trackPostClick(qa)
            }

            // Acts only when the answer's anonymous flag is exactly false, so a null flag also
            // skips it. Experts open a web page built from expertHost plus the answerer's
            // doctorId; other answerers open the personal page by uid. The avatar event is logged
            // only outside the collected tab.
            fun onAvatarClick(qa: AnswerDetail, itemView: View, view: View) {
                val answer = qa.answer
                if (answer?.anonymous == false) {
                    val answerer = answer.answerer
                    if (answerer?.expert == true) {
                        NewH5Activity.launch(
                            itemView.context,
                            H5Params(LoginHelper.expertHost + answer.answerer?.doctorId, "")
                        )
                    } else {
                        ARouter.getInstance()
                            .build("/dynamic/PersonalDetailActivity")
                            .withInt("uid", answer.answerer?.uid.valueOrDefault())
                            .navigation()
                    }

                    if (tab != -1) {
                        EventTracker.onEvent(
                            "content_click",
                            hashMapOf<String, Any>(
                                "part" to "q_a",
                                "position" to if (tab == 0) "post_list_newest" else "post_list_recommender",
                                "element" to "avatar",
                                "content" to answer.id.valueOrDefault(),
                                "publisher" to answer.answerer?.uid.valueOrDefault()
                            )
                        )
                    }
                }
            }

            // The expand callback opens the answer detail and logs a post click, the same as a row
            // tap. statusType is not used.
            fun onExpandClick(qa: AnswerDetail, statusType: StatusType) {
                ARouter.getInstance()
                    .build("/dynamic/AnswerDetailActivity")
                    .withInt("answerId", qa.answer?.id.valueOrDefault())
                    .navigation()
                trackPostClick(qa)
            }

            // Fills every view of the row. Each optional part (labels, topic, planet, stats, first
            // tag, ranking) is shown or hidden on every bind, because recycled views keep the
            // state of the row they showed before.
            fun onInit(qaPosition: Int, qa: AnswerDetail) {
                // The first row gets 12dp top padding and the rest get 24dp, converted to pixels
                // by the dp extension.
                val paddingHead = if (qaPosition == 0) 12 else 24
                val cl = holder.itemView.findViewById<ConstraintLayout>(R.id.cl)
                cl.setPadding(
                    cl.paddingLeft,
                    paddingHead.dp().toInt(),
                    cl.paddingRight,
                    cl.paddingBottom
                )
                holder.itemView.findViewById<TextView>(R.id.tv_title).apply {
                    text = qa.title
                    setOnClickListener { view -> onQuestionClick(qa, view) }
                }
                // The label list gets a new LabelAdapter on each bind.
                qa.tagInfo.let { labels ->
                    if (labels.isNullOrEmpty()) {
                        holder.itemView.findViewById<RecyclerView>(R.id.rv_label).hide()
                    } else {
                        holder.itemView.findViewById<RecyclerView>(R.id.rv_label).show()
                        holder.itemView.findViewById<RecyclerView>(R.id.rv_label).adapter =
                            LabelAdapter(labels)
                    }
                }

                qa.topic.let { topic ->
                    if (topic == null) {
                        holder.itemView.findViewById<TextView>(R.id.tv_topic).hide()
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tv_topic).show()
                        holder.itemView.findViewById<TextView>(R.id.tv_topic).apply {
                            // Topic and planet names are both shortened with truncate(8) before
                            // display.
                            text = topic.name.truncate(8)
                            setOnClickListener { view -> onTopicClick(qa, view) }
                        }
                    }
                }

                qa.planet.let { planet ->
                    if (planet == null) {
                        holder.itemView.findViewById<TextView>(R.id.tv_planet).hide()
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tv_planet).show()
                        holder.itemView.findViewById<TextView>(R.id.tv_planet).apply {
                            text = planet.name.truncate(8)
                            setOnClickListener { view -> onPlanetClick(qa, view) }
                        }
                    }
                }

                // Joins the non-zero counts with a dot separator. For example, 10 views, 0 likes
                // and 3 comments gives "10 看见 · 3 评论", and all counts at zero hide the line.
                StringBuilder().apply {
                    if (qa.answer?.totalViews.valueOrDefault() > 0) {
                        append(qa.answer?.totalViews)
                        append(" 看见 ")
                    }

                    if (qa.answer?.totalLikes.valueOrDefault() > 0) {
                        if (isNotEmpty()) append("· ")
                        append(qa.answer?.totalLikes)
                        append(" 赞同 ")
                    }

                    if (qa.answer?.totalComments.valueOrDefault() > 0) {
                        if (isNotEmpty()) append("· ")
                        append(qa.answer?.totalComments)
                        append(" 评论")
                    }
                }.let { desc ->
                    if (desc.isNullOrEmpty()) {
                        holder.itemView.findViewById<TextView>(R.id.tv_desc).hide()
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tv_desc).show()
                        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = desc
                    }
                }

                holder.itemView.setOnClickListener { view -> onAnswerClick(qa, view) }

                // Loading into the same image view replaces any request still pending from the
                // row's previous item.
                Glide.with(holder.itemView)
                    .load(qa.answer?.answerer?.avatar)
                    .into(holder.itemView.findViewById<CircleImageView>(R.id.iv_icon))

                holder.itemView.findViewById<Layer>(R.id.layer).setOnClickListener { view ->
                    onAvatarClick(
                        qa,
                        holder.itemView,
                        view
                    )
                }
                holder.itemView.findViewById<TextView>(R.id.tv_name).text =
                    qa.answer?.answerer?.nickName

                // Only the answerer's first tag is shown, with a background that CommunityUtils
                // picks from the tag text.
                qa.answer?.answerer?.tags?.getOrNull(0).let { tag ->
                    if (tag.isNullOrEmpty()) {
                        holder.itemView.findViewById<TextView>(R.id.tv_label_1).hide()
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tv_label_1).show()
                        holder.itemView.findViewById<TextView>(R.id.tv_label_1).apply {
                            text = tag
                            setBackgroundResource(CommunityUtils.labelBackgroundRes(tag))
                        }
                    }
                }

                holder.itemView.findViewById<EmojiExpandableTextView>(R.id.tv_expand).apply {
                    setContent(qa.answer?.content)
                    setOnExpandListener({ onExpandClick(qa, it) }, false)
                }

                // The ranking block is drawn only for row 1 of content tabs, where the second
                // layout with tv_tip and the grid is inflated.
                if (holder.adapterPosition == 1 && tab != -1) {
                    if (memberList.isEmpty()) {
                        holder.itemView.findViewById<TextView>(R.id.tv_tip).hide()
                        holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).hide()
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tv_tip).show()
                        holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).show()
                        (holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as? GridLayoutManager)?.spanCount =
                            ceil(memberList.size.toFloat() / 2f).toInt()
                        // The span count set just above is half the member count rounded up: 5
                        // members give 3 spans and 4 give 2. A new RankAdapter is built on every
                        // bind.
                        holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter =
                            RankAdapter(memberList)
                    }
                }
            }

            // Uses position for the padding choice but adapterPosition for the data. When no item
            // exists at that index, the bind returns without changing the row.
            onInit(position, qaList.getOrNull(holder.adapterPosition) ?: return)
        }

        /**
         * Counts only answer rows; the footer is added by LoadMoreWrapper.
         */
        override fun getItemCount(): Int {
            return qaList.size
        }

        /**
         * Logs a post click outside the collected tab. Tab 0 is tagged as the newest list and any
         * other tab as the recommended list.
         */
        private fun trackPostClick(qa: AnswerDetail) {
            if (tab != -1) {
                EventTracker.onEvent(
                    "post_click",
                    hashMapOf<String, Any>(
                        "part" to "q_a",
                        "position" to if (tab == 0) "post_list_newest" else "post_list_recommender",
                        "element" to "post",
                        "post_id" to qa.answer?.id.valueOrDefault()
                    )
                )
            }
        }

        inner class VH(view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * Grid adapter for the ranking members inside row 1. It binds the list given at creation.
     */
    private class RankAdapter constructor(
        private val memberList: List<CommunityMember>
    ) : RecyclerView.Adapter<RankAdapter.VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_qa_hot, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Opens a private chat with the member's uid. The event logs the current user's uid,
            // or an empty string when no user info is available, and the member's uid as
            // doctor_id.
            fun onPrivateChatClick(itemView: View, data: CommunityMember, view: View) {
                CommunityUtils.openPrivateChat(itemView.context, data.uid.toString())

                EventTracker.onEvent(
                    "private_chat_click",
                    hashMapOf<String, Any>(
                        "part" to "q_a",
                        "position" to "answer_rank",
                        "element" to "private_chat",
                        "uid" to (ServiceLocator.getService(IUserService::class.java).userInfo?.uid
                            ?: ""),
                        "doctor_id" to data.uid.valueOrDefault()
                    )
                )
            }

            // Opens the expert web page built from expertHost plus the member's doctorId, then
            // logs the card tap.
            fun onDoctorCardClick(itemView: View, data: CommunityMember, view: View) {
                NewH5Activity.launch(
                    itemView.context,
                    H5Params(LoginHelper.expertHost + data.doctorId, "")
                )
                EventTracker.onEvent(
                    "doctor_card_click",
                    hashMapOf<String, Any>(
                        "part" to "q_a",
                        "position" to "answer_rank",
                        "element" to "doctor_card",
                        "doctor_id" to data.doctorId.valueOrDefault()
                    )
                )
            }

            fun onInit(data: CommunityMember) {
                Glide.with(holder.itemView)
                    .load(data.avatar)
                    .into(holder.itemView.findViewById<ImageFilterView>(R.id.iv_icon_hot))
                holder.itemView.findViewById<TextView>(R.id.tv_name_hot).text = data.nickName
                holder.itemView.findViewById<TextView>(R.id.tv_level_hot).text =
                    data.tags?.getOrNull(0)
                // Builds the help and like summary. It then tints the first two characters, and
                // the two characters starting at 收, with the secondary color, leaving the numbers
                // in the default color.
                holder.itemView.findViewById<TextView>(R.id.tv_info_hot).text = SpannableString(
                    "帮助 ${data.totalHelps}人  收获 ${data.totalLikes}赞"
                ).apply {
                    val colorSecondary = holder.itemView.resources.getColor(R.color.color_991C1F28, null)
                    setSpan(ForegroundColorSpan(colorSecondary), 0, 2, 0)
                    indexOf("收").let { setSpan(ForegroundColorSpan(colorSecondary), it, it + 2, 0) }
                }
                holder.itemView.findViewById<TextView>(R.id.tv_chat_hot).apply {
                    // The chat button is made invisible, keeping its space, only when showChat is
                    // false. Null or true shows it.
                    visibility = if (data.showChat == false) View.INVISIBLE else View.VISIBLE
                    setOnClickListener { view -> onPrivateChatClick(holder.itemView, data, view) }
                }
                holder.itemView.findViewById<ConstraintLayout>(R.id.cl_expert).setOnClickListener {
                    onDoctorCardClick(holder.itemView, data, it)
                }
            }
            // Positions beyond the list bind nothing.
            onInit(memberList.getOrNull(position) ?: return)
        }

        override fun getItemCount(): Int {
            return memberList.size
        }

        inner class VH(view: View) : RecyclerView.ViewHolder(view)
    }
}
