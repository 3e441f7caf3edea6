package com.welreno.dynamic.model;

import java.util.List;

/** A list of topics, as the topic list call answers it. */
public class TopicListResponse {
    public List<TopicItem> list;
}
