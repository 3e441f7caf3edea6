/*
 * Carries the reply of the topic detail call as public fields filled by parsing: a TopicInfo head,
 * the member count and strip, the pinned trends and the sharing card. The nested classes only hold
 * values and have no behaviour.
 */
package com.welreno.dynamic.model;

import java.util.List;

/** The head of a topic page: the topic, its members, its pinned trends and how it is shared. */
public class TopicDetail {
    public TopicInfo topic;
    /**
     * Kept apart from members; the code never compares this count with the size of that list.
     */
    public int totalMembers;
    public List<MemberInfo> members;
    public List<TopTrend> top_data;
    public ShareInfo share;

    public static class TopicInfo {
        public String id;
        public String title;
        public String description;
        public String cover;
        /** "1" when the user follows the topic. */
        public String isFocused;
        public int visitCount;
        public int postsCount;
    }

    /** A member shown in the topic's member strip. */
    public static class MemberInfo {
        public String uid;
        public String head;
    }

    /** A trend pinned on the topic page. */
    public static class TopTrend extends RecommendTrend {
    }

    public static class ShareInfo {
        public String title;
        public String shareUrl;
        public String desc;
        public String cover;
    }
}
