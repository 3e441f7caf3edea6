/*
 * Plain data holders with public fields for a trend's detail page: the trend itself, the users who
 * liked it and the adverts, each nested class being one part of the response. Fields are read and
 * written directly, and only ZanUser has a constructor.
 */
package com.welreno.dynamic.model;

import com.obtenia.ydlcommon.bean.ShareData;

import java.util.List;

/** A trend as its detail page shows it, with the pieces the page lists. */
public class DynamicModel {
    public TrendDetail detail;
    public List<ZanUser> zan_list;
    public List<AdItem> ads;

    /** The trend: its writer, text, pictures, counts and the link card it may carry. */
    public static class TrendDetail {
        /**
         * Id types differ: the trend's id is an int and its writer's uid a string, while a liker's
         * uid is an int.
         */
        public int id;
        public String uid;
        public String name;
        public String header;
        public int gender;
        public String title;
        public String content;
        public String timeStr;
        public String ipProvince;
        public String topicId;
        public String topicTitle;
        /** "2" or "3": a picture trend; "4": an advert card. */
        public String multitextType;
        /**
         * visitCount is text, while zanCount and replyCounter are ints.
         */
        public String visitCount;
        public int zanCount;
        public int replyCounter;
        /** 1 when the user has liked the trend. */
        public int isZan;
        /** 1 when the user follows the writer. */
        public int isFocused;
        /** 1 when the user wrote the trend. */
        public int is_self;
        public List<TrendImage> bigAttach;
        /**
         * The link card reuses the item extension type from TrendData.
         */
        public TrendData.TrendItem.Ext ext;
    }

    /** A user who liked the trend, shown by head picture. */
    public static class ZanUser {
        public String head;
        public int uid;

        /**
         * Both fields are set at construction and can still be changed directly afterwards.
         */
        public ZanUser(String head, int uid) {
            this.head = head;
            this.uid = uid;
        }
    }

    /** A picture of the trend. */
    public static class TrendImage {
        public String url;
    }

    /** An advert shown in the detail page's pager; it opens url. */
    public static class AdItem {
        public String adImg;
        public String url;
        public int focId;
        public ShareData share;
    }
}
