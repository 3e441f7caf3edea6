/*
 * Pairs the presenter side (getTopicDetail, onError) with the nested listener that
 * TopicDetailModel reports to: the detail, a failure, or a FocusResult.
 */
package com.welreno.dynamic.topic.topicDetail;

import com.welreno.dynamic.model.FocusResult;
import com.welreno.dynamic.model.TopicDetail;

/** What the topic page asks of its presenter, and how the model answers it. */
public interface TopicDetailView {
    void getTopicDetail(String topicId);

    void onError(Throwable error);

    interface TopicDetailListener {
        void onTopicDetailLoaded(TopicDetail result);

        void onRequestError(Throwable e);

        void onTopicInfoLoaded(FocusResult result);
    }
}
