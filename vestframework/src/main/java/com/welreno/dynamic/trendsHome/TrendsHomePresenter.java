/*
 * Gives the home page its three list fragments at once, then fetches the recommended topics.
 * onDataLoaded fires on success and on error alike, so the page leaves its loading state either
 * way. After a failure the topic tiles are simply not shown.
 */
package com.welreno.dynamic.trendsHome;

import androidx.fragment.app.Fragment;

import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.welreno.dynamic.model.Command;
import com.welreno.dynamic.model.TopicListResponse;
import com.welreno.dynamic.trendsHome.content.TrendsContentListFragment;

import api.AdService;

/**
 * Fills the trends home: its three pages (newest, recommended, followed: list tabs 1, 2 and 3)
 * and the recommended topics shown as tiles.
 */
public class TrendsHomePresenter {
    /**
     * Must be set before loadData, which uses it without a null check.
     */
    public TrendsHomeView view;

    public void loadData() {
        view.setFragments(new Fragment[]{
                TrendsContentListFragment.newInstance(1, 0, "", ""),
                TrendsContentListFragment.newInstance(2, 0, "", ""),
                TrendsContentListFragment.newInstance(3, 0, "", "")});
        AdService.getAllTopics(new Command.AllTopicCmd("1", "0"))
                .compose(RxTransformers.resultData())
                .compose(RxTransformers.applySchedulers())
                .subscribe((TopicListResponse topics) -> {
                    view.showTopicList(topics);
                    view.onDataLoaded();
                }, e -> view.onDataLoaded());
    }
}
