/*
 * Feeds a RecyclerView home screen in which each row is one section view, chosen by the item's
 * type, with a footer for any type that matches no section. onCreateViewHolder maps a type to a
 * section view through the indices in HomeConfig.order. onBindViewHolder then uses the holder's
 * stored viewType as the index of the item whose bean it binds, so those indices are expected to
 * match list positions. Binding the banner stores listenCategoryList, which the confide row reads
 * when it binds. Binding the consult and confide rows records their positions, so updateConsult
 * and updateConfide can rebind just those rows, while replaceItems swaps the list contents and
 * clears the recorded positions.
 */
package com.welreno.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.router.AppProvider
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener as CreateExamsRequest
import com.welreno.home.model.bean.HomeHeaderBean
import com.welreno.home.ui.view.HomeArticleView
import com.welreno.home.ui.view.HomeAssuageGriefView
import com.welreno.home.ui.view.HomeButtonBannerView
import com.welreno.home.ui.view.HomeConfideView
import com.welreno.home.ui.view.HomeConsultView
import com.welreno.home.ui.view.HomeCourseView
import com.welreno.home.ui.view.HomeHotTopicView
import com.welreno.home.ui.view.HomeIntelligentView
import com.welreno.home.ui.view.HomePagerBannerView
import com.welreno.home.ui.view.HomeTestView
import com.welreno.home.view.HomeMuseView
import com.welreno.home.widget.AdaptiveVideoView
import utils.ViewVisibilityUtils
import config.HomeConfig
import homebean.ConfideBean
import homebean.DoctorGroup
import homebean.HomeCache
import homebean.HomeItem

/**
 * The list is kept by reference: items is this same ArrayList, so replaceItems and the update
 * methods also change the caller's list.
 */
class YdlHomeAdapter(mContext: Context,homeEvent: CreateExamsRequest, list: ArrayList<HomeItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = mContext
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    private var items: ArrayList<HomeItem> = list
    /**
     * Handed to the constructor of each section view except HomeMuseView and the footer.
     */
    private var homeEvent: CreateExamsRequest = homeEvent

    /**
     * Returns the item's own type, and throws if that type is null; a position past the end gives
     * -1, e.g. position 5 in a 5-item list. That -1 becomes the banner placeholder in
     * onCreateViewHolder only when bannerIndex is -1, and a footer otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size)
            items[position].type!!
        else
            -1
    }

    /**
     * Most branches share one guard: the holder's viewType, not position, indexes items, and when
     * that index is not below items.size the section view is hidden instead of bound. A viewType
     * of -1 always passes that check.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is HomePagerBannerViewHolder) {

            if (holder.viewType < items.size) {
                //viewType 为 -1 时取第一条数据
                val viewPosition = if(holder.viewType != -1) holder.viewType else 0
                // Kept on the adapter rather than the holder so the confide row can read it during
                // its own bind; it keeps the last banner's value until another banner row binds.
                listenCategoryList = items[viewPosition].headerBean?.listenCategoryDate //banner
                // A placeholder holder with viewType -1 only feeds listenCategoryList, and the
                // safe cast also skips the plain View placeholder.
                if (holder.viewType != -1) {
                    items.getOrNull(viewPosition)?.let {
                        (holder.view as? HomePagerBannerView)?.bind(it)
                    }
                }
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        } else if (holder is HomeButtonBannerViewHolder) {
            if (holder.viewType < items.size) {
                // The unread values are the ones replaceItems read from the first item; unlike the
                // other branches, this one picks its item by position.
                holder.view.setUnreadCount(listenCouponNum,listenFree)
                items.getOrNull(position)?.let {
                    holder.view.setData(it.headerBean)
                }
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        } else if (holder is HomeConsultViewHolder) {
            if (holder.viewType < items.size) {
                val doctorGroup = items[holder.viewType].consultBean
                holder.view.bindTabs(doctorGroup?.cates, consultSelection)

                // selectedCate is null unless cates is non-empty and consultSelection falls inside
                // it: with 3 cates, a selection of 2 picks the last one and 3 gives null.
                val selectedCate = doctorGroup?.cates
                    ?.takeIf { it.isNotEmpty() && consultSelection < it.size }
                    ?.get(consultSelection)
                holder.view.bindConsultItems(doctorGroup?.doctors, selectedCate)
                // Recorded so updateConsult can rebind this row; replaceItems resets it to -1.
                consultPosition = position
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        } else if (holder is HomeConfideViewHolder) {
            if (holder.viewType < items.size) {
                // The tabs take the banner's listenCategoryList and the offset stored by
                // updateConfide, so they depend on a banner row having been bound earlier.
                holder.view.setTabs(listenCategoryList,confideOffset)
                holder.view.setConfideExpertInfoView(items[holder.viewType].confideBean?.body)
                confidePosition = position
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        } else if (holder is HomeCourseViewHolder) {
            if (holder.viewType < items.size) {
                holder.view.setCourses(items[holder.viewType].courseBean?.list)
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        } else if (holder is HomeHotTopicViewHolder) {
            if (holder.viewType < items.size) {
                // Made visible again in case an earlier bind against a shorter list hid this
                // recycled view.
                ViewVisibilityUtils.visible(holder.view)
                holder.view.setTopics(position, items[holder.viewType].hotTopicBean)
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        } else if (holder is HomeVoiceViewHolder) {
            if (holder.viewType < items.size) {
                ViewVisibilityUtils.visible(holder.view)
                // Nothing is bound when the voice list is null, so the view keeps what it showed
                // before.
                items[holder.viewType].voiceBean?.voiceDataList?.let {
                    holder.view.bindVoices(position,it)
                }
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        } else if (holder is HomeMuseViewHolder) {
            if (holder.viewType < items.size) {
                ViewVisibilityUtils.visible(holder.view)
                // The listener is replaced on every bind. Once the player reports that video
                // rendering has started, the video view's background is cleared to transparent,
                // and returning true marks the info as handled.
                holder.view.findViewById<AdaptiveVideoView>(R.id.video_view)?.setOnInfoListener(object : MediaPlayer.OnInfoListener{
                    override fun onInfo(player: MediaPlayer?, what: Int, extra: Int): Boolean {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            holder.view.findViewById<AdaptiveVideoView>(R.id.video_view)?.setBackgroundColor(Color.TRANSPARENT)
                        }
                        return true
                    }
                })
                // Playback starts on every bind of this row, before its data is bound.
                holder.view.findViewById<AdaptiveVideoView>(R.id.video_view)?.start()
                holder.view.bindData(items[holder.viewType].meditationBean)
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        } else if (holder is HomeIntelligentViewHolder) {
            if (holder.viewType < items.size) {
                ViewVisibilityUtils.visible(holder.view)
                holder.view.setItems(items[holder.viewType].fmBean?.list)
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        } else if (holder is HomeArticleViewHolder) {
            if (holder.viewType < items.size) {
                ViewVisibilityUtils.visible(holder.view)
                holder.view.setArticles(items[holder.viewType].articleBean?.list)
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        } else if (holder is HomeTestViewHolder) {
            if (holder.viewType < items.size) {
                ViewVisibilityUtils.visible(holder.view)
                // Passes the test bean even when it is null; unlike the voice branch, there is no
                // null check here.
                holder.view.bind(items[holder.viewType].testListBean)
            } else {
                ViewVisibilityUtils.gone(holder.view)
            }
        }
    }

    //头部数据
    var listenCategoryList: List<HomeHeaderBean.ListenCategory>? = null

    /**
     * Branches are tried in order, so if two HomeConfig.order indices share a value, only the
     * first section is built. Any type matching none, including -1 when bannerIndex is not -1,
     * gets the footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val config = HomeConfig
        return when (viewType) {
            config.order.bannerIndex -> {
                // This is reached only when bannerIndex itself is -1, so the banner slot becomes
                // an invisible placeholder.
                if (viewType == -1) {
                    //渠道隐藏处理
                    @Suppress("INACCESSIBLE_TYPE") val view = View(context)
                    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // When the channel name contains this marker, the placeholder gets a height of
                    // 1 pixel instead of match-parent; in both cases it is GONE.
                    if("yyjlcs" in AppProvider.channelName){
                        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1)
                    }
                    view.visibility = View.GONE
                    HomePagerBannerViewHolder(view, viewType)
                } else {
                    @Suppress("INACCESSIBLE_TYPE") val bannerView = HomePagerBannerView(context,homeEvent)
                    HomePagerBannerViewHolder(bannerView, viewType)
                }

            }

            config.order.consultIndex -> {
                HomeConsultViewHolder(HomeConsultView(context, homeEvent), viewType)
            }

            config.order.buttonIndex -> {
                // listenFree is read here only at creation; later changes reach this view through
                // setUnreadCount during bind.
                HomeButtonBannerViewHolder(HomeButtonBannerView(context, homeEvent,listenFree), viewType)
            }

            config.order.confideIndex -> {
                HomeConfideViewHolder(HomeConfideView(context, homeEvent), viewType)
            }

            config.order.courseIndex -> {
                HomeCourseViewHolder(HomeCourseView(context, homeEvent), viewType)
            }

            config.order.hotTopicIndex -> {
                HomeHotTopicViewHolder(HomeHotTopicView(context, homeEvent), viewType)
            }

            config.order.dynamicIndex -> {
                HomeVoiceViewHolder(HomeAssuageGriefView(context,homeEvent),viewType)
            }

            config.order.testsIndex -> {
                HomeTestViewHolder(HomeTestView(context,homeEvent),viewType)
            }

            config.order.fmIndex -> {
                HomeIntelligentViewHolder(HomeIntelligentView(context,homeEvent), viewType)
            }

            config.order.articleIndex -> {
                HomeArticleViewHolder(HomeArticleView(context,homeEvent), viewType)
            }
            config.order.museIndex -> {
                HomeMuseViewHolder(HomeMuseView(context), viewType)
            }
            else -> FooterViewViewHolder(
                inflater.inflate(
                    R.layout.home_footer_view,
                    parent,
                    false
                ), viewType
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * -1 means the row has not been bound since the last replaceItems, and updateConfide and
     * updateConsult do nothing while it is -1.
     */
    private var confidePosition = -1
    private var consultPosition = -1
    var consultSelection = 0 // 用户选择的频道格子
    var listenFree = false
    /**
     * Set by updateConfide and handed to the confide tabs on the next bind.
     */
    var confideOffset = 0
    var listenCouponNum = 0//券
    /**
     * Read from the first item's header by replaceItems.
     */
    var listenFreeType = 0

    /**
     * Swaps the bean at the recorded position and rebinds only that row; if the confide row has
     * not been bound yet, both the bean and the offset are dropped.
     */
    fun updateConfide(confideBean: ConfideBean, offset: Int) {
        if (confidePosition != -1) {
            items[confidePosition].confideBean = confideBean
            //偏向量
            confideOffset = offset
            notifyItemChanged(confidePosition)
        }
    }

    /**
     * Same pattern as updateConfide; the new selectionIndex is bounds-checked against the new
     * cates when the row rebinds.
     */
    fun updateConsult(bean: DoctorGroup, selectionIndex: Int) {
        if (consultPosition != -1) {
            items[consultPosition].consultBean = bean
            consultSelection = selectionIndex
            notifyItemChanged(consultPosition)
        }
    }

    fun replaceItems(list: MutableList<HomeItem>) {
        items.clear()
        items.addAll(list)
        // 头部数据更新触发刷新
        listenFree = items.getOrNull(0)?.headerBean?.listenFree ?: false
        listenCouponNum = items.getOrNull(0)?.headerBean?.listenCouponNum ?: 0
        listenFreeType = items.getOrNull(0)?.headerBean?.listenFreeType ?: 0
        // Old positions could point at other sections in the new list, so they stay cleared until
        // those rows bind again.
        confidePosition = -1
        consultPosition = -1
        notifyDataSetChanged()
    }

    inner class HomePagerBannerViewHolder(
        pagerBannerView: View,
        val viewType: Int
    ) : RecyclerView.ViewHolder(pagerBannerView) {
        val view: View = pagerBannerView

        /**
         * Stops the banner only when the view is a real HomePagerBannerView; the placeholder View
         * is left alone.
         */
        fun refreshBanner() {
            (view as? HomePagerBannerView)?.stopBanner()
        }
    }

    /**
     * Nested rather than inner, as it uses nothing from the adapter.
     */
    class HomeButtonBannerViewHolder(
        buttonBannerView: HomeButtonBannerView,
        val viewType: Int
    ) : RecyclerView.ViewHolder(buttonBannerView) {
        val view: HomeButtonBannerView = buttonBannerView
    }

    inner class HomeConsultViewHolder(
        consultView: HomeConsultView,
        val viewType: Int
    ) : RecyclerView.ViewHolder(consultView) {
        val view: HomeConsultView = consultView
    }

    inner class HomeConfideViewHolder(
        confideViewView: HomeConfideView,
        val viewType: Int
    ) : RecyclerView.ViewHolder(confideViewView) {
        val view: HomeConfideView = confideViewView
    }

    inner class HomeCourseViewHolder(
        courseViewView: HomeCourseView,
        val viewType: Int
    ) : RecyclerView.ViewHolder(courseViewView) {
        val view: HomeCourseView = courseViewView
    }

    inner class HomeTestViewHolder(
        testView: HomeTestView,
        val viewType: Int
    ) : RecyclerView.ViewHolder(testView) {
        val view: HomeTestView = testView
    }

    inner class HomeVoiceViewHolder(
        assuageGriefViewView: HomeAssuageGriefView,
        val viewType: Int
    ) : RecyclerView.ViewHolder(assuageGriefViewView) {
        val view: HomeAssuageGriefView = assuageGriefViewView
    }

    inner class HomeHotTopicViewHolder(
        hotTopicView: HomeHotTopicView,
        val viewType: Int
    ) : RecyclerView.ViewHolder(hotTopicView) {
        val view: HomeHotTopicView = hotTopicView
    }

    inner class HomeIntelligentViewHolder(
        intelligentViewView: HomeIntelligentView,
        val viewType: Int
    ) : RecyclerView.ViewHolder(intelligentViewView) {
        val view: HomeIntelligentView = intelligentViewView
    }

    inner class HomeMuseViewHolder(museViewView: HomeMuseView, val viewType: Int) :
        RecyclerView.ViewHolder(museViewView) {
        val view: HomeMuseView = museViewView
    }

    inner class HomeArticleViewHolder(
        articleViewView: HomeArticleView,
        val viewType: Int
    ) : RecyclerView.ViewHolder(articleViewView) {
        val view: HomeArticleView = articleViewView
    }

    inner class FooterViewViewHolder(footerView: View, val viewType: Int) :
        RecyclerView.ViewHolder(footerView) {
        val view: View = footerView
        var imageView: ImageView? = null
        /**
         * Loads a fixed remote logo image when the layout has iv_logo_view; it needs the adapter's
         * context, which this inner class can reach.
         */
        init {
            imageView = view.findViewById(R.id.iv_logo_view)
            imageView?.let {
                ImageLoader2.with(context).load("https://static.home-app.example/banner/bottombanner@2x.png").into(it)
            }
        }
    }

    /**
     * Replaces the voice data at index without notifying the adapter, so the row shows it only
     * when it is next bound; index must lie within items.
     */
    fun updateVoice(data: HomeCache, index: Int) {
        items[index].voiceBean = data
    }
}
