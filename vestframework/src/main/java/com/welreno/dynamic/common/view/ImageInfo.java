/*
 * A plain holder whose fields are public, so callers may set any of them directly; only the two
 * picture addresses also have setters. A non-empty imageLinkUrl makes the tap open that link
 * instead of the browser.
 */
package com.welreno.dynamic.common.view;

import com.obtenia.ydlcommon.bean.ShareData;

/** A picture of a nine-grid: its thumbnail, its big picture, or the link an advert picture opens. */
public class ImageInfo {
    public String thumbnailUrl;
    public String bigImageUrl;
    public String imageLinkUrl;
    public ShareData mShareData;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
