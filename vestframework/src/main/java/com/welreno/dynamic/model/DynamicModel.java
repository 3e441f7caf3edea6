package com.welreno.dynamic.model;

import com.obtenia.ydlcommon.bean.ShareData;

/** A trend as its detail page shows it, with the pieces the page lists. */
public class DynamicModel {

    /** An advert shown in the detail page's pager; it opens url. */
    public static class AdItem {
        public String adImg;
        public String url;
        public int focId;
        public ShareData share;
    }
}
