/*
 * Builds a feed home screen with a collapsing header (banner, rotating tips, three topic tiles)
 * above a three-page ViewPager of content lists, all inside pull-to-refresh. The base class calls
 * initView, which finds the views, sizes the topic tiles and toolbar, then creates a
 * TrendsHomePresenter, gives it this fragment as its view and starts loadData. The pager is built
 * only later, when setFragments receives the page fragments. Tab labels, the page change listener
 * and updateTabState keep the pager position and the highlighted label in step, while the
 * AppBarLayout offset decides whether pull-to-refresh is allowed. Clicks on tiles, the publish
 * button and the more link send a tracking event and open other screens.
 */
package com.welreno.dynamic.trendsHome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tamsiree.rxkit.RxDeviceTool;
import com.tamsiree.rxkit.RxImageTool;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydlcommon.base.BaseFragment;
import com.obtenia.ydlcommon.utils.Analytics;
import com.obtenia.ydlcommon.utils.ScreenUtils;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.view.LooperTextView;
import com.welreno.dynamic.dialog.PublishChoiceDialog;
import com.welreno.dynamic.model.TopicListResponse;
import com.welreno.dynamic.model.TrendData;
import com.welreno.dynamic.publishTrend.PublishTrendActivity;
import com.welreno.dynamic.topic.AllTopicActivity;
import com.welreno.dynamic.topic.topicDetail.OldTopicDetailActivity;
import com.welreno.dynamic.trendsHome.content.TrendsContentListFragment;
import com.welreno.dynamic.trendsHome.view.TrendsHomeBannerView;

import callback.PublishChoiceListener;
import login.LoginHelper;
import stats.UserActionTracker;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@Deprecated
@Route(path = "/dynamic/dynamic")
public class TrendsHomeFragment extends BaseFragment implements TrendsHomeView, SwipeRefreshLayout.OnRefreshListener {
    private TrendsHomePresenter presenter;
    private long clickTime = 0;
    private FloatingActionButton publishTrendBtn;
    private Fragment[] fragments;
    private TrendsHomeVpAdapter pagerAdapter;
    /**
     * -1 matches no page index, so the first selection event always passes the duplicate check in
     * onPageSelected.
     */
    private int selectedPage = -1;
    private TextView focusTv;
    private TextView hotTv;
    private TextView recommendTv;
    private Toolbar toolbar;
    private LooperTextView tipLoopView;
    /**
     * Kept in a field so the dialog's own callbacks can dismiss it after starting the publish
     * screen; a new dialog replaces it on each publish click that passes the login check.
     */
    private PublishChoiceDialog publishDialog = null;
    private ConstraintLayout contentLayout;
    private TextView mindGroupTv;
    private TextView topicTv1;
    private TextView topicTv2;
    private TextView topicTv3;
    private FrameLayout topicFrl3;
    private FrameLayout topicFrl2;
    private FrameLayout topicFrl1;
    private ImageView topicIv3;
    private ImageView topicIv2;
    private ImageView topicIv1;
    private TextView mindMoreTv;
    private TrendsHomeBannerView bannerView;
    private AppBarLayout appBar;
    private SwipeRefreshLayout refreshLayout;
    private ViewPager viewPager;

    /**
     * Chooses the starting page when initViewPager runs: "hot" opens page 1 and anything else,
     * null included, opens page 0; it takes effect only if set through setSortType before
     * setFragments builds the pager.
     */
    String sortType;

    public static TrendsHomeFragment newInstance() {
        return new TrendsHomeFragment();
    }

    public void release() {

    }

    public void showBanner(List<TrendData.Banner2> banner) {
        bannerView.setBannerList(banner);
    }

    public void hideTipLoop() {
        tipLoopView.setVisibility(View.GONE);
    }

    /**
     * Returns this so a caller can chain it onto newInstance().
     */
    public TrendsHomeFragment setSortType(String type) {
        sortType = type;
        return this;
    }

    public void setTipList(List<TrendData.RecommendTopItem> recommendTopList) {
        tipLoopView.setTipList(recommendTopList);
    }

    public void showTopicList(TopicListResponse topicListResponse) {
        // Fills at most three tiles from the first three entries; a null or empty list changes
        // nothing, and with fewer than three entries the remaining tiles keep what they showed
        // before and get no new click listener.
        if (topicListResponse.list != null && topicListResponse.list.size() > 0) {
            for (int i = 0; i < 3 && i < topicListResponse.list.size(); i++) {
                switch (i) {
                    case 0:
                        // Each tile rounds only its outer corners with a 20 px radius: the large
                        // tile on its left side, the upper small tile top-right and the lower
                        // small tile bottom-right, so the three read as one rounded block.
                        ImageLoader2.with(this)
                                .load(topicListResponse.list.get(i).getImg_bg_url())
                                .centerCrop()
                                .transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.LEFT))
                                .into(topicIv1);
                        topicTv1.setText(topicListResponse.list.get(i).getTopic_title());
                        // The listener captures this whole response, and the handler reads entry 0
                        // by fixed index, so the click stays tied to the data shown by this call.
                        topicFrl1.setOnClickListener(v -> onTopicOneClick(topicListResponse, v));
                        break;
                    case 1:
                        ImageLoader2.with(this)
                                .load(topicListResponse.list.get(i).getImg_bg_url())
                                .centerCrop()
                                .transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT))
                                .into(topicIv2);
                        topicTv2.setText(topicListResponse.list.get(i).getTopic_title());
                        topicFrl2.setOnClickListener(v -> onTopicTwoClick(topicListResponse, v));
                        break;
                    case 2:
                        ImageLoader2.with(this)
                                .load(topicListResponse.list.get(i).getImg_bg_url())
                                .centerCrop()
                                .transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT))
                                .into(topicIv3);
                        topicTv3.setText(topicListResponse.list.get(i).getTopic_title());
                        topicFrl3.setOnClickListener(v -> onTopicThreeClick(topicListResponse, v));
                        break;
                }

            }
        }
    }

    /**
     * Set when the page becomes visible while resumed; each later stay event reports the time
     * elapsed since this value.
     */
    private long visitStartTime;
    private long visitEndTime;

    /**
     * Becoming visible while resumed records the start time and sends a visit event; any other
     * call after a first visit sends a stay event with the elapsed milliseconds, e.g. a start at
     * 10000 and a hide at 25000 reports "15000". On becoming visible while resumed it also calls
     * onResume, so the resume-time work runs again at that point.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            visitStartTime = System.currentTimeMillis();
            UserActionTracker.tracker.track("ydl_user_ask_page|ydl_user_ask_page_visit");
        } else if (visitStartTime != 0) {
            visitEndTime = System.currentTimeMillis();
            UserActionTracker.tracker.track("ydl_user_ask_page|ydl_user_ask_page_stay_visit", String.valueOf((visitEndTime - visitStartTime)));
        }

        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    /**
     * Must run before anything touches the view fields, since layout, listeners and presenter
     * results all dereference them. The five click targets all route to handleTabClick, which
     * tells them apart by view id.
     */
    private void initViews(View v) {
        refreshLayout = v.findViewById(R.id.trend_home_swl);
        viewPager = v.findViewById(R.id.vp_content);
        topicIv1 = v.findViewById(R.id.trends_topic_iv1);
        topicIv2 = v.findViewById(R.id.trends_topic_iv2);
        topicIv3 = v.findViewById(R.id.trends_topic_iv3);
        contentLayout = v.findViewById(R.id.trends_home_csl);
        mindGroupTv = v.findViewById(R.id.trends_tv_mind_group);
        mindMoreTv = v.findViewById(R.id.trends_tv_mind_more);
        topicFrl3 = v.findViewById(R.id.frl_topic_iv3);
        topicFrl2 = v.findViewById(R.id.frl_topic_iv2);
        topicFrl1 = v.findViewById(R.id.frl_topic_iv1);
        appBar = v.findViewById(R.id.trends_home_appBar);
        recommendTv = v.findViewById(R.id.item_recommend_tv);
        hotTv = v.findViewById(R.id.item_hot_tv);
        focusTv = v.findViewById(R.id.item_focus_tv);
        topicTv3 = v.findViewById(R.id.trends_topic_tv3);
        topicTv2 = v.findViewById(R.id.trends_topic_tv2);
        topicTv1 = v.findViewById(R.id.trends_topic_tv1);
        publishTrendBtn = v.findViewById(R.id.publish_trend_btn);
        tipLoopView = v.findViewById(R.id.ternd_loop_tv);
        toolbar = v.findViewById(R.id.toolbar_tv);
        bannerView = v.findViewById(R.id.v_banner);
        mindMoreTv.setOnClickListener(this::onMindMoreClick);
        publishTrendBtn.setOnClickListener(this::onPublishClick);
        recommendTv.setOnClickListener(this::onRecommendClick);
        hotTv.setOnClickListener(this::onHotClick);
        focusTv.setOnClickListener(this::onFocusClick);
    }

    /**
     * Tab、发布按钮及查看更多话题的点击事件
     */
    private void handleTabClick(View view) {
        // Tab ids map to pages out of label order: recommend opens page 1, hot page 0 and focus
        // page 2, matching the label updateTabState highlights for each page.
        if (view.getId() == R.id.item_recommend_tv) {
            UserActionTracker.tracker.track("ydl_user_ask_page|ydl_user_ask_type_click", "推荐");
            viewPager.setCurrentItem(1);
        } else if (view.getId() == R.id.item_hot_tv) {
            UserActionTracker.tracker.track("ydl_user_ask_page|ydl_user_ask_type_click", "最新");
            viewPager.setCurrentItem(0);
        } else if (view.getId() == R.id.item_focus_tv) {
            UserActionTracker.tracker.track("ydl_user_ask_page|ydl_user_ask_type_click", "关注");
            viewPager.setCurrentItem(2);
        } else if (view.getId() == R.id.publish_trend_btn) {
            UserActionTracker.tracker.track("ydl_user_ask_page|ydl_user_ask_questions_button_click");
            // The dialog is built and shown only when LoginHelper returns true; on false this
            // click does nothing further here.
            if(LoginHelper.INSTANCE.loginByOneKeyLogin(getActivity(), true)){
                // Both choices open PublishTrendActivity with the same fixed topic id and title
                // packed in a Bundle under the "bundle" extra, differing only in dynamic_question
                // (1 or 2), and dismiss the dialog after starting it.
                publishDialog = new PublishChoiceDialog(requireContext(), new PublishChoiceListener() {
                    @Override
                    public void onChooseFirst() {
                        Intent intent = new Intent(getActivity().getApplicationContext(), PublishTrendActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("publish_type", "topic_publish");
                        bundle.putString("topic_id", "44");
                        bundle.putString("topic_title", "今日打卡");
                        bundle.putInt("dynamic_question", 1);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        publishDialog.dismiss();
                    }

                    @Override
                    public void onChooseSecond() {
                        Intent intent = new Intent(getActivity().getApplicationContext(), PublishTrendActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("publish_type", "topic_publish");
                        bundle.putString("topic_id", "44");
                        bundle.putString("topic_title", "今日打卡");
                        bundle.putInt("dynamic_question", 2);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        publishDialog.dismiss();
                    }
                });
                publishDialog.show();
            }
        } else if (view.getId() == R.id.trends_tv_mind_more) {
            UserActionTracker.tracker.track("ydl_user_ask_page|ydl_user_thoughts_group_more_click");
            Intent moreIntent = new Intent(getActivity(), AllTopicActivity.class);
            moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(moreIntent);
        }
    }

    /**
     * Sizes the tiles from the screen width: 31 dp is removed, the large tile takes two thirds and
     * each small tile one third, the large tile's height is its width divided by 1.5, and each
     * small tile is half that height minus 1 dp. At 1080 px and density 3: (1080-93)*2/3 = 658
     * wide, 987/3 = 329, 658/1.5 truncates to 438, small height (438-3)/2 = 217, so two small
     * tiles plus their 1 dp gap (217+3+217 = 437) nearly match the large tile.
     */
    private void layoutTopicViews() {
        int screenWidth = RxDeviceTool.getScreenWidth(getActivity());
        int compWidth = (screenWidth - RxImageTool.dp2px(31f)) * 2 / 3;
        int smallWidth = (screenWidth - RxImageTool.dp2px(31f)) / 3;
        int familWidth = (int) (compWidth / 1.5f);
        int smallHeight = (int) ((familWidth - RxImageTool.dp2px(1f)) / 2f);
        // Tile 1 sits under the group title with a 15 dp left margin; tile 2 is placed right of
        // tile 1 and tile 3 right of tile 1 and below tile 2, forming one large tile beside a
        // stacked pair.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(compWidth, familWidth);
        params.topMargin = RxImageTool.dip2px(10f);
        params.leftMargin = RxImageTool.dip2px(15f);
        params.leftToRight = contentLayout.getId();
        params.topToBottom = mindGroupTv.getId();
        topicFrl1.setLayoutParams(params);
        ConstraintLayout.LayoutParams smallParams = new ConstraintLayout.LayoutParams(smallWidth, smallHeight);
        smallParams.topMargin = RxImageTool.dip2px(10f);
        smallParams.leftMargin = RxImageTool.dip2px(1f);
        smallParams.leftToRight = topicFrl1.getId();
        smallParams.topToBottom = mindGroupTv.getId();
        topicFrl2.setLayoutParams(smallParams);
        ConstraintLayout.LayoutParams smallParamsBottom = new ConstraintLayout.LayoutParams(smallWidth, smallHeight);
        smallParamsBottom.topMargin = RxImageTool.dip2px(1f);
        smallParamsBottom.leftMargin = RxImageTool.dip2px(1f);
        smallParamsBottom.leftToRight = topicFrl1.getId();
        smallParamsBottom.topToBottom = topicFrl2.getId();
        topicFrl3.setLayoutParams(smallParamsBottom);
    }

    private void initPresenter() {
        // Setting the view field before loadData lets the presenter report back to this fragment;
        // the views must already be found, since those results write into them.
        presenter = new TrendsHomePresenter();
        presenter.view = this;
        presenter.loadData();
    }

    /**
     * Extends the toolbar by the status bar height and pads its top by the same amount, so its
     * title-bar area sits below the status bar; e.g. a 72 px status bar plus a 132 px
     * title_bar_height gives 204 px. The cast requires the toolbar's parent to be a
     * CollapsingToolbarLayout.
     */
    private void adjustToolbarHeight() {
        int statusBarHeight = ScreenUtils.statusBarHeight(getActivity());
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        params.height = (int) (statusBarHeight + getResources().getDimension(R.dimen.title_bar_height));
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(params);
    }

    /**
     * Runs from setFragments and reads both fragments and sortType, so both must already be set.
     */
    private void initViewPager() {
        pagerAdapter = new TrendsHomeVpAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Starts by keeping one neighbour page alive; onPageSelected raises the limit to 2 once
        // any page past 0 is chosen, and nothing lowers it again, so all three pages then stay in
        // memory.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Ignores a repeat of the page already recorded, so tab styling and analytics fire
                // once per change.
                if (position == selectedPage) {
                    return;
                }
                selectedPage = position;
                if (position >= 1) {
                    viewPager.setOffscreenPageLimit(2);
                }
                updateTabState(position);
                // Each page sends a topTabClick event with its name and a navigate event; on page
                // 2 the navigate event is sent only if LoginHelper returns true, and returning
                // early there still leaves the page switched and highlighted.
                switch (position) {
                    case 0:
                        Analytics.get().builder()
                                .put("toptab_name", "推荐")
                                .send("topTabClick");
                        Analytics.get().navigate(getActivity(), "动态-推荐", "com.cxzapp.welreno.trends.trendList.TrendsListFragment");
                        break;
                    case 1:
                        Analytics.get().builder()
                                .put("toptab_name", "最新")
                                .send("topTabClick");
                        Analytics.get().navigate(getActivity(), "动态-最新", "com.cxzapp.welreno.trends.trendList.TrendsListFragment");
                        break;
                    case 2:
                        Analytics.get().builder()
                                .put("toptab_name", "关注")
                                .send("topTabClick");
                        if (!LoginHelper.INSTANCE.loginByOneKeyLogin(getActivity(), true)) {
                            return;
                        }
                        Analytics.get().navigate(getActivity(), "动态-关注", "com.cxzapp.welreno.trends.trendList.TrendsListFragment");
                        break;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager reports no selection when the target equals its current page, as page 0 does
        // on a new pager, so updateTabState is called here directly to set the highlight.
        if ("hot".equals(sortType)) {
            viewPager.setCurrentItem(1);
            updateTabState(1);
        } else if ("new".equals(sortType)) {
            viewPager.setCurrentItem(0);
            updateTabState(0);

        } else {
            viewPager.setCurrentItem(0);
            updateTabState(0);
        }
    }

    /**
     * Runs after initViews because every step here reads the found views.
     */
    private void initListeners() {
        layoutTopicViews();
        // Listen for SwipeRefreshLayout pull-to-refresh
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.platform_main_theme);
        // 判断AppBarLayout滑动的位置，设置SwipeRefreshLayout是否可用
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only with the app bar fully expanded (offset 0), so
                // it cannot trigger while the header is partly collapsed.
                if (verticalOffset == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                // Offsets are zero or negative; the toolbar becomes opaque once the visible header
                // is no taller than the toolbar. E.g. with a scroll range of 600 and a toolbar
                // height of 200, alpha is 1 at offset -400 or below and 0 above it.
                if (verticalOffset <= -appBarLayout.getTotalScrollRange() + toolbar.getHeight()) {
                    toolbar.setAlpha(1);
                } else {
                    toolbar.setAlpha(0);
                }
            }
        });
        adjustToolbarHeight();
    }


    /**
     * Sends the theme click with title and id, tracks the label shown on the tile, then opens
     * OldTopicDetailActivity with the id as "topic_id"; getActivity() must be non-null when this
     * runs.
     */
    private void openTopicDetail(String topic_title, String topic_id, String label) {

        Analytics.get().builder()
                .put("theme_name", topic_title)
                .put("theme_ID", topic_id)
                .send("Theme_click");

        UserActionTracker.tracker.track("ydl_user_ask_page|ydl_user_thoughts_group_type_click", label);
        Intent topicDetailIntent = new Intent();
        topicDetailIntent.setClass(getActivity(), OldTopicDetailActivity.class);
        topicDetailIntent.putExtra("topic_id", topic_id);
        topicDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(topicDetailIntent);
    }

    @Override
    public void initView() {
        // Order matters: views are found first, layout and listeners then use them, and the
        // presenter starts last so its results find every view in place.
        initViews(getView());
        initListeners();
        initPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_fragment_moments;
    }

    /**
     * 根据选中 Tab 改变状态
     */
    private void updateTabState(int position) {
        // Exactly one label is marked selected and given the theme text colour while the other two
        // get the grey colour: page 0 highlights hot, 1 recommend and 2 focus; any other value
        // changes nothing.
        switch (position) {
            case 0:
                recommendTv.setSelected(false);
                recommendTv.setTextColor(getResources().getColor(R.color.dynamic_text_666666));
                focusTv.setSelected(false);
                focusTv.setTextColor(getResources().getColor(R.color.dynamic_text_666666));
                hotTv.setSelected(true);
                hotTv.setTextColor(getResources().getColor(R.color.platform_but_text_color));
                break;
            case 1:
                recommendTv.setSelected(true);
                recommendTv.setTextColor(getResources().getColor(R.color.platform_but_text_color));
                focusTv.setSelected(false);
                focusTv.setTextColor(getResources().getColor(R.color.dynamic_text_666666));
                hotTv.setSelected(false);
                hotTv.setTextColor(getResources().getColor(R.color.dynamic_text_666666));
                break;
            case 2:
                recommendTv.setSelected(false);
                recommendTv.setTextColor(getResources().getColor(R.color.dynamic_text_666666));
                focusTv.setSelected(true);
                focusTv.setTextColor(getResources().getColor(R.color.platform_but_text_color));
                hotTv.setSelected(false);
                hotTv.setTextColor(getResources().getColor(R.color.dynamic_text_666666));
                break;
        }
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void setFragments(Fragment[] fragments) {
        // The array order defines page indices 0 to 2, which the tabs, updateTabState and
        // onRefresh all rely on.
        this.fragments = fragments;
        initViewPager();
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Shows the spinner, then after 300 ms refreshes only the page on screen and hides the
        // spinner at once, without waiting for that page's own load. The cast requires every page
        // to be a TrendsContentListFragment, and setFragments must already have run.
        refreshLayout.setRefreshing(true);
        // 子页面刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TrendsContentListFragment currentFragment = (TrendsContentListFragment) fragments[viewPager.getCurrentItem()];
                currentFragment.onRefresh();
                refreshLayout.setRefreshing(false);
            }
        }, 300);
    }

    /**
     * All five click handlers forward to handleTabClick, which dispatches on the view id.
     */
    private void onMindMoreClick(View v) {
        handleTabClick(v);
    }

    private void onPublishClick(View v) {
        handleTabClick(v);
    }

    private void onRecommendClick(View v) {
        handleTabClick(v);
    }

    private void onHotClick(View v) {
        handleTabClick(v);

    }

    private void onFocusClick(View v) {
        handleTabClick(v);
    }

    /**
     * Reads entry 0 of the captured response and the label currently shown in topicTv1; the next
     * two handlers read entries 1 and 2 the same way.
     */
    private void onTopicOneClick(TopicListResponse topicListResponse, View v) {
        openTopicDetail(topicListResponse.list.get(0).getTopic_title(), topicListResponse.list.get(0).getTopic_id(), topicTv1.getText().toString());
    }

    private void onTopicTwoClick(TopicListResponse topicListResponse, View v) {
        openTopicDetail(topicListResponse.list.get(1).getTopic_title(), topicListResponse.list.get(1).getTopic_id(), topicTv2.getText().toString());
    }

    private void onTopicThreeClick(TopicListResponse topicListResponse, View v) {
        openTopicDetail(topicListResponse.list.get(2).getTopic_title(), topicListResponse.list.get(2).getTopic_id(), topicTv3.getText().toString());
    }
}
