/*
 * Builds every trend request through NetApiStore or AdService, applies the shared result and
 * scheduler transformers, and adds each subscription to one CompositeDisposable. The feed, the
 * banner and the tips all come from the same trendPage query, while member trends use their own
 * command. Each result is reported through every matching TrendListView name, and finishLoading
 * closes all loading states after success and failure alike.
 */
package com.welreno.dynamic.trendList;

import android.view.View;

import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlnet.NetClient;
import com.welreno.dynamic.common.net.NetApiStore;
import com.welreno.dynamic.model.Command;
import com.welreno.dynamic.model.TopicListResponse;
import com.welreno.dynamic.model.TrendData;
import com.welreno.dynamic.model.ZanResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.AdService;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads a trend list (a tab of the feed, a topic's trends or a member's trends), its banner and
 * tips, and likes or unlikes a trend, answering the list screen through TrendListView.
 */
public class TrendListPresenter {
    private final TrendListView view;
    /**
     * Holds every live subscription; clear() disposes them but leaves the container open, so
     * requests made after cancel still work.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    public TrendListPresenter(TrendListView view) {
        this.view = view;
    }

    private NetApiStore api() {
        return NetClient.Factory.create(NetApiStore.class);
    }

    private Observable<TrendData> trendPage(int tab, int page, int topicId, int lastId) {
        // All four values go as strings; for tab 1, page 2, topicId 0 and lastId 35 the query is
        // tab=1, page=2, topicId=0, lastId=35.
        Map<String, String> query = new HashMap<>();
        query.put("tab", String.valueOf(tab));
        query.put("page", String.valueOf(page));
        query.put("topicId", String.valueOf(topicId));
        query.put("lastId", String.valueOf(lastId));
        return api().fetchTrendList(query)
                .compose(RxTransformers.resultJavaData())
                .compose(RxTransformers.applySchedulers());
    }

    /** One page of a tab (or of a topic's trends when topicId is set). */
    public void loadTrends(int tab, int page, int topicId, int lastId) {
        // showLoading's refresh flag is true only for page 1, so a first page shows as a refresh
        // and later pages as loading more.
        view.onLoadingStart();
        view.showLoading(page == 1);
        view.showProgress(true);
        requests.add(trendPage(tab, page, topicId, lastId).subscribe(data -> {
            // A missing list becomes an empty one, so every callback below gets a non-null list.
            List<TrendData.TrendItem> list = data.list == null ? new ArrayList<>() : data.list;
            view.onTrendsLoaded(list);
            view.showTrends(list);
            view.showTrendList(list);
            // Only an empty first page counts as empty; an empty later page calls no onEmpty.
            if (list.isEmpty() && page == 1) {
                view.onEmpty();
            }
            // Called on both paths, so no screen is left showing a spinner after a failure.
            finishLoading();
        }, e -> {
            view.onTrendsLoadError(e);
            view.showLoadError(e);
            view.onTrendListFailed(e);
            finishLoading();
        }));
    }

    /**
     * fetchTrends and getTrendList both forward unchanged to loadTrends.
     */
    public void fetchTrends(int tab, int page, int topicId, int lastId) {
        loadTrends(tab, page, topicId, lastId);
    }

    public void getTrendList(int tab, int page, int topicId, int lastId) {
        loadTrends(tab, page, topicId, lastId);
    }

    private void finishLoading() {
        // Reports the end of loading under every screen's name: isFinished true, refresh done,
        // loading hidden, progress dismissed and refresh stopped.
        view.onLoadingChanged(true);
        view.onRefreshComplete();
        view.hideLoading();
        view.dismissProgress();
        view.stopRefresh();
    }

    /** The banner shown above a tab. */
    public void loadRecommend(int tab) {
        // Reuses the feed query for page 1 with topicId 0 and lastId 0 and keeps only banner; a
        // null banner becomes an empty list.
        requests.add(trendPage(tab, 1, 0, 0).subscribe(data -> {
            List<TrendData.Banner2> banner = data.banner == null ? new ArrayList<>() : data.banner;
            view.onRecommendLoaded(banner);
            view.onTagsLoaded(banner);
            view.showBanner(banner);
        }, view::onRecommendTopicError));
    }

    /** The tips of the rotating line, from the first page of tab. */
    public void loadTopics(int tab, int page) {
        // Same first-page request as loadRecommend, but it keeps recommend_top; the tips go to
        // onTopicsLoaded, onBannerLoaded and showRecommendTop.
        requests.add(trendPage(tab, 1, 0, 0).subscribe(data -> {
            List<TrendData.RecommendTopItem> tips = data.recommend_top == null ? new ArrayList<>() : data.recommend_top;
            view.onTopicsLoaded(tips);
            view.onBannerLoaded(tips);
            view.showRecommendTop(tips);
        }, view::onRecommendTopicError));
    }

    /** The recommended topics shown at the head of a list (a category of topics, or the followed ones). */
    public void getRecommendTopics(int cate, int my) {
        // cate and my are sent as text, so cate 3 and my 1 become "3" and "1".
        Command.AllTopicCmd cmd = new Command.AllTopicCmd(String.valueOf(cate), String.valueOf(my));
        requests.add(AdService.getAllTopics(cmd)
                .compose(RxTransformers.resultData())
                .compose(RxTransformers.applySchedulers())
                .subscribe((TopicListResponse topics) -> {
                    view.showRecommendTopics(topics);
                    view.onStatusChanged(topics);
                }, view::onRecommendTopicsFailed));
    }

    /** One page of a member's trends. */
    public void fetchMemberTrends(String uid, int page, int tab) {
        // Unlike loadTrends, this calls neither onLoadingStart nor the onTrends callbacks; it
        // reports through showTrends and showTrendList only.
        view.showLoading(page == 1);
        view.showProgress(true);
        // mapObservable turns the command into the request form first, and getUserTrend is called
        // with that form inside flatMap.
        requests.add(RxTransformers.mapObservable(new Command.UserTrendCmd(uid, tab, page))
                .flatMap(form -> api().getUserTrend(form))
                .compose(RxTransformers.resultData())
                .compose(RxTransformers.applySchedulers())
                .subscribe(list -> {
                    view.showTrends(list);
                    view.showTrendList(list);
                    if (list.isEmpty() && page == 1) {
                        view.onEmpty();
                    }
                    finishLoading();
                }, e -> {
                    view.showLoadError(e);
                    view.onTrendListFailed(e);
                    finishLoading();
                }));
    }

    public void getUserTrendList(String uid, int page, int tab) {
        fetchMemberTrends(uid, page, tab);
    }

    /**
     * Likes the trend, or takes the like back when the user has liked it; the answer's status 1
     * means liked now, and goes to liked, any other to unliked.
     */
    private void zan(int trendId, Consumer<ZanResult> liked, Consumer<ZanResult> unliked) {
        requests.add(AdService.zanAction(new Command.ZanAction("2", String.valueOf(trendId)))
                .compose(RxTransformers.resultData())
                .compose(RxTransformers.applySchedulers())
                .subscribe((ZanResult result) -> {
                    // Status 1 means the trend is liked now; any other status, such as 0, goes to
                    // the unliked callback.
                    if (result.status == 1) {
                        liked.accept(result);
                    } else {
                        unliked.accept(result);
                    }
                    // onZanComplete and onActionFinished run after the result callback on success
                    // and after the error reports on failure, so a screen hears the end of the
                    // action either way.
                    view.onZanComplete();
                    view.onActionFinished();
                }, e -> {
                    view.onZanFailed();
                    view.onOperationError(e);
                    view.showToast(e.getMessage());
                    view.onZanComplete();
                    view.onActionFinished();
                }));
    }

    /** The trends tab's content list: onWarmthSuccess gives the like, onZanSuccess takes it back. */
    public void toggleZan(View clickView, int position, int trendId, List<TrendData.TrendItem> datas) {
        // Here a like (status 1) goes to onWarmthSuccess and an unlike to onZanSuccess; clickZan
        // uses onZanSuccess for the opposite case, so the same callback name means different
        // things depending on the method.
        zan(trendId, result -> view.onWarmthSuccess(clickView, position, result, datas),
                result -> view.onZanSuccess(clickView, position, result, datas));
    }

    public void like(View clickView, int position, int trendId, List<TrendData.TrendItem> datas) {
        zan(trendId, result -> view.onLikeSuccess(clickView, position, result, datas),
                result -> view.onCancelLikeSuccess(clickView, position, result, datas));
    }

    /** A trends list: onZanSuccess gives the like, onCancelZanSuccess takes it back. */
    public void clickZan(View clickView, int position, int trendId, List<TrendData.TrendItem> datas) {
        zan(trendId, result -> view.onZanSuccess(clickView, position, result, datas),
                result -> view.onCancelZanSuccess(clickView, position, result, datas));
    }

    /** Drops the answers of the requests still out (the tab was left). */
    public void cancel(int tab) {
        // clear() disposes every request in the container, whichever tab started it.
        requests.clear();
    }

    public void onDestroy() {
        requests.clear();
    }
}
