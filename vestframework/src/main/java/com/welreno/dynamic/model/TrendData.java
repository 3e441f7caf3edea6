package com.welreno.dynamic.model;

import com.obtenia.ydlcommon.bean.ShareData;

import java.util.List;

/**
 * A page of the trends feed: the trends, and on the first page the banner and the tips shown above
 * it.
 */
public class TrendData {
    public List<TrendItem> list;
    public List<Banner2> banner;
    public List<RecommendTopItem> recommend_top;

    /** One trend of a feed; isAd == 1 marks an advert card, whose picture is adImg. */
    public static class TrendItem {
        public String id;
        public String uid;
        public String name;
        public String avatar;
        public String gender;
        public String title;
        public String content;
        public String url;
        public String from;
        public String topicTitle;
        public String focId;
        public String zanCount;
        public String commentsCount;
        public String visitCount;
        public int isZan;
        public int isAd;
        public String adImg;
        public int isAssistantGuide;
        public String assistantGuideImg;
        public int multitextType;
        public List<String> smallAttach;
        public List<String> bigAttach;
        public List<TrendComment> comments;
        public Ext ext;
        public ShareData share;

        /** A comment shown under a trend in the feed: who wrote it, to whom, and what. */
        public static class TrendComment {
            public String name;
            public String content;
            public String to_name;
        }

        /** The link card of a trend that shares an article or an FM programme. */
        public static class Ext {
            public String url;
            public String cover;
            public String title;
        }
    }

    /** A banner of the trends home, under the name the feed reply uses. */
    public static class Banner2 extends TrendsListBean.Banner {
    }

    /** A tip shown in the rotating line of the trends home; it opens trend id. */
    public static class RecommendTopItem {
        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
