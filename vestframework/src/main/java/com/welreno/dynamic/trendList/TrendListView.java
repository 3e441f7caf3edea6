/*
 * Every method is an empty default, so an unoverridden callback costs nothing when the presenter
 * calls it. Because the presenter fires several names for one event, a screen should override just
 * one of each group or it will react twice.
 */
package com.welreno.dynamic.trendList;

import android.view.View;

import com.welreno.dynamic.model.TopicListResponse;
import com.welreno.dynamic.model.TrendData;
import com.welreno.dynamic.model.ZanResult;

import java.util.List;

/**
 * A trend list as TrendListPresenter answers it. Three list screens of different generations
 * implement it, each under its own names (the trends home content list, the topic/member list and
 * the my-trends list); the presenter answers under all of them and a screen overrides the ones it
 * uses.
 */
public interface TrendListView {
    // the trends home content list
    default void onLoadingStart() {
    }

    /**
     * finishLoading passes isFinished as true; the presenter never passes false.
     */
    default void onLoadingChanged(boolean isFinished) {
    }

    default void onTrendsLoaded(List<TrendData.TrendItem> datas) {
    }

    default void onTrendsLoadError(Throwable e) {
    }

    default void onRefreshComplete() {
    }

    default void onRecommendLoaded(List<TrendData.Banner2> datas) {
    }

    default void onTopicsLoaded(List<TrendData.RecommendTopItem> datas) {
    }

    default void onRecommendTopicError(Throwable e) {
    }

    /** The topics of the tabs changed. */
    default void onTabEvent(TopicListResponse event) {
    }

    /**
     * Which like callback means a like depends on the presenter method called: toggleZan sends a
     * like to onWarmthSuccess and an unlike here, while clickZan sends a like here.
     */
    default void onZanSuccess(View view, int position, ZanResult result, List<TrendData.TrendItem> datas) {
    }

    default void onWarmthSuccess(View view, int position, ZanResult result, List<TrendData.TrendItem> datas) {
    }

    default void onZanComplete() {
    }

    default void showToast(String msg) {
    }

    // the topic and member list
    default void showLoading(boolean refresh) {
    }

    default void hideLoading() {
    }

    default void showTrends(List<TrendData.TrendItem> trendItems) {
    }

    default void showLoadError(Throwable e) {
    }

    /**
     * Called only when page 1 comes back empty, from both loadTrends and fetchMemberTrends.
     */
    default void onEmpty() {
    }

    /**
     * Receives the tips list, recommend_top, from loadTopics; onTagsLoaded below receives the
     * banner list from loadRecommend.
     */
    default void onBannerLoaded(List<TrendData.RecommendTopItem> recommendTopItems) {
    }

    default void onTagsLoaded(List<TrendData.Banner2> tags) {
    }

    /**
     * Fed by the like method: status 1 comes here, and any other status goes to
     * onCancelLikeSuccess.
     */
    default void onLikeSuccess(View clickView, int position, ZanResult result, List<TrendData.TrendItem> datas) {
    }

    default void onCancelLikeSuccess(View clickView, int position, ZanResult result, List<TrendData.TrendItem> datas) {
    }

    default void onActionFinished() {
    }

    default void onOperationError(Throwable error) {
    }

    default void onMessage(String msg) {
    }

    /**
     * Gets the same TopicListResponse as showRecommendTopics, from getRecommendTopics.
     */
    default void onStatusChanged(TopicListResponse response) {
    }

    // the my-trends list
    default void showProgress(boolean show) {
    }

    default void dismissProgress() {
    }

    default void showTrendList(List<TrendData.TrendItem> datas) {
    }

    default void onTrendListFailed(Throwable t) {
    }

    default void stopRefresh() {
    }

    default void showBanner(List<TrendData.Banner2> recommendBanner) {
    }

    default void showRecommendTop(List<TrendData.RecommendTopItem> datas) {
    }

    default void showRecommendTopics(TopicListResponse topicListDatas) {
    }

    default void onRecommendTopicsFailed(Throwable t) {
    }

    /**
     * clickZan's unlike case, a status other than 1, ends here.
     */
    default void onCancelZanSuccess(View view, int position, ZanResult zanBean, List<TrendData.TrendItem> datas) {
    }

    /**
     * Called first on a failed like, before onOperationError, showToast, onZanComplete and
     * onActionFinished.
     */
    default void onZanFailed() {
    }
}
