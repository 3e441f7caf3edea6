/*
 * Issues the topic's detail request and its follow request, each through the shared result and
 * scheduler transformers, and reports every outcome to the TopicDetailListener given at
 * construction.
 */
package com.welreno.dynamic.topic.topicDetail;

import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlnet.NetClient;
import com.welreno.dynamic.common.net.NetApiStore;
import com.welreno.dynamic.model.Command;

import api.AdService;

/** Loads a topic page's head and hands it, or the failure, to the listener. */
public class TopicDetailModel {
    private final TopicDetailView.TopicDetailListener listener;

    public TopicDetailModel(TopicDetailView.TopicDetailListener listener) {
        this.listener = listener;
    }

    public void loadTopicDetail(String topicId, TopicDetailScreen view) {
        // The id is appended to the path as it is, so id 12 requests "topic/detail?id=12";
        // resultJavaData unwraps the reply before onTopicDetailLoaded gets it, and any failure
        // goes to onRequestError.
        NetClient.Factory.create(NetApiStore.class)
                .getTopicDetail("topic/detail?id=" + topicId)
                .compose(RxTransformers.resultJavaData())
                .compose(RxTransformers.applySchedulers())
                .subscribe(listener::onTopicDetailLoaded, listener::onRequestError);
    }

    /** Follows the topic, or takes the follow back (the follow button); the answer's status tells which. */
    public void fetchTopicDetail(String topicId, TopicDetailScreen view) {
        AdService.focus(new Command.FocusCmd(topicId, "2"))
                .compose(RxTransformers.resultData())
                .compose(RxTransformers.applySchedulers())
                .subscribe(listener::onTopicInfoLoaded, listener::onRequestError);
    }
}
