/*
 * Shows one tab of a paged feed of voice posts in a RecyclerView wrapped by LoadMoreWrapper, and
 * swaps in a placeholder view for the empty, offline, error and logged-out states. onViewCreated
 * builds the adapter chain and observes three LiveData streams from VoiceTabViewModel and
 * CommunityViewModel. onResume starts the first fetch once, and later pages come from the
 * wrapper's load-more callback. Each list result either replaces the rows (page 1) or is appended,
 * and the reported total decides whether the footer shows no-more. Like taps go from the inner
 * adapter to CommunityViewModel through a callback, and the returned LikeResult patches that row
 * in place; a DeleteEvent on EventBus reloads the first page.
 */
package com.welreno.dynamic.fragment.voice

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.obtenia.ydlcommon.base.BaseFragmentWithViewBinding
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.utils.ColorUtils2
import com.obtenia.ydlcommon.utils.DeviceUtils
import com.obtenia.ydlcommon.view.CircleImageView
import com.obtenia.ydlcommon.view.EmojiExpandableTextView
import com.obtenia.ydlcommon.view.YDLDefaultProgressBar
import com.obtenia.ydlcommon.view.loadMore.LoadMoreWrapper
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.AlbumAdapter
import com.welreno.dynamic.databinding.FragmentVoiceTabBinding
import com.welreno.dynamic.dialog.ShareDialog
import com.welreno.dynamic.fragment.CommunityUtils
import com.welreno.dynamic.viewmodel.CommunityViewModel
import com.welreno.dynamic.viewmodel.VoiceTabViewModel
import com.welreno.user.api.service.IUserService
import de.greenrobot.event.EventBus
import community.ActionConstants
import community.LikeResult
import community.ShareContent
import listener.FollowStateListener
import event.DeleteEvent
import community.TopicInfo
import community.VoiceList
import community.OptionItem
import api.ApiResult
import ext.ellipsize
import ext.gone
import ext.orDefault
import ext.setIconDrawable
import ext.toPx
import ext.visible
import ad.OneKeyLoginListener
import service.ServiceLocator

class VoiceTabFragment : BaseFragmentWithViewBinding<FragmentVoiceTabBinding>(){
    /**
     * Holds -1 until onViewCreated reads it from the arguments. Tab 1 needs login and offers a
     * switch-to-tab-0 button when empty, and only tab 2 also requests recommended topics. The
     * adapter maps the value to tracking positions: 0 is newest, 1 is follow, and any other value
     * is recommender.
     */
    private var tabPosition = -1

    companion object {
        /**
         * Stores the tab index under the "position" key, the same key onViewCreated reads back, so
         * the value survives fragment recreation through the arguments bundle.
         */
        fun newInstance(tabPosition: Int): VoiceTabFragment {
            val args = Bundle()
            args.putInt("position", tabPosition)
            val fragment = VoiceTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onViewCreated before any observer is registered; every LiveData handler reads
     * it, so those handlers must not run before that assignment.
     */
    private lateinit var loadMoreAdapter: LoadMoreWrapper

    /**
     * Created lazily on first access; the lambda supplies the factory that builds the view model
     * with this fragment passed in.
     */
    private val voiceViewModel by viewModels<VoiceTabViewModel>{
        BaseViewModel.provideViewModel(VoiceTabViewModel(this))
    }

    private val communityViewModel by viewModels<CommunityViewModel>{
        BaseViewModel.provideViewModel(CommunityViewModel(this))
    }

    /**
     * Makes onResume run its load-or-placeholder decision only once per fragment instance;
     * onCreate resets it to false.
     */
    private var initialLoaded: Boolean = false
    /**
     * Only the first LOADING emission shows the blocking progress dialog, and later page loads
     * rely on the list footer. The first SUCCESS or ERROR clears the flag.
     */
    private var firstLoad = true
    /**
     * Set by the host; it receives switchTab(0) from the empty follow tab and onReload after a
     * network retry.
     */
    var listener: VoiceTabListener? = null

    /**
     * Hides the list and shows the included empty view with the given icon and message. When the
     * button is used, clicking it opens the progress dialog before running onClick, and the dialog
     * is dismissed later by onVoiceListChanged on SUCCESS or ERROR, or by onLoginCancel.
     */
    private fun showPlaceholder(
        @DrawableRes icon: Int, message: String, buttonMessage: String? = null, onClick: () -> Unit
    ) {
        binding.recyclerView.gone()
        val includeBinding = binding.include
        includeBinding.scrollView.visible()
        includeBinding.ivEmpty.setImageResource(icon)
        includeBinding.tvEmpty.text = message
        // Both null and "" hide the button, so callers pass null to get a message-only state.
        if (buttonMessage.isNullOrEmpty()) {
            includeBinding.tvEmptyButton.gone()
        } else {
            includeBinding.tvEmptyButton.visible()
            includeBinding.tvEmptyButton.text = buttonMessage
            includeBinding.tvEmptyButton.setOnClickListener {
                YDLDefaultProgressBar.show(childFragmentManager,1)
                onClick()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVoiceTabBinding? {
        // Inflates from the fragment's context instead of the supplied inflater, without attaching
        // to the container; returns null when the fragment has no context.
        return if(context != null) FragmentVoiceTabBinding.inflate(LayoutInflater.from(context)) else null
    }

    /**
     * Handles each emission of mVoiceLiveData, covering first-page loads, reloads and load-more
     * pages alike.
     */
    private fun onVoiceListChanged(result: ApiResult<*>?) {
        if (result == null) return

        when (result.status) {
            ApiRequestStatus.LOADING -> {
                if (firstLoad)
                    YDLDefaultProgressBar.show(childFragmentManager,1)
            }
            ApiRequestStatus.SUCCESS -> {
                YDLDefaultProgressBar.dismissProgress()

                if (firstLoad)
                    firstLoad = false

                // Unchecked cast of the payload; the safe cast below yields null if the wrapper's
                // inner adapter is not a VoiceTabAdapter, and either null stops the update.
                val voiceList = result.data as VoiceList?
                val voiceTabAdapter = loadMoreAdapter.getInnerAdapter() as? VoiceTabAdapter

                if (voiceList == null || voiceTabAdapter == null) return

                // A page number of 1 means a fresh load, so the old rows are dropped before
                // appending; without this a reload would duplicate the list.
                if(voiceViewModel.mPageNo == 1)
                    voiceTabAdapter.clearVoices()

                //没有内容
                if((voiceList.list.isNullOrEmpty()) && voiceViewModel.mPageNo == 1){
                    showPlaceholder(R.drawable.icon_empty,if(tabPosition == 1) "还没有关注记录，去看看大家都在聊什么吧" else "此刻心情,随时记录",if(tabPosition == 1) "去看看" else null){
                        listener?.switchTab(0)
                    }
                    return
                }

                // Reverses any placeholder shown earlier, for example after a retry or login
                // succeeds.
                binding.include.scrollView.gone()
                binding.recyclerView.visible()

                //添加数据
                if (!voiceList.list.isNullOrEmpty()){
                    // Hands over the like-toggle callback with each batch. A liked item calls
                    // unFavrite and any other calls favrite, with the fixed argument 25 and a
                    // LikeResult snapshot whose position lets onLikeResult find the row again.
                    voiceTabAdapter.appendVoices(voiceList.list!!){ position, bean ->
                        val liked = bean.liked
                        if (liked == true)
                            communityViewModel.unFavrite(bean.id.orDefault(),25, LikeResult(position,bean.followed ?: false,bean.poster?.blacked ?: false,false,bean.collected ?: false, bean.liked ?: false))
                        else
                            communityViewModel.favrite(bean.id.orDefault(),25,LikeResult(position,bean.followed ?: false,bean.poster?.blacked ?: false,false,bean.collected ?: false, bean.liked ?: false))
                    }
                }

                //加载更多处理
                if (voiceTabAdapter.getVoices().size >= voiceList.total.orDefault()) {
                    loadMoreAdapter.showNoMore()
                } else {
                    // Resets the wrapper and then finishes the current load, so the next scroll to
                    // the footer can fire onLoadMore again.
                    loadMoreAdapter.resetLoadMore()
                    loadMoreAdapter.finishLoadMore()
                }
            }
            // An error on any page, including a load-more page, hides the already loaded rows
            // behind the network placeholder. Retry reloads from the first page and tells the
            // host.
            ApiRequestStatus.ERROR -> {
                YDLDefaultProgressBar.dismissProgress()
                if (firstLoad)
                    firstLoad = false

                showPlaceholder(R.drawable.icon_network, "网络开小差咯", "重新加载") {
                    loadVoiceData()
                    listener?.onReload()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only SUCCESS is handled. The row is found through the position echoed in LikeResult; liked
     * is set from isLiked, and totalLikes moves by one. For example, 4 becomes 5 on a like and a
     * null count stays null. Because onWarmClick set isClick, rebinding the row plays the like
     * animation.
     */
    private fun onLikeResult(it: ApiResult<*>?) {
        if (it == null) return
        when (it.status) {
            ApiRequestStatus.SUCCESS -> {
                val result = it.data as LikeResult?

                if (result != null) {
                    val rAdapter = loadMoreAdapter.getInnerAdapter() as? VoiceTabAdapter
                    if (rAdapter != null) {
                        // getOrNull skips the update when the position is no longer in the list,
                        // for example after a reload cleared it.
                        val bean = rAdapter.getVoices().getOrNull(result.position)
                        bean?.liked = result.isLiked
                        if (result.isLiked)
                            bean?.totalLikes = bean?.totalLikes?.plus(1)
                        else
                            bean?.totalLikes = bean?.totalLikes?.minus(1)
                        bean?.poster?.blacked = (it.data as LikeResult?)?.blockState
                        // Notifies through the wrapper because the wrapper, not the inner adapter,
                        // is attached to the RecyclerView.
                        loadMoreAdapter.notifyItemChanged(result.position)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Receives the recommended topics, which loadVoiceData requests only for tab 2, and passes
     * them to the adapter's second row.
     */
    private fun onTopicListChanged(it: ApiResult<*>?) {
        if (it == null) return
        when (it.status) {
            ApiRequestStatus.SUCCESS -> {
                val list = it.data as List<TopicInfo>?

                if (list != null) {
                    val adapter = loadMoreAdapter.getInnerAdapter() as? VoiceTabAdapter
                    adapter?.setTopics(list)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Always asks for the first page (flag true). The fragment calls it from retry, login success
     * and DeleteEvent.
     */
    fun loadVoiceData() {
        voiceViewModel.getVoiceList(tabPosition,true)
        if (tabPosition == 2) {
            voiceViewModel.getTopicRecommendList()
        }
    }

    /**
     * Registration here pairs with unregister in onDestroy. The greenrobot EventBus 2 API delivers
     * events to methods named onEvent, which is how onEvent(DeleteEvent) is reached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialLoaded = false
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs once per instance. A network type of 0 shows the network placeholder. Tab 1 without
     * login shows a login prompt. Anything else loads at once. initialLoaded is set in all three
     * branches, so returning to the fragment never refetches by itself.
     */
    override fun onResume() {
        super.onResume()
        if (!initialLoaded) {
            if (DeviceUtils.networkType(context) == 0) {
                showPlaceholder(R.drawable.icon_network, "网络开小差咯", "重新加载") {
                    loadVoiceData()
                    listener?.onReload()
                }
            } else {
                val iUser = ServiceLocator.getService(IUserService::class.java)
                // When context is null the condition fails and the else branch loads data even for
                // a logged-out follow tab.
                if(tabPosition == 1 && !iUser.isLogin() && context != null){
                    showPlaceholder(R.drawable.icon_empty, "登录后查看关注内容", "登录") {
                        // Cancelling only closes the progress dialog opened by the placeholder
                        // button. Success hides the placeholder and loads, and the list itself
                        // becomes visible when the SUCCESS result arrives.
                        iUser.loginByOneKeyLoginCallBack(requireContext(), true, object : OneKeyLoginListener {
                            override fun onLoginCancel() {
                                YDLDefaultProgressBar.dismissProgress()
                            }

                            override fun onLoginSuccess() {
                                binding.include.scrollView.gone()
                                loadVoiceData()
                            }
                        })
                    }
                }else{
                    binding.include.scrollView.gone()
                    loadVoiceData()
                }
            }
            initialLoaded = true
        }
    }

    /**
     * Runs after onCreate and before onResume, so tabPosition is set before the first load uses
     * it. getInt returns 0 for a missing key, so -1 remains only when arguments is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabPosition = arguments?.getInt("position") ?: -1

        val recyclerView = binding.recyclerView
        loadMoreAdapter = LoadMoreWrapper(context,
            VoiceTabAdapter(
                tabPosition
            )
        )

        (loadMoreAdapter.getInnerAdapter() as? VoiceTabAdapter)?.setLoadMoreWrapper(loadMoreAdapter)

        // Inflated with a null parent, so the root's layout params from XML are not applied.
        val footView = LayoutInflater.from(context).inflate(R.layout.community_foot_view, null)

        loadMoreAdapter.setLoadMoreView(footView)
        loadMoreAdapter.resetLoadMore()
        recyclerView.adapter = loadMoreAdapter

        loadMoreAdapter.setLoadMoreListener(object : LoadMoreWrapper.LoadMoreListener {

            // Marks the footer as loading and requests the next page (flag false); the result
            // comes back through the same mVoiceLiveData observer and is appended unless the page
            // number reports 1.
            override fun onLoadMore() {
                loadMoreAdapter.startLoadMore()
                voiceViewModel.getVoiceList(tabPosition,false)
            }

            override fun onRetry() {

            }

        })

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // recreating the view does not stack duplicate handlers.
        voiceViewModel.mVoiceLiveData.observe(viewLifecycleOwner) {
            onVoiceListChanged(it)
        }

        communityViewModel.whetherSuccess.observe(viewLifecycleOwner){
            onLikeResult(it)
        }

        voiceViewModel.mTopicLiveData.observe(viewLifecycleOwner) {

            onTopicListChanged(it)
        }
    }

    /**
     * Any DeleteEvent, whatever was deleted, reloads this tab from the first page.
     */
    fun onEvent(event: DeleteEvent) {
        loadVoiceData()
    }

    /**
     * Keeps voices and topics in two lists; the row count equals the number of voices. Taps
     * navigate through ARouter and log through EventTracker, and like taps go back to the fragment
     * through itemClickListener.
     */
    class VoiceTabAdapter(private val tab: Int) : RecyclerView.Adapter<VoiceTabAdapter.ViewHolder>() {

        private val voices = mutableListOf<OptionItem>()
        private val topics = mutableListOf<TopicInfo>()
        /**
         * Replaced on every appendVoices call; it receives the adapter position and the tapped
         * item.
         */
        private var itemClickListener: ((Int, OptionItem) -> Unit)? = null

        private var loadMoreWrapper: LoadMoreWrapper? = null

        //VoiceTabFragment.onVoiceListChanged使用
        @SuppressLint("NotifyDataSetChanged")
        fun appendVoices(voiceList: List<OptionItem>, clickListener: ((Int, OptionItem) -> Unit)){
            // A first batch into an empty list triggers a full refresh. Later batches insert a
            // range at the old end: 15 existing plus 15 new gives notifyItemRangeInserted(15, 15).
            val originalSize = voices.size
            itemClickListener = clickListener
            voices.addAll(voiceList)
            if (originalSize == 0)
                loadMoreWrapper?.notifyDataSetChanged()
            else
                loadMoreWrapper?.notifyItemRangeInserted(originalSize, voiceList.size)
        }

        //VoiceTabFragment.onVoiceListChanged使用
        @SuppressLint("NotifyDataSetChanged")
        fun clearVoices(){
            voices.clear()
            loadMoreWrapper?.notifyDataSetChanged()
        }

        //VoiceTabFragment.onTopicListChanged使用
        fun setTopics(topicList: List<TopicInfo>){
            // Replaces the topics and refreshes only row 1, the one row that binds them.
            topics.clear()
            topics.addAll(topicList)
            notifyItemChanged(1)
        }

        fun setLoadMoreWrapper(loadMoreWrapper: LoadMoreWrapper?) {
            this.loadMoreWrapper = loadMoreWrapper
        }

        /**
         * Returns the backing list itself, so the fragment sees later changes and mutates items
         * through it.
         */
        fun getVoices(): List<OptionItem> {
            return voices
        }

        fun getLoadMoreWrapper(): LoadMoreWrapper? {
            return loadMoreWrapper
        }

        /**
         * Position 1 uses the combined layout, which also holds the recommended-topics block;
         * every other row uses type 0. onBindViewHolder looks up the same view ids in both
         * layouts.
         */
        override fun getItemViewType(position: Int): Int {
            return when(position) {
                1 -> 1
                else -> 0
            }
        }

        override fun getItemCount(): Int {
            return voices.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    if (viewType == 1)
                    R.layout.item_voice_tab_combine
                    else
                        R.layout.item_voice_tab_1,
                    parent, false))
        }

        private fun onTopicClick(voice: OptionItem) {
            ARouter.getInstance().build("/dynamic/TopicDetailActivity")
                .withInt("topicId",voice.topic?.id.orDefault()).navigation()
        }

        private fun onPlanetClick(voice: OptionItem) {
            ARouter.getInstance().build("/dynamic/PlanetDetailActivity")
                .withInt("planetId",voice.planet?.id.orDefault()).navigation()
        }

        /**
         * The more icon and the share button open the same dialog; only the share button also logs
         * a click event.
         */
        private fun onMoreClickInternal(view: View,holder: ViewHolder, voice: OptionItem) {

            showShareDialog(view, holder.adapterPosition,voice)
        }

        private fun onCommentClick(voice: OptionItem) {
            ARouter.getInstance()
                .build("/dynamic/VoiceDetailActivity")
                .withInt("voiceId", voice.id.orDefault())
                .withBoolean("toComment",true)
                .navigation()

            trackPostClick(voice)
        }

        /**
         * ClickUtils.isFastClick debounces repeated taps. Setting isClick makes the rebind after
         * the like result play the animation once.
         */
        private fun onWarmClick(bean: OptionItem, holder: ViewHolder) {
            if(ClickUtils.isFastClick()){
                return
            }

            bean.isClick = true
            itemClickListener?.invoke(holder.adapterPosition, bean)
        }

        private fun onShareClick(view: View,holder: ViewHolder,bean: OptionItem){
            // Example: tab 2 or -1 matches neither branch and keeps "post_list_recommender";
            // trackPostClick and onAvatarClick use the same mapping.
            var position = "post_list_recommender"
            when(tab){
                0 -> position = "post_list_newest"
                1 -> position = "post_list_follow"
            }

            val fmParams = hashMapOf<String,Any>()
            fmParams["part"] = "aspiration"
            fmParams["position"] = position
            fmParams["element"] = "share"
            EventTracker.onEvent("content_click",fmParams)
            showShareDialog(view, holder.adapterPosition,bean)
        }

        private fun trackPostClick(voice: OptionItem){
            val fmParams = hashMapOf<String, Any>()
            fmParams["part"] = "aspiration"
            fmParams["position"] = if(tab == 0) "post_list_newest" else if(1 == tab) "post_list_follow" else "post_list_recommender"
            fmParams["element"] = "post"
            fmParams["post_id"] = voice.id.orDefault()
            EventTracker.onEvent("post_click", fmParams)
        }

        private fun onVoiceClick(voice: OptionItem) {
            ARouter.getInstance()
                .build("/dynamic/VoiceDetailActivity")
                .withInt("voiceId", voice.id.orDefault())
                .navigation()

            trackPostClick(voice)
        }

        /**
         * Expanding the text opens the detail page and logs a post click, exactly like tapping the
         * card; the status type is not used.
         */
        private fun onExpandClick(voice: OptionItem,type: StatusType) {
            ARouter.getInstance()
                .build("/dynamic/VoiceDetailActivity")
                .withInt("voiceId", voice.id.orDefault())
                .navigation()

            trackPostClick(voice)
        }

        private fun onAvatarClick(voice: OptionItem) {
            // Compares strictly with false, so a null anonymous flag neither navigates nor logs.
            if (voice.anonymous == false) {
                ARouter.getInstance()
                    .build("/dynamic/PersonalDetailActivity")
                    .withInt("uid", voice.poster?.uid.orDefault())
                    .navigation()

                val maps = hashMapOf<String, Any>()
                maps["part"] = "aspiration"
                maps["position"] = if(tab == 0) "post_list_newest" else if(1 == tab) "post_list_follow" else "post_list_recommender"
                maps["element"] = "avatar"
                maps["content"] = voice.id.orDefault()
                maps["publisher"] = voice.poster?.uid.orDefault()
                EventTracker.onEvent("content_click", maps)
            }

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemView = holder.itemView
            // Uses adapterPosition for the lookup and stops binding if it is outside the list, for
            // example -1 while the row is being removed.
            val bean = voices.getOrNull(holder.adapterPosition) ?: return

            val cl = itemView.findViewById<ConstraintLayout>(R.id.cl)
            // The first row gets 12 as its top padding and every other row 24, both passed through
            // toPx.
            cl.setPadding(cl.paddingLeft,if(position == 0) 12.toPx().toInt() else 24.toPx().toInt(),cl.paddingRight,cl.paddingBottom)

            val ivIcon = itemView.findViewById<CircleImageView>(R.id.iv_icon)
            val tvName = itemView.findViewById<TextView>(R.id.tv_name)
            val tvInfo = itemView.findViewById<TextView>(R.id.tv_info)
            val ivMore = itemView.findViewById<ImageView>(R.id.iv_more)
            val tvShare = itemView.findViewById<TextView>(R.id.tv_share)
            val tvExpand = itemView.findViewById<EmojiExpandableTextView>(R.id.tv_expand)
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
            val tvTopic = itemView.findViewById<TextView>(R.id.tv_topic)
            val tvPlanet = itemView.findViewById<TextView>(R.id.tv_planet)
            val tvBrowse = itemView.findViewById<TextView>(R.id.tv_browse)
            val tvWarm = itemView.findViewById<TextView>(R.id.tv_warm)
            val tvComment = itemView.findViewById<TextView>(R.id.tv_comment)

            //评论
            val comment = bean.totalComments.orDefault()
            // A count of 0 shows the label text instead of a number; the warm button below does
            // the same with likes.
            tvComment.text = if(comment > 0) "$comment" else "评论"
            tvComment.setOnClickListener {
                onCommentClick(bean)
            }

            //温暖
            val praise = bean.totalLikes.orDefault()
            // The animation plays only when onWarmClick set isClick, and the flag is cleared right
            // after, so rebinding while scrolling does not replay it; unliked rows also clear it.
            if (bean.liked == true){
                if (bean.isClick) {
                    val animationView = itemView.findViewById<LottieAnimationView>(R.id.lottie)
                    CommunityUtils.playLikeAnimation(animationView)
                    bean.isClick = false
                }
                tvWarm.setIconDrawable(R.drawable.list_warmed)
                tvWarm.setTextColor(ColorUtils2.getColor(itemView.context,R.color.color_F0A4AD))
            }else{
                bean.isClick = false
                tvWarm.setIconDrawable(R.drawable.list_warm)
                tvWarm.setTextColor(ColorUtils2.getColor(itemView.context,R.color.color_999999))
            }
            tvWarm.text = if(praise > 0) "$praise" else "温暖"
            tvWarm.setOnClickListener {
                onWarmClick(bean, holder)
            }

            //浏览
            val text = when {
                // Counts above 9999 show in units of ten thousand with one truncated decimal:
                // 12345 / 1000 = 12 with integer counts, and 12 / 10f gives "1.2w". Counts from 1
                // to 9999 show as they are, and 0 or less gives "", which hides the view.
                bean.totalViews.orDefault() > 9999 -> "${(bean.totalViews.orDefault() / 1000) / 10f}w" + " 看见"
                bean.totalViews.orDefault() > 0 -> "${bean.totalViews}" + " 看见"
                else -> ""
            }

            if (text.isNullOrEmpty())
                tvBrowse.gone()
            else {
                tvBrowse.visible()
                tvBrowse.text = text
            }

            if(bean.planet == null)
                tvPlanet.gone()
            else{
                tvPlanet.visible()
                tvPlanet.text = bean.planet?.name.ellipsize(8)
                tvPlanet.setOnClickListener {
                    onPlanetClick(bean)
                }
            }

            if(bean.topic == null)
                tvTopic.gone()
            else{
                tvTopic.visible()
                tvTopic.text = bean.topic?.name.ellipsize(8)
                tvTopic.setOnClickListener {
                    onTopicClick(bean)
                }
            }

            // Each bind attaches a new AlbumAdapter built from this item's albums.
            if (bean.albums.isNullOrEmpty())
                recyclerView.gone()
            else{
                recyclerView.visible()
                recyclerView.adapter = AlbumAdapter(
                    bean.albums!!
                )
            }

            tvExpand.setContent(bean.content)
            tvExpand.setOnExpandListener(
                {onExpandClick(bean, it)},
                false
            )


            cl.setOnClickListener {
                onVoiceClick(bean)
            }


            tvShare.setOnClickListener { onShareClick(itemView, holder,bean) }
            ivMore.setOnClickListener { onMoreClickInternal(itemView, holder,bean) }
            // Prefers createTimeDesc and falls back to createTime when it is null or empty.
            tvInfo.text = "${if (bean.createTimeDesc.isNullOrEmpty()) bean.createTime else bean.createTimeDesc} 发布了心声"
            tvName.text = bean.poster?.nickName
            ivIcon.run {
                //设置头像
                Glide.with(itemView)
                    .load(bean.poster?.avatar)
                    .into(ivIcon)

                setOnClickListener {
                    onAvatarClick(bean)
                }
            }

            //绑定推荐话题
            if(holder.adapterPosition == 1){
                val llTopic = itemView.findViewById<LinearLayout>(R.id.ll_topics)
                if(topics.isEmpty()){
                    llTopic.gone()
                }else{
                    llTopic.visible()
                    val recommendRecyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView_1)
                    recommendRecyclerView.setPadding(0,0,0,43.toPx().toInt())
                    recommendRecyclerView.adapter = TopicAdapter(topics)

                    val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = "推荐话题"
                    tvTitle.textSize = 16f
                    tvTitle.setTextColor(itemView.context.getColor(R.color.color_333333))
                }

            }
        }

        //item 更多
        private fun showShareDialog(view: View, position: Int, bean: OptionItem) {
            val context = view.context
            val activity = context as? FragmentActivity
            if (activity != null) {
                val fm = activity.supportFragmentManager
                val ft = fm.beginTransaction()
                val type = if (bean.poster?.loginUser == true) 1 else if (bean.anonymous == true) 2 else 3

                val dialog = ShareDialog(position,type,bean.followed == true,bean.poster?.blacked == true,bean.id.orDefault(),bean.poster?.uid.orDefault(),
                    ShareContent(bean.content.toString(), ActionConstants.VOICE_QA+bean.id," TA刚发表了心声，快来看看~") , 2,object :FollowStateListener{
                        override fun stateIsSuccess(state: LikeResult) {
                            bean.followed = state.followed
                            bean.poster?.blacked = state.blockState

                            if (state.deleteState){
                                voices.removeAt(position)
                                loadMoreWrapper?.notifyItemRemoved(position)
                            }
                        }
                    })
                ft.add(dialog, "share")
                ft.commitAllowingStateLoss()
            }
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

        //推荐话题列表
        private class TopicAdapter(private val topics: List<TopicInfo>): RecyclerView.Adapter<TopicAdapter.TopicViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
                return TopicViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_voice_recommend,parent,false)
                )
            }

            override fun getItemCount(): Int {
                return topics.size
            }

            override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
                val item = holder.itemView
                val bean = topics.getOrNull(position) ?: return

                val tvRecommend = item.findViewById<TextView>(R.id.tv_recommend)
                tvRecommend.text = ClickUtils.getImageSpan(R.drawable.icon_jing,bean.name)


                val tvCount = item.findViewById<TextView>(R.id.tv_count)
                val count = "${bean.totalQuestions.orDefault() + bean.totalAspirations.orDefault()} 人在聊"
                val span = SpannableString(count)
                span.setSpan(
                    ForegroundColorSpan(item.context.getColor(R.color.color_809EBD)),
                    0,
                    span.indexOf("人"),
                    0
                )
                tvCount.text = span

                val recommendAdapter = item.findViewById<LinearLayout>(R.id.ll)

                // Tapping a topic row opens its detail page and logs it under the
                // "hot_post_topic_list" position.
                recommendAdapter.setOnClickListener {
                    ARouter.getInstance().build("/dynamic/TopicDetailActivity")
                        .withInt("topicId",bean.id.orDefault()).navigation()

                    val fmParams = hashMapOf<String, Any>()
                    fmParams["part"] = "aspiration"
                    fmParams["position"] = "hot_post_topic_list"
                    fmParams["element"] = "post_topic"
                    fmParams["content"] = bean.id.orDefault()
                    EventTracker.onEvent("content_click", fmParams)
                }
            }

            class TopicViewHolder(view: View): RecyclerView.ViewHolder(view)
        }
    }
}
