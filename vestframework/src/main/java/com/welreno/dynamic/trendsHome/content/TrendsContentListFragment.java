/*
 * Shows a paged list of trend posts in one tab, with its likes, comments and detail screen, using
 * a TrendListPresenter that calls back through the TrendListView methods. A refresh resets page
 * and lastId, then asks the presenter for page 1. Scrolling to the footer while idle asks for the
 * next page, and onTrendsLoaded either replaces the rows (page 1) or appends them. The flags
 * isLoading, isRefreshing, isRefreshPending and isZanPending keep at most one list request and one
 * like toggle in flight at a time. Results from the detail screen are merged back into the
 * matching row.
 */
package com.welreno.dynamic.trendsHome.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_router.manager.Router;
import com.obtenia.ydlcommon.base.BaseFragment;
import com.obtenia.ydlcommon.utils.SpUtils;
import com.obtenia.ydlcommon.utils.Analytics;
import com.obtenia.ydlcommon.view.WrapContentLinearLayoutManager;
import com.welreno.common.tools.Logger;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.dynamic.R;
import com.welreno.dynamic.model.Command;
import com.welreno.dynamic.model.TopicListResponse;
import com.welreno.dynamic.model.TrendData;
import com.welreno.dynamic.model.ZanResult;
import com.welreno.dynamic.trendList.TrendListPresenter;
import com.welreno.dynamic.trendList.TrendListView;
import com.welreno.dynamic.trendsDetail.TrendsDetailActivity;
import com.welreno.dynamic.trendsHome.TrendsHomeFragment;

import api.AdService;
import login.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TrendsContentListFragment extends BaseFragment implements TrendListView {

    /**
     * Request code passed to TrendsDetailActivity; onActivityResult only merges results that carry
     * this code.
     */
    private final int DETAIL_REQUEST_CODE = 1001;

    private int tabIndex;
    private int topicId;

    private String trendType;

    /**
     * page starts at 1 and goes up by one per load-more. lastId is the numeric id of the last row
     * shown, sent with the request; both go back to 1 and 0 on refresh.
     */
    private int page;
    private int lastId;
    /**
     * Updated on every scroll by onScrolled and read when scrolling stops to decide whether the
     * footer was reached.
     */
    private int lastVisiblePosition = 0;

    /**
     * The same list object is handed to the adapter, so adding to or clearing it changes the
     * adapter's rows; it must be followed by a notify call.
     */
    private List<TrendData.TrendItem> contentList;

    private TrendsCotentListAdapter adapter;

    private TrendListPresenter presenter;

    /**
     * isRefreshing runs from onRefresh to the presenter's onRefreshComplete and blocks load-more
     * meanwhile. isLoading covers one loadTrends call. isRefreshPending marks a refresh that
     * arrived during a load.
     */
    private boolean isRefreshing;
    private boolean isZanPending;
    private boolean isLoading;
    private boolean isRefreshPending;

    public static final String TAB_ARG = "tab";
    public static final String TOPIC_ID_ARG = "topic_id";
    public static final String TREND_TYPE_ARG = "trend_type";
    public static final String TREND_USER_ID_ARG = "trend_user_id";
    public static final String DEFAULT_TREND_TYPE = "default";
    /**
     * A page shorter than this is taken as the last one and stops further load-more.
     */
    private final int PAGE_SIZE = 7;

    private RecyclerView recyclerView;
    private NestedScrollView noDataView;


    /**
     * Only the tab index, topic id and trend type are read back by initArguments; the tab index
     * decides whether login is needed (tab 3).
     */
    public static TrendsContentListFragment newInstance(int tabIndex, int topicId,
                                                        String trendType, String trendUserId) {
        TrendsContentListFragment contentListFragment = new TrendsContentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_ARG, tabIndex);
        bundle.putInt(TOPIC_ID_ARG, topicId);
        bundle.putString(TREND_TYPE_ARG, trendType);
        bundle.putString(TREND_USER_ID_ARG, trendUserId);
        contentListFragment.setArguments(bundle);
        return contentListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_fragment_trend_list_in;
    }

    @Override
    public void initView() {
        initArguments();
        initViews();
        onRefresh();
    }

    /**
     * Reads the tab index from the arguments again rather than relying on the field, then tests
     * for tab 3, the only tab that needs a logged-in user.
     */
    private boolean isThirdTab() {
        tabIndex = getArguments().getInt(TAB_ARG);
        return (tabIndex == 3);
    }

    /**
     * Returns the id of the last loaded row as an int, or 0 when the list is empty or that id is
     * null or empty. For example, a last id of "532" gives 532. A non-numeric id makes
     * Integer.valueOf throw NumberFormatException.
     */
    private int getLastContentId() {
        int lastId = 0;
        if (contentList != null && contentList.size() > 0) {
            Logger.log("TAG get last content: " + contentList.get(contentList.size() - 1).toString());
            String last_id = contentList.get(contentList.size() - 1).id;
            if (last_id != null && !last_id.equals("")) {
                lastId = Integer.valueOf(last_id);
            }
        }
        return lastId;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Resets every flag and creates a new presenter each time the view is built. An empty or
     * missing trend type falls back to "default".
     */
    private void initArguments() {
        isRefreshing = false;
        isZanPending = false;
        isLoading = false;
        presenter = new TrendListPresenter(this);
        tabIndex = getArguments().getInt(TAB_ARG);
        topicId = getArguments().getInt(TOPIC_ID_ARG);
        trendType = getArguments().getString(TREND_TYPE_ARG);

        if (TextUtils.isEmpty(trendType)) {
            trendType = DEFAULT_TREND_TYPE;
        }

        page = 1;
        lastId = 0;
    }

    private void initViews() {
        recyclerView = getRootView().findViewById(R.id.recommend_dynamic_rcv);
        noDataView = getRootView().findViewById(R.id.trend_no_data_rel);
        initAdapter();
    }

    /**
     * Inflating against the RecyclerView with attachToRoot false gives the footer the list's
     * layout params without adding it. The null-parent branch is used only if the list was not
     * found.
     */
    private View createProgressView() {
        if (recyclerView != null) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_progress_item, recyclerView, false);
        } else {
            return LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_progress_item, null);
        }
    }

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Adapter positions count header views, so every click handler subtracts getHeadersCount() to
     * index contentList. With one header, position 3 is contentList index 2.
     */
    private void initAdapter() {

        contentList = new ArrayList<>();

        adapter = new TrendsCotentListAdapter(getActivity(), contentList);
        adapter.setListener(new TrendsCotentListAdapter.TrendsActionListener() {
            @Override
            public void onZanClick(View view, int position, List<TrendData.TrendItem> datas) {
                onItemZanClick(view, position, datas);
            }

            @Override
            public void onCommentClick(int id, int index, int position) {
                Analytics.get().builder().
                        put("dynamic_name", contentList.get(position - adapter.getHeadersCount()).title).
                        put("dynamic_ID", contentList.get(position - adapter.getHeadersCount()).id).
                        put("dynamic_type", contentList.get(position - adapter.getHeadersCount()).topicTitle).
                        send("Comment_dynamic");

                TrendsDetailActivity.startForResult(TrendsContentListFragment.this, id, index,
                        true, position, DETAIL_REQUEST_CODE);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onContentClick(int id, int index, int position) {

                // A URL the Router can handle wins. Otherwise ad rows (isAd == 1) open a web page
                // and report the click, and all other rows open the detail screen.
                TrendData.TrendItem item = contentList.get(position - adapter.getHeadersCount());

                if (Router.Companion.router(item.url)) {
                    return;
                }
                if (item.isAd == 1) {
                    NewH5Activity.launch(getContext(), new H5Params(item.url, null, item.share));
                    // The ad click report runs on the io scheduler; its result and any error are
                    // ignored, so a failed report does not affect navigation.
                    AdService.adClickCount(new Command.AdClickCount(item.focId)).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(httpResult -> {

                            }, throwable -> {

                            });
                } else {
                    Analytics.get().builder().
                            put("dynamic_ID", item.id).
                            put("dynamic_name", item.title).
                            put("dynamic_type", item.topicTitle).
                            send("Dynamic_click");

                    TrendsDetailActivity.startForResult(TrendsContentListFragment.this, id, index,
                            false, position, DETAIL_REQUEST_CODE);
                }
            }
        });

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // A zero change duration makes the notifyItemChanged updates from detail results appear at
        // once instead of animating.
        recyclerView.getItemAnimator().setChangeDuration(0);

        // The progress footer is added once here; the load-more test below counts it through
        // getFooterCount().
        adapter.addFooterView(createProgressView());

        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    Logger.log("tab===停止滑动" + System.currentTimeMillis());

                }

                // load the next page once the footer is reached while more data may follow
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= adapter.getItemCount() - adapter.getFooterCount()
                        && adapter.getLoadState() == 201002) {

                    Logger.log("tab=" + tabIndex + ",onLoadMore");
                    Logger.log("tab=" + tabIndex + ",==数据长度:" + adapter.getDatas().size());
                    // No page is requested while a refresh or another request is running. This keeps
                    // a load-more from mixing with page 1 results.
                    if (!isRefreshing && !isLoading) {
                        Logger.log("tab===加载数据" + System.currentTimeMillis());
                        // lastId is taken before page is raised, so the request carries the id of
                        // the last row already shown.
                        lastId = getLastContentId();
                        Logger.log("loadMore last id: " + lastId + " page: " + page);
                        page++;
                        loadContent();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findLastVisibleItemPosition includes header and footer positions, matching the
                // item count used in the test above.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.log("requestCode " + requestCode + " resultcode: " + resultCode);

        // A null intent returns before any extras are read.
        if (data == null) {
            return;
        }

        // The detail screen reports changes with result code RESULT_CODE_CHANGED. Any other code,
        // or a null intent, leaves the list untouched.
        if (requestCode == DETAIL_REQUEST_CODE && resultCode == TrendsDetailActivity.RESULT_CODE_CHANGED) {
            // position is an adapter position, header included, so each access below subtracts
            // getHeadersCount(). like_state defaults to 0, which means no like change.
            int position = data.getIntExtra("position", 0);
            int likeState = data.getIntExtra("like_state", 0);
            int commentCount = data.getIntExtra("comment_count", 0);

            if (data.getStringArrayListExtra("comment_datas") != null) {
                Logger.log("comment data is not null");
                if (data.getStringArrayListExtra("comment_datas").size() > 0) {
                    List<TrendData.TrendItem.TrendComment> trendComments = new ArrayList<>();
                    // Each entry is split on "/" into name, content and an optional reply target.
                    // For example, "a/b/c" gives name a, content b and to_name c, while "a/b"
                    // gives an empty to_name.
                    for (String str : data.getStringArrayListExtra("comment_datas")) {
                        String tmps[] = str.split("/");

                        TrendData.TrendItem.TrendComment comment = new TrendData.TrendItem.TrendComment();

                        Logger.log("str length: " + tmps.length);

                        comment.name = tmps[0];
                        comment.content = tmps[1];
                        if (tmps.length == 3 && !TextUtils.isEmpty(tmps[2])) {
                            comment.to_name = tmps[2];
                        } else {
                            comment.to_name = "";
                        }
                        trendComments.add(comment);

                    }

                    adapter.getDatas().get(position - adapter.getHeadersCount()).comments = trendComments;
                    adapter.getDatas().get(position - adapter.getHeadersCount()).commentsCount = commentCount;

                    adapter.notifyItemChanged(position);
                } else {
                    // An empty comment list from the detail screen clears the row's comments and
                    // takes the new count.
                    adapter.getDatas().get(position - adapter.getHeadersCount()).comments.clear();
                    adapter.getDatas().get(position - adapter.getHeadersCount()).commentsCount = commentCount;

                    adapter.notifyItemChanged(position);
                }

            }

            Logger.log("resultcode: " + resultCode + " position: " + position + " likestate: " + likeState);

            if (likeState != 0) {
                // isZan is 1 when liked and 2 when not, as set in onWarmthSuccess and
                // onZanSuccess. From 2 to 1 the count rises by 2 - 1 = 1, from 1 to 2 it falls by
                // 1, and an unchanged state adds 0.
                adapter.getDatas().get(position - adapter.getHeadersCount()).zanCount += (adapter.getDatas().get(position - adapter.getHeadersCount()).isZan - likeState);
                adapter.getDatas().get(position - adapter.getHeadersCount()).isZan = likeState;
                adapter.notifyItemChanged(position);
            }

        }
    }

    /**
     * 点赞整个动画
     *
     * @param view     点赞图标view
     * @param position
     */
    private void playZanAnimation(View view, int position) {
        // Grows the icon to 1.5 times its size and back on both axes together, over 500 ms.
        final ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
        final ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(moveX, moveY);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animatorSet.start();

    }

    /**
     * 处理点赞操作
     *
     * @param view     点赞图标view
     * @param position
     * @param datas
     */
    private void onItemZanClick(final View view, int position, final List<TrendData.TrendItem> datas) {

        // A user who is not logged in is sent to login and nothing is toggled. The login check
        // comes before the pending check, so it does not set the flag.
        if (!LoginHelper.INSTANCE.loginByOneKeyLogin(getActivity(), true)) {
            return;
        }

        // Drops taps while a toggle is in flight. The flag is cleared by onZanComplete,
        // onZanSuccess or onWarmthSuccess.
        if (isZanPending) {
            return;
        }

        isZanPending = true;

        // Here position indexes datas directly, without the header offset used elsewhere; the id
        // must be numeric for Integer.valueOf.
        presenter.toggleZan(view, position, Integer.valueOf(datas.get(position).id), datas);
    }

    @Override
    public void onLoadingChanged(boolean isFinished) {
    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onZanComplete() {
        isZanPending = false;
    }

    @Override
    public void onZanSuccess(final View view, final int position, ZanResult result, final List<TrendData.TrendItem> datas) {
        // Removing a like sets isZan to 2 and lowers the count by one. The row's views are updated
        // in place through the passed view instead of through a notify call.
        datas.get(position).isZan = 2;
        datas.get(position).zanCount--;

        ((ImageView) view.findViewById(R.id.item_trend_zan_iv)).setImageResource(R.drawable.dynamic_icon_warm_nor);
        ((TextView) view.findViewById(R.id.text_zan_num)).setText((datas.get(position).zanCount) + "");

        playZanAnimation(view.findViewById(R.id.item_trend_zan_iv), position);

        isZanPending = false;
    }

    @Override
    public void onWarmthSuccess(final View view, final int position, ZanResult result, final List<TrendData.TrendItem> datas) {

        Analytics.get().builder().
                put("warmth_dynamic_name", datas.get(position).title).
                put("warmth_dynamic_ID", datas.get(position).id).
                put("warmth_category", datas.get(position).topicTitle).
                put("warmth_way", "动态流页面").
                send("Warmth_dynamic");

        // Adding a like sets isZan to 1, raises the count, sends the analytics event and switches
        // to the selected icon.
        datas.get(position).isZan = 1;
        datas.get(position).zanCount++;

        ((ImageView) view.findViewById(R.id.item_trend_zan_iv)).setImageResource(R.drawable.dynamic_icon_warm_sel);


        ((TextView) view.findViewById(R.id.text_zan_num)).setText("" + (datas.get(position).zanCount));

        playZanAnimation(view.findViewById(R.id.item_trend_zan_iv), position);

        isZanPending = false;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    /**
     * Only page 1 shows the no-data view. On later pages, the rows already loaded stay visible.
     */
    private void updateViewVisibility() {
        if (page == 1) {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTrendsLoadError(Throwable e) {
        // isLoading is cleared first so a pending refresh can start its own request.
        isLoading = false;
        if (takePendingRefresh()) {
            return;
        }

        updateViewVisibility();
        // The failed page is requested again by the next load-more.
        if (page > 1) {
            // Example: a failed page 3 sets page back to 2, so the next load-more asks for page 3
            // again.
            page--;
        }
    }

    /**
     * When a refresh came in during a load, the result of that load is dropped and page 1 is
     * requested. onRefresh has already reset page and lastId. Returns true so the caller skips the
     * stale data.
     */
    private boolean takePendingRefresh() {
        if (!isRefreshPending) {
            return false;
        }
        isRefreshPending = false;
        loadContent();
        return true;
    }


    @Override
    public void onTrendsLoaded(List<TrendData.TrendItem> datas) {
        isLoading = false;
        if (takePendingRefresh()) {
            return;
        }

        // An empty page 1 shows the no-data view; an empty later page keeps the rows on screen
        // and ends the loading.
        if (datas == null || datas.size() == 0) {

            updateViewVisibility();
            // The existing rows are kept, and state 201000 stops the scroll listener from asking
            // for more.
            adapter.setDatasWithLoadState(contentList, 201000);
            adapter.notifyDataSetChanged();

        } else {
            showContentView();
            // Page 1 replaces the rows in place, keeping the list object the adapter shares.
            if (page == 1) {
                if (contentList == null) {
                    contentList = new ArrayList<>();
                } else {
                    contentList.clear();
                }
                contentList.addAll(datas);
                adapter.setDatasWithLoadState(contentList, 201002);
                adapter.notifyDataSetChanged();

            } else {
                Logger.log("get datas  " + datas.toString());
                // A short page is appended with state 201000, which ends load-more. A full page
                // keeps 201002 so the next scroll can load again.
                if (datas.size() < PAGE_SIZE) {

                    Logger.log("get datas no more data" + datas);

                    contentList.addAll(datas);


                    if (contentList == null || contentList.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);

                    } else {

                        adapter.setDatasWithLoadState(contentList, 201000);

                        if (page == 1) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // The insert starts after the headers and the rows that were already
                            // there. Example: no header, 7 old rows and 3 new ones give size 10,
                            // start 7, count 3.
                            adapter.notifyItemRangeInserted(adapter.getHeadersCount() + contentList.size() - datas.size(),
                                    datas.size());
                        }

                    }

                } else {
                    contentList.addAll(datas);


                    adapter.setDatasWithLoadState(contentList, 201002);
                    Logger.log("showTrendsListView 2: " + System.currentTimeMillis());

                    if (page == 1) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeInserted(adapter.getHeadersCount() + contentList.size() - datas.size(),
                                datas.size());
                    }

                }
            }
        }
    }

    @Override
    public void onRefreshComplete() {
        isRefreshing = false;
    }

    @Override
    public void onRecommendLoaded(List<TrendData.Banner2> datas) {
        // The banner is passed on only when the parent is a TrendsHomeFragment; otherwise it is
        // dropped.
        if (getParentFragment() instanceof TrendsHomeFragment) {
            ((TrendsHomeFragment) getParentFragment()).showBanner(datas);
        }

    }

    @Override
    public void onTopicsLoaded(List<TrendData.RecommendTopItem> datas) {
        // A null or empty topic list hides the parent's tip loop instead of showing it.
        if (datas != null && datas.size() > 0) {
            ((TrendsHomeFragment) getParentFragment()).setTipList(datas);
        } else {
            ((TrendsHomeFragment) getParentFragment()).hideTipLoop();
        }
    }

    @Override
    public void onRecommendTopicError(Throwable e) {
        Logger.log("Recommend Topic Fetch Failed: " + e.toString());
    }

    private void loadRecommend() {
        if (presenter != null) {
            presenter.loadRecommend(tabIndex);
        }
    }

    /**
     * 请求话题数据
     */
    private void loadTrendTopics() {
        if (presenter != null) {
            presenter.loadTopics(2, 0);
        }
    }

    /**
     * 请求内容数据
     */
    private void requestTrendList() {

        // Skips the call when a request is already running. isLoading is set before the call and
        // cleared in onTrendsLoaded or onTrendsLoadError.
        if (!isLoading) {
            isLoading = true;
            if (presenter != null) {
                presenter.loadTrends(tabIndex, page, topicId, lastId);
            }
        }
    }

    private void loadContent() {
        // Tab 3 without a login sends no request and only updates visibility, which shows the
        // no-data view on page 1.
        if (isThirdTab()) {
            if (!LoginHelper.INSTANCE.isLogin()) {
                updateViewVisibility();
                return;
            }
        }
        // Clearing trend_state means a "success" value triggers only one refresh in onResume.
        SpUtils.putString("trend_state", "");
        Logger.log("trendType " + trendType);

        requestTrendList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on return to the screen only when trend_state holds "success"; loadContent
        // then clears it.
        if ("success".equals(SpUtils.getString("trend_state"))) {
            onRefresh();
        }
    }

    public void onRefresh() {

        // Topics are reloaded on every refresh, even when the list request has to wait for the one
        // in flight.
        isRefreshing = true;
        page = 1;
        lastId = 0;
        loadTrendTopics();
        // A request already in flight is discarded when it returns, and the first page is
        // requested then.
        if (isLoading) {
            isRefreshPending = true;
            return;
        }
        loadContent();
    }

    @Override
    public void onTabEvent(TopicListResponse event) {
        ((TrendsHomeFragment) getParentFragment()).showTopicList(event);
    }

    private void showContentView() {
        // The visibility checks skip setVisibility calls when the view already has the wanted
        // state.
        if (noDataView.getVisibility() != View.GONE) {
            noDataView.setVisibility(View.GONE);
        }
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("fragmentlist onDestroy() " + tabIndex);
        // The presenter is told the view is gone; initArguments creates a new one when the view is
        // built again.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

}
