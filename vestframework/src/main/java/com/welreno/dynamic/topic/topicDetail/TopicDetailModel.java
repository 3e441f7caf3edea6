package com.welreno.dynamic.topic.topicDetail;

import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlnet.NetClient;
import com.welreno.dynamic.common.net.NetApiStore;

/** Loads a topic page's head and hands it, or the failure, to the listener. */
public class TopicDetailModel {
    private final TopicDetailView.TopicDetailListener listener;

    public TopicDetailModel(TopicDetailView.TopicDetailListener listener) {
        this.listener = listener;
    }

    public void loadTopicDetail(String topicId, TopicDetailScreen view) {
        NetClient.Factory.create(NetApiStore.class)
                .getTopicDetail("topic/detail?id=" + topicId)
                .compose(RxTransformers.resultJavaData())
                .compose(RxTransformers.applySchedulers())
                .subscribe(listener::onTopicDetailLoaded, listener::onRequestError);
    }

    /** Loads the head again (a pull refresh). */
    public void fetchTopicDetail(String topicId, TopicDetailScreen view) {
        loadTopicDetail(topicId, view);
    }
}
