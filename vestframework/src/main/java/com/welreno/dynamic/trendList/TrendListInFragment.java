/*
 * Deprecated fragment showing a paged feed of trend items, either a default feed filtered by tab
 * and topic or one member's trends, chosen by the GetTrendType argument. onCreateView binds views,
 * reads arguments, builds the adapter and scroll listener, then starts the first load through
 * TrendListPresenter. The presenter answers with showTrends or showLoadError, which clear the
 * loading flag. Stopping at the list's end loads the next page. Messages from the host activity
 * switch topic or member and reload from page one, and results from the detail screen patch one
 * row's comments and likes.
 */
package com.welreno.dynamic.trendList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.utils.Analytics;
import com.obtenia.ydlcommon.utils.SpUtils;
import com.obtenia.ydlcommon.view.WrapContentLinearLayoutManager;
import com.welreno.common.tools.Logger;
import com.welreno.dynamic.DynamicFragment;
import com.welreno.dynamic.R;
import com.welreno.dynamic.members.MembersActivity;
import com.welreno.dynamic.model.Command;
import com.welreno.dynamic.model.TopicListResponse;
import com.welreno.dynamic.model.TrendData;
import com.welreno.dynamic.model.ZanResult;
import com.welreno.dynamic.topic.topicDetail.OldTopicDetailActivity;
import com.welreno.dynamic.trendList.adapter.TrendsListAdapter;
import com.welreno.dynamic.trendsDetail.TrendsDetailActivity;
import com.welreno.dynamic.trendsHome.TrendsHomeFragment;

import api.AdService;
import login.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TrendListInFragment extends DynamicFragment implements TrendListView {

  /* 初始化页和资源ID*/
  private int page = 1;
  /**
   * Stays "0" until initFields reads the argument; member messages reset it to "0".
   */
  private String topicId = "0";

  /* 控件 */
  /* 列表*/
  private RecyclerView recyclerView;
  private NestedScrollView noDataLayout;
  private ImageView noDataImage;
  private TextView noDataText;

  /* 列表滚动状态 */
  int totalItemCount;
  /**
   * These four counts are refreshed on every scroll event and read when scrolling stops to decide
   * whether to load more.
   */
  int lastVisiblePosition;
  int visibleChildCount;
  int firstVisiblePosition;

  /* 状态变量 */
  private boolean loading, actionBusy;

  /* 数据 */
  private List<TrendData.TrendItem> trends;
  private RecyclerView.OnScrollListener scrollListener;

  private TrendsListAdapter adapter;

  private TrendListPresenter presenter;

  /**
   * Read from the arguments in onAttach, parsed as the feed number for fetchTrends and cancel, and
   * compared with "1" or "2" to filter handler messages.
   */
  private String tab = "1";
  /**
   * Sent with default-feed requests; 0 for the first load, then set from getLastTrendId before
   * each load-more.
   */
  private int lastId;

  /* 上下文 */
  private OldTopicDetailActivity topicActivity;
  private MembersActivity membersActivity;

  private String trendType;
  private String memberUserId;
  Context appContext;

  private void bindViews(View view) {
    recyclerView = (RecyclerView) view.findViewById(R.id.recommend_dynamic_rcv);
    noDataImage = (ImageView) view.findViewById(R.id.trend_no_data_iv);
    noDataText = (TextView) view.findViewById(R.id.trend_no_data_tv);
    noDataLayout = (NestedScrollView) view.findViewById(R.id.trend_no_data_rel);
  }

  /**
   * Does nothing unless the login helper reports a logged-in user. actionBusy then blocks further
   * like taps until onLikeSuccess, onCancelLikeSuccess or onActionFinished clears it. The item id
   * string is parsed to an Integer for the request.
   */
  private void onLikeClick(View clickView, int position, List<TrendData.TrendItem> data_tags) {
    boolean login =
        LoginHelper.INSTANCE.loginByOneKeyLogin(getActivity(), true);
    if (!login) {
      return;
    }

    if (actionBusy) {
      return;
    }
    actionBusy = true;
    presenter.like(clickView, position, Integer.valueOf(data_tags.get(position).id), data_tags);
  }

  /**
   * Any running request for this tab is cancelled first. "default" loads the feed, "member_trend"
   * loads the member list, and any other type loads nothing.
   */
  private void loadTrends() {
    /* 取消之前的请求 */
    cancelTrendRequest();
    Logger.log("trendType " + trendType);
    if ("default".equals(trendType)) {
      loadDefaultTrends();
    } else if ("member_trend".equals(trendType)) {
      loadMemberTrends();
    }
  }

  /**
   * 创建进度显示项
   */
  private View createProgressView() {
    View progressView;
    // Inflating against the RecyclerView without attaching gives the footer layout params from the
    // list; with no list it is inflated without a parent.
    if (recyclerView != null) {
      progressView = LayoutInflater.from(getActivity())
          .inflate(R.layout.dynamic_progress_item, recyclerView, false);
    } else {
      progressView = LayoutInflater.from(getActivity())
          .inflate(R.layout.dynamic_progress_item, null);
    }
    return progressView;
  }

  /**
   * 获取最后一个动态的ID
   */
  private int getLastTrendId() {
    // An empty list or a blank id on the last item gives 0, the same value used for a first load;
    // otherwise the id is parsed, e.g. "1532" gives 1532.
    if (trends == null || trends.size() <= 0) {
      return 0;
    }

    Logger.log("TAG get last content: " + trends.get(trends.size() - 1).toString());

    String id = trends.get(trends.size() - 1).id;
    if (id == null || id.equals("")) {
      return 0;
    }

    return Integer.valueOf(id);
  }

  private void loadMemberTrends() {
    // The loading flag drops a second request while one is in flight; showTrends and showLoadError
    // clear it.
    if (!loading) {
      loading = true;
      presenter.fetchMemberTrends(memberUserId, page, 1);
    }
  }

  private void loadDefaultTrends() {
    // Clearing this preference stops onResume from reloading again until something stores
    // "success" once more.
    SpUtils.put("trend_state", "");
    if (!loading) {
      loading = true;
      // tab and topicId are parsed to ints here, so both must hold numeric strings.
      presenter.fetchTrends(Integer.valueOf(tab), page, Integer.valueOf(topicId), lastId);
    }
  }

  /**
   * Needs the fragment attached with its arguments, since it reads the activity and the bundle; it
   * creates a new presenter each time the view is created.
   */
  private void initFields() {
    Logger.log("initFileds");
    loading = false;
    actionBusy = false;

    presenter = new TrendListPresenter(this);

    appContext = getActivity().getApplicationContext();

    /* 读取参数 */
    topicId = getArguments().getString("topic_id");
    trendType = getArguments().getString("GetTrendType");
    memberUserId = getArguments().getString("Trend_User_id");

    /* 初始化last id*/
    lastId = 0;
  }

  /**
   * The adapter is given the trends list itself, so clearing or adding to trends changes what it
   * shows once notified. The empty-list text depends on the feed type.
   */
  private void setupRecyclerView() {
    if ("default".equals(trendType)) {
      noDataText.setText("今天等你来发布咯～");
    } else {
      noDataText.setText("TA有点懒，点亮红心赐给他点能量");
    }
    trends = new ArrayList<>();
    adapter = new TrendsListAdapter(getActivity(), trends);
    adapter.setListener(
        new TrendsListAdapter.OnTrendActionListener() {
          @Override
          public void onItemClick(int isZan, int commentsCount, int position) {
            // Adapter positions include header rows, so the data index is position minus the
            // header count; e.g. with one header, position 3 maps to trends index 2. Taps on
            // headers or on an empty list are ignored.
            if (adapter.getHeadersCount() <= position
                && trends.size() != 0) {
              TrendData.TrendItem trendItem = trends.get(
                  position - adapter.getHeadersCount());
              // Ad items open a web page and report the click, ignoring the report's result and
              // errors, then return before analytics and the detail screen.
              if (trendItem.isAd == 1) {
                NewH5Activity.launch(getContext(),
                    new H5Params(trendItem.url, null, trendItem.share));
                AdService.adClickCount(new Command.AdClickCount(
                    trendItem.focId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                    }, throwable -> {

                    });
                return;
              }
              Analytics.get().builder()
                  .put("dynamic_ID", trendItem.id)
                  .put("dynamic_name", trendItem.title)
                  .put("dynamic_type",
                      trendItem.topicTitle == null ? "" : trendItem.topicTitle)
                  .send("Dynamic_click");
              // onActivityResult handles request code 30006, reads a position back and subtracts
              // the header count, so the adapter position is passed here, not the data index.
              TrendsDetailActivity.startForResult(
                  TrendListInFragment.this,
                  isZan,
                  commentsCount,
                  false,
                  position,
                  30006);
            }
          }

          @Override
          public void onDiscussClick(int isZan, int commentsCount, int position) {
            Analytics.get().builder()
                .put("dynamic_name",
                    trends.get(position - adapter.getHeadersCount()).title)
                .put("dynamic_ID",
                    trends.get(position - adapter.getHeadersCount()).id)
                .put("dynamic_type",
                    trends.get(position - adapter.getHeadersCount()).topicTitle)
                .send("Comment_dynamic");
            // Same detail screen and request code as an item tap, with the boolean argument true
            // instead of false.
            TrendsDetailActivity.startForResult(TrendListInFragment.this, isZan,
                commentsCount, true, position,
                30006);
          }

          @Override
          public void onZanClick(View clickView, int position, List<TrendData.TrendItem> data_tags) {
            onLikeClick(clickView, position, data_tags);
          }
        });

    LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL, false);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
    // A zero change duration lets notifyItemChanged updates, such as new like counts, redraw
    // without an animated change.
    recyclerView.getItemAnimator().setChangeDuration(0);

    scrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        try {
          // The cast relies on the layout manager set above; any failure is only printed and
          // leaves the previous counts in place.
          WrapContentLinearLayoutManager layoutManager =
              (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();

          totalItemCount = layoutManager.getItemCount();
          firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
          lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
          visibleChildCount = layoutManager.getChildCount();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Loads more only when idle, not loading, with the last item visible and more items than
          // visible children. Example: 25 adapter items, last visible position 24 and 8 children
          // gives 25 <= 25 and 25 > 8, so lastId is taken, page goes up and the next page loads.
          if (!loading) {
            // 当刚好滑动到最底部的时候，触发加载更多事件
            if (totalItemCount <= lastVisiblePosition + 1 && totalItemCount > visibleChildCount
                && visibleChildCount > 0) {
              lastId = getLastTrendId();
              Logger.log("loadMore last id: " + lastId + " page: " + page);
              page++;
              loadTrends();
            }
          }
          // This layoutManager is the local from setupRecyclerView captured by the listener; once
          // the first fully visible row is index 10 or later, a TrendsHomeFragment parent gets
          // release().
          if (layoutManager.findFirstCompletelyVisibleItemPosition() >= 10) {
            Fragment parentFragment = TrendListInFragment.this.getParentFragment();
            if (parentFragment != null && parentFragment instanceof TrendsHomeFragment) {
              ((TrendsHomeFragment) parentFragment).release();
            }

          }
        }
      }
    };
    recyclerView.addOnScrollListener(scrollListener);
    // The progress row is added as a footer after the list is set up, so it sits after all data
    // rows.
    adapter.addFooterView(createProgressView());
  }

  private void cancelTrendRequest() {
    // Does nothing before initFields has created the presenter.
    if (presenter != null) {
      presenter.cancel(Integer.valueOf(tab));
    }
  }

  public static TrendListInFragment newInstance(String tab, String topic_id,
      String getTrendType, String trend_user_id) {
    // All four values are read back from the arguments: tab in onAttach, the rest in initFields.
    TrendListInFragment fragment = new TrendListInFragment();
    Bundle args = new Bundle();
    args.putString("tab", tab);
    args.putString("topic_id", topic_id);
    args.putString("GetTrendType", getTrendType);
    args.putString("Trend_User_id", trend_user_id);
    fragment.setArguments(args);
    return fragment;
  }

  private void showContent() {
    noDataLayout.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showLoading(boolean refresh) {
    // Only the member feed shows a dialog, while hideLoading dismisses unconditionally; trendType
    // must already be set by initFields.
    if (trendType.equals("member_trend")) {
      showLoadingDialog(getActivity().getString(R.string.dynamic_dialog_loading));
    }
  }

  private void playZanAnimation(final View zanView, final int position) {
    // Pulses the like icon to 1.5 times its size and back on both axes over 500 ms.
    ObjectAnimator animX = ObjectAnimator.ofFloat(zanView, "scaleX", 1.0f, 1.5f, 1.0f);
    ObjectAnimator animY = ObjectAnimator.ofFloat(zanView, "scaleY", 1.0f, 1.5f, 1.0f);
    AnimatorSet animSet = new AnimatorSet();
    animSet.setDuration(500);
    animSet.playTogether(animX, animY);
    animSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {

      }
    });
    animSet.start();
  }

  @Override
  public void onBannerLoaded(List<TrendData.RecommendTopItem> recommendTopItems) {

  }

  @Override
  public void onCancelLikeSuccess(View clickView, int position, ZanResult result,
      List<TrendData.TrendItem> data_tags) {
    // Cancelling stores isZan 2 and one fewer like, then updates the icon and count on the clicked
    // view directly instead of rebinding the row.
    data_tags.get(position).isZan = 2;
    data_tags.get(position).zanCount--;
    ((ImageView) clickView.findViewById(R.id.item_trend_zan_iv))
        .setImageResource(R.drawable.dynamic_newsfeed_like);
    ((TextView) clickView.findViewById(R.id.text_zan_num))
        .setText(String.valueOf(data_tags.get(position).zanCount));
    playZanAnimation(clickView.findViewById(R.id.item_trend_zan_iv), position);
    actionBusy = false;
  }

  @Override
  public void showTrends(List<TrendData.TrendItem> trend_items) {
    // Page 1 replaces the list. Later pages append, with adapter state 201002 for a page of 20 or
    // more items and 201000 for a shorter one; e.g. a page of 12 items is appended with 201000.
    loading = false;

    if (page == 1) {
      showContent();
      trends.clear();
      trends.addAll(trend_items);
      adapter.notifyDataSetChanged();
    } else {
      Logger.log("TAG get datas  " + trend_items.toString());
      if (trend_items.size() >= 20) {
        showContent();
        trends.addAll(trend_items);
        adapter.setDatasWithState(trends, 201002);
        adapter.notifyDataSetChanged();
      } else {
        Logger.log("TAG get datas no more data" + trend_items);
        trends.addAll(trend_items);
        adapter.setDatasWithState(trends, 201000);
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onLikeSuccess(View clickView, int position, ZanResult result,
      List<TrendData.TrendItem> data_tags) {
    // The analytics event is sent before the item changes; liking stores isZan 1 and one more
    // like, mirroring the cancel path.
    Analytics.get().builder()
        .put("warmth_dynamic_name",
            data_tags.get(position).title)
        .put("warmth_dynamic_ID",
            data_tags.get(position).id)
        .put("warmth_category",
            data_tags.get(position).topicTitle)
        .put("warmth_way",
            "动态流页面")
        .send("Warmth_dynamic");
    data_tags.get(position).isZan = 1;
    data_tags.get(position).zanCount++;
    ((ImageView) clickView.findViewById(R.id.item_trend_zan_iv))
        .setImageResource(R.drawable.dynamic_newsfeed_like_sel);
    ((TextView) clickView.findViewById(R.id.text_zan_num))
        .setText("" + data_tags.get(position).zanCount);
    playZanAnimation(clickView.findViewById(R.id.item_trend_zan_iv), position);
    actionBusy = false;
  }

  @Override
  public void showLoadError(Throwable e) {
    // On the first page the empty layout replaces the list; on later pages the list stays visible
    // with the rows it already had.
    loading = false;

    if (page == 1) {
      noDataLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      noDataLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Returns when there is no data, whatever the resultCode.
    if (data == null) {
      return;
    }

    // Missing extras default to 0; position is an adapter position, and each row access below
    // subtracts the header count.
    int position = data.getIntExtra("position", 0);
    int likeState = data.getIntExtra("like_state", 0);
    int commentCount = data.getIntExtra("comment_count", 0);
    if (requestCode == 30006) {
      if (data.getStringArrayListExtra("comment_datas") != null) {
        Logger.log("comment data is not null");
        if (data.getStringArrayListExtra("comment_datas").size() > 0) {
          List<TrendData.TrendItem.TrendComment> comments = new ArrayList<>();
          for (String str_tag : data.getStringArrayListExtra("comment_datas")) {
            // Each string is split on "/" into name, content and an optional third part used as
            // to_name; e.g. "A/hi/B" gives to_name B, while "A/hi" gives an empty to_name.
            String[] strings = str_tag.split("/");
            TrendData.TrendItem.TrendComment comment = new TrendData.TrendItem.TrendComment();
            Logger.log("str length: " + strings.length);
            comment.name = strings[0];
            comment.content = strings[1];
            comment.to_name =
                (strings.length == 3 && !TextUtils.isEmpty(strings[2])) ? strings[2] : "";
            comments.add(comment);
          }
          // The rebuilt list replaces the row's comments, and the returned comment count is stored
          // with it.
          adapter.getDatas().get(position - (adapter.getHeadersCount())).comments = comments;

          adapter.getDatas().get(position - adapter.getHeadersCount()).commentsCount =
              commentCount;
          adapter.notifyItemChanged(position);
        } else {
          /* Empty the comments */
          adapter.getDatas().get(position - adapter.getHeadersCount()).comments.clear();
          adapter.getDatas().get(position - adapter.getHeadersCount()).commentsCount =
              commentCount;
          adapter.notifyItemChanged(position);
        }
      }
      Logger.log("resultcode: " + resultCode + " position: " + position + " likestate: " + likeState);
      // 0 means the extra was absent, so like data stays as is. Otherwise the count moves by old
      // isZan minus the new state: old 2 and new 1 adds 1, matching the 1 and 2 stored by
      // onLikeSuccess and onCancelLikeSuccess.
      if (likeState != 0) {
        adapter.getDatas().get(position - adapter.getHeadersCount()).zanCount =
            adapter.getDatas().get((position - adapter.getHeadersCount())).zanCount
                + (adapter.getDatas().get(position - adapter.getHeadersCount()).isZan
                - likeState);
        adapter.getDatas().get(position - adapter.getHeadersCount()).isZan = likeState;
        adapter.notifyItemChanged(position);
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // messageHandler is a field initializer, so it already exists here. It is registered under
    // this tab with either host type, through a different method for each; other hosts get no
    // handler.
    tab = getArguments().getString("tab");
    Logger.log("onAttach tab: " + tab);
    if (context instanceof OldTopicDetailActivity) {
      topicActivity = (OldTopicDetailActivity) context;
      topicActivity.registerTabHandler(messageHandler, tab);
    } else if (context instanceof MembersActivity) {
      membersActivity = (MembersActivity) context;
      membersActivity.bindHandler(messageHandler, tab);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dynamic_fragment_trend_list_in, container, false);
    // Views must be bound before setupRecyclerView sets text and the adapter, and initFields must
    // run before loadTrends because it creates the presenter and reads the feed type.
    bindViews(view);
    initFields();
    setupRecyclerView();
    loadTrends();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.onDestroy();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removes every callback and message still queued on the handler when the view is destroyed.
    if (messageHandler != null) {
      messageHandler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // A stored "success" restarts at page 1 with an emptied list; loadDefaultTrends clears the
    // preference, so the default feed reloads once per stored value.
    if ("success".equals(SpUtils.getString("trend_state"))) {
      page = 1;
      trends.clear();
      loadTrends();
    }
  }

  @Override
  public void onTagsLoaded(List<TrendData.Banner2> tags) {

  }

  @Override
  public void onOperationError(Throwable error) {

  }

  @Override
  public void hideLoading() {
    dismissLoadingDialog();
  }

  @Override
  public void onMessage(String msg) {

  }

  @Override
  public void onActionFinished() {
    // Clears actionBusy so like taps work again after the presenter reports the action as
    // finished.
    actionBusy = false;
  }

  @Override
  public void onEmpty() {

  }

  @Override
  public void onStatusChanged(TopicListResponse response) {

  }

  /**
   * Built with the no-argument constructor, so it uses the looper of the thread that creates the
   * fragment. 32101 applies only to tab "1" and 32102 only to tab "2", each taking topicId from
   * msg.obj and restarting at page 1. 32103 switches any tab to member trends for the user id in
   * msg.obj. While a load is running, the new values are stored but no new load starts.
   */
  public Handler messageHandler =
      new Handler() {

        @Override
        public void handleMessage(Message msg) {
          Logger.log("what: " + msg.what + " tab: " + tab);
          switch (msg.what) {
            case 32101:
              if (!tab.equals("1")) {
                return;
              }
              topicId = (String) msg.obj;
              page = 1;
              if (!loading) {
                loadTrends();
              }
              break;
            case 32102:
              if (!tab.equals("2")) {
                return;
              }
              topicId = (String) msg.obj;
              page = 1;
              if (!loading) {
                loadTrends();
              }
              break;
            case 32103:
              trendType = "member_trend";
              memberUserId = (String) msg.obj;
              topicId = "0";
              page = 1;
              if (!loading) {
                loadTrends();
              }
              break;
          }
        }
      };
}
