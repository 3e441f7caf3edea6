/*
 * Parses the reply-detail call into three parts: the parent trend's Info, the Comment itself, and
 * a strip of MemberAvatar heads reused from TrendsBean.
 */
package com.welreno.dynamic.model;

import java.util.List;

/** A comment of a trend with its replies: the trend (info), the comment and those who liked the trend. */
public class TrendReplyDetail {
    public Info info;
    public Comment comment;
    public List<TrendsBean.MemberAvatar> members;

    /** The trend the comment belongs to. */
    public static class Info {
        /**
         * active_id is the trend's id; uid is a string here but an int in Comment.
         */
        public int active_id;
        public String uid;
        public String name;
        public String header;
        public String time_str;
        public String content;
        /**
         * zan_count and total_comments are ints here, unlike the string counts of TopicItem.
         */
        public int zan_count;
        public int total_comments;
    }

    /** The comment; user_type 2 is a counsellor, gender 1 male, is_zan 1 liked. */
    public static class Comment {
        public int id;
        public int uid;
        public String name;
        public String header;
        public int gender;
        public String time_str;
        public String content;
        public int is_zan;
        public int is_delete;
        public int user_type;
    }
}
