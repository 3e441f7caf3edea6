/*
 * Both banner fields are plain strings; the class itself only namespaces Banner, which
 * TrendData.Banner2 extends.
 */
package com.welreno.dynamic.model;

/** Holds the banner of the trends home: a picture and the link it opens. */
public class TrendsListBean {
    public static class Banner {
        public String bannerImageUrl;
        public String bannerLinkUrl;
    }
}
