/*
 * Lists the calls a presenter makes on the topic page: loading and refresh state, errors,
 * messages, the follow result and the rendered TopicDetail.
 */
package com.welreno.dynamic.topic.topicDetail;

import com.obtenia.ydlcommon.mvp.base.IView;
import com.welreno.dynamic.model.FocusResult;
import com.welreno.dynamic.model.TopicDetail;

/** The topic page as its presenter drives it. */
public interface TopicDetailScreen extends IView {
    void onLoadError(Throwable e);

    void onTopicMessage(String msg);

    void onFocusResult(FocusResult result);

    void showNetworkError();

    void showLoading(String msg);

    void hideLoading();

    void hideRefreshing();

    void renderTopicDetail(TopicDetail topicDetail);
}
