/*
 * The calls come from TrendsHomePresenter.loadData: setFragments first, then showTopicList only on
 * success, then onDataLoaded in either case.
 */
package com.welreno.dynamic.trendsHome;

import androidx.fragment.app.Fragment;

import com.welreno.dynamic.model.TopicListResponse;

/** The trends home as its presenter fills it: the tab pages, then the topic tiles. */
public interface TrendsHomeView {
    void setFragments(Fragment[] fragments);

    void showTopicList(TopicListResponse topicListResponse);

    void onDataLoaded();
}
