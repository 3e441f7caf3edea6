/*
 * Both lists share the TopicItem shape, so a followed topic reads the same way as any other.
 */
package com.welreno.dynamic.model;

import java.util.List;

/** A list of topics, as the topic list call answers it, with the ones the user follows (my). */
public class TopicListResponse {
    public List<TopicItem> list;
    public List<TopicItem> my;
}
